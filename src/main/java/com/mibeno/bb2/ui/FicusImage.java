package com.mibeno.bb2.ui;

import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A Group that draws one region tinted by its colour, as a nine-patch when a border is given, then
 * its children on top. The alpha set here fades the region only, not the children.
 */
public class FicusImage extends Group {
	private final TextureRegion image;
	private final NinePatch np;
	private float alpha = 1f;
	private boolean additiveMode = false;

	public FicusImage(TextureRegion image) {
		this(image, 0);
	}

	public FicusImage(TextureRegion image, int border) {
		this.image = image;
		// Like FicusButton, the nine-patch exists only when border > 0, and draw picks its path by
		// whether np is null.
		np = border > 0 ? new NinePatch(image, border, border, border, border) : null;
		setWidth(image.getRegionWidth());
		setHeight(image.getRegionHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (additiveMode) {
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		}
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * alpha * parentAlpha);
		// The region path applies scale and rotation. The nine-patch path uses only position and
		// size.
		if (np == null) {
			batch.draw(image, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		} else {
			np.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		if (additiveMode) {
			batch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		batch.setColor(1f, 1f, 1f, 1f);
		super.draw(batch, parentAlpha);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAdditiveMode(boolean additiveMode) {
		this.additiveMode = additiveMode;
	}

	public float getOriginalWidth() {
		return image.getRegionWidth();
	}

	public float getOriginalHeight() {
		return image.getRegionHeight();
	}
}
