/*
 * Group sized from BrainBlaster2.w and h that fills its area with one region repeated in a grid
 * from the origin, then draws its children on top.
 */
package com.mibeno.engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.mibeno.bb2.BrainBlaster2;

public class TiledBackground extends Group {
	private final TextureRegion image;
	//Alpha is kept separately; the alpha of the actor's color is not used when drawing the tiles
	private float alpha = 1f;
	
	public TiledBackground(TextureRegion image){
		this.image = image;
		this.setWidth(BrainBlaster2.w);
		this.setHeight(BrainBlaster2.h);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(getColor().r, getColor().g, getColor().b, alpha);
		// The +1 covers a partial last tile: width 800 with 256-pixel tiles gives 4.125, so x runs
		// from 0 to 4 and the tiles reach 1280.
		for(int x = 0; x < (this.getWidth() / this.image.getRegionWidth()) + 1f; x++){
			for(int y = 0; y < (this.getHeight() / this.image.getRegionHeight()) + 1f; y++){
				batch.draw(image, image.getRegionWidth() * x, image.getRegionHeight() * y);
			}
		}
		// Resetting to white keeps the tint and alpha from reaching later draws on this batch,
		// including the children's.
		batch.setColor(Color.WHITE);
		super.draw(batch, parentAlpha);
	}

	public void resetGui(){
		this.setWidth(BrainBlaster2.w);
		this.setHeight(BrainBlaster2.h);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
}
