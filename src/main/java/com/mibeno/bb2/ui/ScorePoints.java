/*
 * A score pop-up: a nine-patch panel, green or red when the points are zero, showing the question
 * number and the points won. It is moved and faded by the Universal Tween Engine through its
 * TweenAccessor methods. The panel starts fully transparent, so it stays invisible until a
 * TRANSPARENCY tween raises alpha, and draw applies that alpha to both the panel and its labels.
 */
package com.mibeno.bb2.ui;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.engine.TextureManager;

public class ScorePoints extends Group implements TweenAccessor<ScorePoints> {

	/**
	 * Tween type ids read by getValues and setValues; an id without its own case falls to the
	 * default branch.
	 */
	public static final int POSITION_X = 1, POSITION_Y = 2, POSITION_XY = 3,
			TRANSPARENCY = 4, TRIGGER_END = 5;
	TextureManager tm = TextureManager.getInstance();
	private final String pack = "images/bb2game.pack";
	private final ScorePointState state = ScorePointState.CommingIn;
	private final float timeout = 1f;
	private final boolean opponent;
	private final BitmapFont fontText;
	private final Label lbl_answerScore;
	private final Label lbl_questionNumber;
	private final NinePatch np;
	private float alpha = 0.0f;
	/**
	 * Only read back through getScore; the label shows scorePoint instead.
	 */
	private int score = 0;
	private TextureRegion image;

	public ScorePoints(int qNumber, int scorePoint, int score, boolean opponent) {
		super();
		tm.loadPack(pack);

		this.score = score;
		this.opponent = opponent;
		fontText = new BitmapFont(Gdx.files.internal("fonts/"
				+ BrainBlaster2.getResolutionType() + "f2.fnt"));
		lbl_answerScore = new Label(scorePoint + " $", new Label.LabelStyle(
				fontText, new Color(0.0703125f, 1f, 0.12890625f, 1f)));

		lbl_questionNumber = new Label(qNumber + "", new Label.LabelStyle(
				fontText, new Color(0.9f, 0.57f, 0.34f, 1f)));
		addActor(lbl_answerScore);
		addActor(lbl_questionNumber);

		image = tm.getTexture(pack, "addScoreGreen");

		if (scorePoint == 0) {
			image = tm.getTexture(pack, "addScoreRed");
			lbl_answerScore.setStyle(new Label.LabelStyle(fontText, new Color(
					0.93359375f, 0.49609375f, 0.49609375f, 1f)));
		}
		// One-pixel stretch borders on each side, while the panel keeps the texture region's size.
		int ninePatchBorder = 1;
		np = new NinePatch(image, ninePatchBorder, ninePatchBorder,
				ninePatchBorder, ninePatchBorder);

		this.setWidth(image.getRegionWidth());
		this.setHeight(image.getRegionHeight());

	}

	/**
	 * Each pop-up loads its own font, so the font is released when the pop-up is taken off its
	 * parent.
	 */
	@Override
	protected void setParent(Group parent) {
		if (parent == null && getParent() != null)
			fontText.dispose();
		super.setParent(parent);
	}

	public boolean isOpponent() {
		return opponent;
	}

	public void resetGui() {

		// Labels are centred vertically, the number around one sixth of the width and the points
		// around 21/30. For a 300 wide panel those centres are 50 and 210. Call after the labels
		// have their final size.
		lbl_questionNumber.setPosition(this.getWidth() / 6
				- lbl_questionNumber.getWidth() / 2, this.getHeight() / 2
				- lbl_questionNumber.getHeight() / 2);

		lbl_answerScore.setPosition(this.getWidth() * 21 / 30
				- lbl_answerScore.getWidth() / 2, this.getHeight() / 2
				- lbl_answerScore.getHeight() / 2);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The group's own alpha replaces parentAlpha for the panel and is passed on to the labels;
		// the batch colour is reset afterwards so later draws are not faded.
		batch.setColor(1, 1, 1, alpha);
		np.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, alpha);
		batch.setColor(Color.WHITE);

	}

	@Override
	public int getValues(ScorePoints target, int tweenType, float[] returnValues) {
		// Returns how many values were written: two for XY, one for a single axis or transparency,
		// and -1 for an unknown type when assertions are off.
		int size = 1;
		switch (tweenType) {
		case POSITION_XY:
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			size = 2;
			break;
		case POSITION_X:
			returnValues[0] = target.getX();
			break;
		case POSITION_Y:
			returnValues[0] = target.getY();
			break;
		case TRANSPARENCY:
			returnValues[0] = target.alpha;
			break;
		default:
			assert (false);
			size = -1;
			break;
		}

		return size;
	}

	@Override
	public void setValues(ScorePoints target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case TRANSPARENCY:
			// Goes through setAlpha, so values outside 0..1, such as from overshooting easings,
			// are ignored and the last in-range alpha stays.
			target.setAlpha(newValues[0]);
			break;
		default:
			assert (false);
			break;
		}
	}

	private void setAlpha(float alpha) {
		if ((alpha <= 1) && (alpha >= 0))
			this.alpha = alpha;
	}

	public int getScore() {
		return score;
	}

	private enum ScorePointState {
		CommingIn, Stopped, Removing;
	}

}
