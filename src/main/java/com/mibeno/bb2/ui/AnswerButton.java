/*
 * Draws a quiz answer button whose look follows a three-way state and the touch state, using
 * texture regions or, when the base button has nine-patches, those instead. To its left sit a
 * percentage bar with a numeric label and right/wrong markers, all hidden until shown and placed
 * by resetButtonSize from the button height and totalWidth. setState keeps the text color and bar
 * color in step, and useHalf disables the button only if setRemoveOnHalf flagged it.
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
import com.mibeno.bb2.stages.Game;
import com.mibeno.engine.TextureManager;

public class AnswerButton extends MenuButton{

	TextureManager tm = TextureManager.getInstance();
	private final String pack = "images/bb2game.pack";

	private String answer = "";
	private final BitmapFont fontText;
	Label.LabelStyle lsEnabled;
	Label.LabelStyle lsDisabled;
	Label.LabelStyle lsPressed;

	private float percentage;
	private final Label.LabelStyle lsSmallEnabled;
	private final FicusImage percentageLine;
	private final FicusImage wrongAnswer;
	private final FicusImage rightAnswer;
	private final Label percentageText;
	private boolean removeOnHalf;

	public AnswerButton(final String id, final TextureRegion enabled, final TextureRegion pressed, final TextureRegion disabled, final int borderWidth) {
		super(id, enabled, pressed, disabled, borderWidth);

		// Fonts come from files prefixed with the current resolution type, so each resolution
		// needs its own fontAnswer and f1 files.
		fontText = new BitmapFont(Gdx.files.internal("fonts/" + BrainBlaster2.getResolutionType() + "fontAnswer.fnt"));
		this.lsEnabled = new Label.LabelStyle(fontText, new Color(0.16f, 0.67f, 0.88f, 1.0f));
		this.lsDisabled = new Label.LabelStyle(fontText, new Color(0.5f, 0.5f, 0.5f, 0.9f));
		this.lsPressed = new Label.LabelStyle(fontText, new Color(0.9f, 0.57f, 0.34f, 1.0f));

		final BitmapFont smallFont = new BitmapFont(Gdx.files.internal("fonts/" + BrainBlaster2.getResolutionType() + "f1.fnt"));
		lsSmallEnabled = new Label.LabelStyle(smallFont, Color.BLACK);

		// The bar starts in the enabled text color; setState recolors it later.
		percentageLine = new FicusImage(tm.getTexture(pack, "peoplePercentage"), 0);
		percentageLine.setColor(new Color(0.16f, 0.67f, 0.88f, 1.0f));
		percentageLine.setVisible(false);
		addActor(percentageLine);

		wrongAnswer = new FicusImage(tm.getTexture(pack, "questionWrong"), 5);
		addActor(wrongAnswer);
		wrongAnswer.setVisible(false);

		rightAnswer = new FicusImage(tm.getTexture(pack, "questionRight"), 5);
		addActor(rightAnswer);
		rightAnswer.setVisible(false);

		percentageText = new Label("", lsSmallEnabled);
		percentageText.setVisible(false);
		percentageText.setAlignment(Align.bottom);
		addActor(percentageText);

		buttonText.setStyle(lsEnabled);
	}

	public void setAnswerText(final String text) {
		answer = text;
		super.setUpdateText(text);
		resetButtonSize();
	}

	@Override
	public void draw(final SpriteBatch batch, final float parentAlpha) {
		// Without nine-patches the regions are drawn with scale and rotation; the nine-patch
		// branch uses position and size only.
		if (npEnabled == null) {
			if (this.state == AnswerButtonState.enabled) {
				// A finger held down shows the pressed image only while enabled; disabled and
				// pressed states ignore the touch visually.
				if (touchedState == ButtonTouchedState.down) {
					batch.draw(trPressed, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				} else {
					batch.draw(trEnabled, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				}
			} else if (this.state == AnswerButtonState.disabled) {
				batch.draw(trDisabled, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			} else if (this.state == AnswerButtonState.pressed) {
				batch.draw(trPressed, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
			}
		} else {
			if (this.state == AnswerButtonState.enabled) {
				if (touchedState == ButtonTouchedState.down) {
					npPressed.draw(batch, getX(), getY(), getWidth(), getHeight());
				} else {
					npEnabled.draw(batch, getX(), getY(), getWidth(), getHeight());
				}
			} else if (this.state == AnswerButtonState.disabled) {
				npDisabled.draw(batch, getX(), getY(), getWidth(), getHeight());
			} else if (this.state == AnswerButtonState.pressed) {
				npPressed.draw(batch, getX(), getY(), getWidth(), getHeight());
			}
		}
			
		// Drawn after the background so the text, bar and markers appear on top.
		super.draw(batch, parentAlpha);
	}

	public void setPercentage(final float percentage) {
		this.percentage = percentage;
		// The cast truncates, so 37.8 shows as "37 %"; the layout is redone because the bar width
		// depends on the percentage.
		percentageText.setText((int)this.percentage + " %");
		resetButtonSize();
	}

	public void setPercentageInfoVisible(final boolean visible) {
		percentageLine.setVisible(visible);
		percentageText.setVisible(visible);
	}

	/**
	 * @param state The state to set.
	 */
	@Override
	public void setState(final AnswerButtonState state) {
		this.state = state;
		if (this.state == AnswerButtonState.enabled) {
			buttonText.setStyle(lsEnabled);
			percentageLine.setColor(lsEnabled.fontColor);
		} else if (this.state == AnswerButtonState.disabled) {
			buttonText.setStyle(lsDisabled);
			percentageLine.setColor(lsDisabled.fontColor);
		} else if (this.state == AnswerButtonState.pressed) {
			buttonText.setStyle(lsPressed);
			percentageLine.setColor(lsPressed.fontColor);
		}
		// Resetting the touch state stops a touch that was down from keeping the pressed image
		// after a state change.
		touchedState = ButtonTouchedState.none;
	}

	public void resetButtonSize() {
		percentageLine.setHeight(getHeight() * 0.15f);
		// The bar is a tenth of totalWidth plus up to half more at 100 percent: with totalWidth
		// 400 and 50 percent it is 40 + 100 = 140 wide.
		percentageLine.setWidth(totalWidth * 0.1f + totalWidth * 0.5f * this.percentage / 100.0f);
		percentageLine.setOrigin(percentageLine.getWidth() / 2, percentageLine.getHeight() / 2);
		// A half turn about its own centre keeps the bar in the same bounds but draws the texture
		// mirrored.
		percentageLine.setRotation(180f);
		percentageLine.setY(getHeight() * 0.82f);
		// The bar ends half a button height past the left edge and extends leftwards; with height
		// 80 and width 140, x is -100.
		percentageLine.setX(-percentageLine.getWidth() + getHeight() / 2);

		percentageText.setWidth(50);
		percentageText.setY(percentageLine.getY());
		// The 50-wide label sits left of the bar, one border width apart.
		percentageText.setX(percentageLine.getX() - percentageText.getWidth() - Game.borderWidth);

		rightAnswer.setSize(getHeight() / 2, getHeight() / 2);
		// Both markers share this square of half the button height, vertically centred, just right
		// of the point totalWidth to the left of the button origin.
		rightAnswer.setPosition(-totalWidth + getHeight() / 2 + Game.borderWidth, getHeight() / 2 - rightAnswer.getHeight() / 2);
		wrongAnswer.setSize(getHeight() / 2, getHeight() / 2);
		wrongAnswer.setPosition(-totalWidth + getHeight() / 2 + Game.borderWidth, getHeight() / 2 - wrongAnswer.getHeight() / 2);
	}

	public boolean useHalf() {
		// Returns whether the button was disabled, so the caller knows it was one of the flagged
		// answers.
		if (removeOnHalf) {
			this.setState(AnswerButtonState.disabled);
			return true;
		} else {
			return false;
		}
	}

	public void setRemoveOnHalf(final boolean remove) {
		removeOnHalf = remove;
	}

	public enum AnswerButtonState {
		enabled, disabled, pressed
	}

	public String getAnswerText() {
		return answer;
	}

	public void setRightAnswerVisible(final boolean visible) {
		rightAnswer.setVisible(visible);
	}

	public void setWrongAnswerVisible(final boolean visible) {
		wrongAnswer.setVisible(visible);
	}
}
