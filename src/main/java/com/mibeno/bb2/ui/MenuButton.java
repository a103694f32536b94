/*
 * Lays out a menu button as a square face as wide as it is tall, with a text strip reaching to the
 * left, and draws the face according to its state. setSize keeps only the height for the button
 * itself, stores the requested width as the strip width, and then re-runs resetGui. resetGui
 * places the strip and centres the label inside it.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.engine.TextureManager;

public class MenuButton extends FicusButton {
	TextureManager tm = TextureManager.getInstance();

	/**
	 * Width requested through setSize; the button's own width equals its height, so callers read
	 * this value for the full visual span.
	 */
	protected float totalWidth;

	private final FicusImage buttonTextBackground;
	protected final FicusLabel buttonText;

	private final BitmapFont font;

	private final String pack = "images/bb2game.pack";

	public MenuButton(String buttonId, TextureRegion trEnabled, TextureRegion trPressed, TextureRegion trDisabled, int border) {
		super(buttonId, trEnabled, trPressed, trDisabled, border);
		tm.loadPack(pack);

		font = new BitmapFont(Gdx.files.internal("fonts/"+BrainBlaster2.getResolutionType()+"f2.fnt"));
		buttonTextBackground = new FicusImage(tm.getTexture(pack, "blackBack"), 5);
		addActor(buttonTextBackground);

		buttonText = new FicusLabel("", new Label.LabelStyle(font, new Color(0.9f, 0.57f, 0.34f, 1)));
		buttonText.setAlignment(Align.center);
		// The label is a child of the background, so its coordinates in resetGui are relative to
		// the strip.
		buttonTextBackground.addActor(buttonText);
	}

	public void resetGui(int rotation) {
		// Both rotation branches force a square of the current height; any other rotation value
		// leaves the size unchanged.
		if (rotation == 0 || rotation == 180) {
			setWidth(getHeight());
			setHeight(getHeight());
		} else if (rotation == 90 || rotation == 270) {
			setWidth(getHeight());
			setHeight(getHeight());
		}

		// The strip is two thirds of the height and starts at height/6, so it is vertically
		// centred, and its right edge lies at the square's horizontal centre. For height 90 and
		// totalWidth 540, it is 60 tall, spans x from -495 to 45 and sits at y 15.
		buttonTextBackground.setHeight(super.getHeight()*2/3f);
		buttonTextBackground.setWidth(totalWidth);
		buttonTextBackground.setX(getHeight()/2 - buttonTextBackground.getWidth());
		buttonTextBackground.setY(getHeight()/6);

		buttonText.setX(buttonTextBackground.getWidth()/2 - buttonText.getWidth()/2);
		buttonText.setY(buttonTextBackground.getHeight()/2 - buttonText.getHeight()/2);
	}

	@Override
	public void setSize(float width, float height) {
		// Passing the height twice keeps the button square; totalWidth is set before resetGui runs
		// so that the strip uses the new width.
		super.setSize(height, height);
		totalWidth = width;
		resetGui(Gdx.input.getRotation());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The face is drawn after super.draw, so it covers whatever the superclass draws; a null
		// buttonId skips the face.
		super.draw(batch, parentAlpha);
		if (buttonId == null) {
			return;
		}

		// Without nine-patches the texture regions are drawn with origin, scale and rotation;
		// nine-patches use only position and size.
		if (npEnabled==null) {
			if (state == AnswerButton.AnswerButtonState.enabled) {
				// An enabled button that is being touched shows the pressed art; the pressed state
				// shows it whether or not it is touched.
				if (touchedState == ButtonTouchedState.down) {
					batch.draw(trPressed, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				} else {
					batch.draw(trEnabled, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				}
			} else if (state == AnswerButton.AnswerButtonState.disabled) {
				batch.draw(trDisabled, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			} else if (state == AnswerButton.AnswerButtonState.pressed) {
				batch.draw(trPressed, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		} else {
			if (state == AnswerButton.AnswerButtonState.enabled) {
				if (touchedState == ButtonTouchedState.down) {
					npPressed.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
				} else {
					npEnabled.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
				}
			} else if (state == AnswerButton.AnswerButtonState.disabled) {
				npDisabled.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
			} else if (state == AnswerButton.AnswerButtonState.pressed) {
				npPressed.draw(batch, this.getX(), this.getY(), this.getWidth(), this.getHeight());
			}
		}
	}

	public void setUpdateText(String s) {
		buttonText.setText(s);
	}

	/**
	 * This id is what MainMenuBox queues when the button is pressed; setting it to null stops the
	 * face from being drawn.
	 */
	public void setId(String id) {
		buttonId = id;
	}

	public float getTotalWidth() {
		return totalWidth;
	}

}
