/*
 * Draws a circular progress indicator by stacking textures: a background, the four quarters of the
 * front image revealed one by one clockwise from the top-right quarter, a rotated mask quad that
 * hides the unfilled part of the quarter in progress, and a full-size overlay on top.
 * setPercentage computes and caches each quarter's screen position and texture clip and chooses
 * which quarters are visible. draw reads only those cached values plus the current percentage and
 * starting angle. Positions are read from getX/getY inside setPercentage, so the bar must be
 * placed and sized before that call, and the call repeated after it moves.
 */
package com.mibeno.bb2.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ProgressBarRounded extends Group {

	private final TextureRegion imageFrontEmpty;
	private final TextureRegion imageBack;
	private final TextureRegion imageFront;
	/**
	 * Drawn at the centre with its corner as pivot and rotated with the progress, so it covers the
	 * part of the current quarter that is not yet filled.
	 */
	private final TextureRegion blackQuad;
	// Animation with 4 quadrants
	// Quadrant 1
	private float q1_x1, q1_y1, q1_orX, q1_orY, q1_w, q1_h;
	boolean q1Visible = false;
	// Quadrant 2
	private float q2_x1, q2_y1, q2_orX, q2_orY, q2_w, q2_h;
	boolean q2Visible = false;
	// Quadrant 3
	private float q3_x1, q3_y1, q3_orX, q3_orY, q3_w, q3_h;
	boolean q3Visible = false;
	// Quadrant 4
	private float q4_x1, q4_y1, q4_orX, q4_orY, q4_w, q4_h;
	boolean q4Visible = false;
	// Original Clip Coordinates and Size
	private int q1_clipX, q1_clipY, q1_clipW, q1_clipH;
	private int q2_clipX, q2_clipY, q2_clipW, q2_clipH;
	private int q3_clipX, q3_clipY, q3_clipW, q3_clipH;
	private int q4_clipX, q4_clipY, q4_clipW, q4_clipH;
	/**
	 * Fraction of the full circle, expected in 0..1; draw derives the mask rotation from it every
	 * frame.
	 */
	private float percentage;
	/**
	 * Degrees subtracted from the mask rotation; only the mask turns, while the quarters keep
	 * their fixed order and place.
	 */
	private float startingAngle = 0;

	public ProgressBarRounded(TextureRegion imageBack,
			TextureRegion imageFront, TextureRegion imageFrontEmpty,
			TextureRegion blackQuad) {
		super();

		this.imageFrontEmpty = imageFrontEmpty;

		this.imageBack = imageBack;
		this.imageFront = imageFront;
		this.blackQuad = blackQuad;

		// The actor's size comes from the front region, so every quarter size and clip below
		// derives from it.
		setWidth(imageFront.getRegionWidth());
		setHeight(imageFront.getRegionHeight());

	}
	
	public void setStartingAngle(float angle){
		this.startingAngle = angle;
	}

	public void setPercentage(float percentage) {

		this.percentage = percentage;

		// Values for the first quadrant
		q1_x1 = getX() + getWidth() * 0.5f;
		q1_y1 = getY() + getHeight() * 0.5f;
		q1_orX = 0;
		q1_orY = 0;
		q1_w = getWidth() * 0.5f;
		q1_h = getHeight() * 0.5f;
		// Texture clips use region pixel coordinates with y growing downward, so the top-right
		// quarter starts at regionY while its screen position is the upper half. For an odd width
		// such as 101, the offset is 50 and the clip width 50.
		q1_clipX = imageFront.getRegionX() + (imageFront.getRegionWidth() / 2);
		q1_clipY = imageFront.getRegionY();
		q1_clipW = (int) (imageFront.getRegionWidth() * 0.5f);
		q1_clipH = (int) (imageFront.getRegionHeight() * 0.5f);

		// Values for the second quadrant
		q2_x1 = getX() + getWidth() * 0.5f;
		q2_y1 = getY();
		q2_orX = 0;
		q2_orY = 0;
		q2_w = getWidth() * 0.5f;
		q2_h = getHeight() * 0.5f;
		// Starts halfway across and halfway down the region, which is the bottom-right quarter
		// placed at the lower right on screen.
		q2_clipX = (int) (imageFront.getRegionX() + imageFront.getRegionWidth() - imageFront
				.getRegionWidth() * 0.5f);
		q2_clipY = (int) (imageFront.getRegionY() + imageFront.getRegionHeight() * 0.5f);
		q2_clipW = (int) (imageFront.getRegionWidth() * 0.5f);
		q2_clipH = (int) (imageFront.getRegionHeight() * 0.5f);

		// Values for the third quadrant
		q3_x1 = getX();
		q3_y1 = getY();
		q3_orX = 0;
		q3_orY = 0;
		q3_w = getWidth() * 0.5f;
		q3_h = getHeight() * 0.5f;
		q3_clipX = imageFront.getRegionX();
		// Left half, lower half of the region: the bottom-left quarter drawn at the actor's
		// origin.
		q3_clipY = (int) (imageFront.getRegionY() + imageFront.getRegionHeight() * 0.5f);
		q3_clipW = (int) (imageFront.getRegionWidth() * 0.5f);
		q3_clipH = (int) (imageFront.getRegionHeight() * 0.5f);

		// Values for the fourth quadrant
		q4_x1 = getX();
		q4_y1 = getY() + getHeight() * 0.5f;
		q4_orX = 0;
		q4_orY = 0;
		q4_w = getWidth() * 0.5f;
		q4_h = getHeight() * 0.5f;
		q4_clipX = imageFront.getRegionX();
		// Left half, top of the region: the top-left quarter drawn at the upper left on screen.
		q4_clipY = imageFront.getRegionY();
		q4_clipW = (int) (imageFront.getRegionWidth() * 0.5f);
		q4_clipH = (int) (imageFront.getRegionHeight() * 0.5f);

		// Quarters fill clockwise from the top-right: 0.25 or less shows only the first, and 0.6
		// shows the first three. Zero or negative values still mark the first quarter visible, but
		// a rotation of 360 leaves the mask exactly over it, so nothing shows.
		if (percentage <= 0.25f) {
			q1Visible = true;
			q2Visible = false;
			q3Visible = false;
			q4Visible = false;
		} else if (percentage <= 0.5f) {
			q1Visible = true;
			q2Visible = true;
			q3Visible = false;
			q4Visible = false;
		} else if (percentage <= 0.75f) {
			q1Visible = true;
			q2Visible = true;
			q3Visible = true;
			q4Visible = false;
		} else {
			q1Visible = true;
			q2Visible = true;
			q3Visible = true;
			q4Visible = true;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Background at full size, rotated about its centre.
		batch.draw(imageBack, getX(), getY(), getWidth() / 2,
				getHeight() / 2, getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());
		// In every branch the partly filled quarter is drawn first, then the mask, then the
		// already full quarters, so they paint over whatever the mask overlapped.
		if (q4Visible) {
			
			batch.draw(imageFront.getTexture(), q4_x1, q4_y1, q4_orX, q4_orY,
					q4_w, q4_h, getScaleX(), getScaleY(), getRotation(),
					q4_clipX, q4_clipY, q4_clipW, q4_clipH, false, false);
			
			// At percentage 1.0 with no starting angle the rotation is 360, putting the mask over
			// the top-right quarter; that quarter is redrawn afterwards, so the circle shows full.
			batch.draw(blackQuad.getTexture(), getX() + getWidth() / 2, getY()
					+ getHeight() / 2, 0, 0, getWidth() / 2, getHeight() / 2,
					getScaleX(), getScaleY(), 360 - 360 * percentage - startingAngle, blackQuad.getRegionX(),
					blackQuad.getRegionY(), blackQuad.getRegionWidth(), blackQuad.getRegionHeight(),
					false, false);
			
			batch.draw(imageFront.getTexture(), q3_x1, q3_y1, q3_orX, q3_orY,
					q3_w, q3_h, getScaleX(), getScaleY(), getRotation(),
					q3_clipX, q3_clipY, q3_clipW, q3_clipH, false, false);
			
			batch.draw(imageFront.getTexture(), q2_x1, q2_y1, q2_orX, q2_orY,
					q2_w, q2_h, getScaleX(), getScaleY(), getRotation(),
					q2_clipX, q2_clipY, q2_clipW, q2_clipH, false, false);
						
			batch.draw(imageFront.getTexture(), q1_x1, q1_y1, q1_orX, q1_orY,
					q1_w, q1_h, getScaleX(), getScaleY(), getRotation(),
					q1_clipX, q1_clipY, q1_clipW, q1_clipH, false, false);
		} else {
			if (q3Visible) {
				batch.draw(imageFront.getTexture(), q3_x1, q3_y1, q3_orX,
						q3_orY, q3_w, q3_h, getScaleX(), getScaleY(),
						getRotation(), q3_clipX, q3_clipY, q3_clipW, q3_clipH,
						false, false);

				batch.draw(blackQuad.getTexture(), getX() + getWidth() / 2, getY()
						+ getHeight() / 2, 0, 0, getWidth() / 2, getHeight() / 2,
						getScaleX(), getScaleY(), 360 - 360 * percentage - startingAngle, blackQuad.getRegionX(),
						blackQuad.getRegionY(), blackQuad.getRegionWidth(), blackQuad.getRegionHeight(),
						false, false);
				
				batch.draw(imageFront.getTexture(), q2_x1, q2_y1, q2_orX,
						q2_orY, q2_w, q2_h, getScaleX(), getScaleY(),
						getRotation(), q2_clipX, q2_clipY, q2_clipW, q2_clipH,
						false, false);

				batch.draw(imageFront.getTexture(), q1_x1, q1_y1, q1_orX,
						q1_orY, q1_w, q1_h, getScaleX(), getScaleY(),
						getRotation(), q1_clipX, q1_clipY, q1_clipW, q1_clipH,
						false, false);

			} else {
				if (q2Visible) {
					batch.draw(imageFront.getTexture(), q2_x1, q2_y1, q2_orX,
							q2_orY, q2_w, q2_h, getScaleX(), getScaleY(),
							getRotation(), q2_clipX, q2_clipY, q2_clipW,
							q2_clipH, false, false);

					// With percentage 0.4 the rotation is 216 degrees, so the quad spans -144 to
					// -54 degrees. That hides the bottom-right quarter from -54 down to -90, the
					// part past the progress line, before the top-right quarter is drawn over the
					// rest.
					batch.draw(blackQuad.getTexture(), getX() + getWidth() / 2, getY()
							+ getHeight() / 2, 0, 0, getWidth() / 2, getHeight() / 2,
							getScaleX(), getScaleY(), 360 -360 * percentage - startingAngle, blackQuad.getRegionX(),
							blackQuad.getRegionY(), blackQuad.getRegionWidth(), blackQuad.getRegionHeight(),
							false, false);
					
					batch.draw(imageFront.getTexture(), q1_x1, q1_y1, q1_orX,
							q1_orY, q1_w, q1_h, getScaleX(), getScaleY(),
							getRotation(), q1_clipX, q1_clipY, q1_clipW,
							q1_clipH, false, false);

				} else {
					batch.draw(imageFront.getTexture(), q1_x1, q1_y1, q1_orX,
							q1_orY, q1_w, q1_h, getScaleX(), getScaleY(),
							getRotation(), q1_clipX, q1_clipY, q1_clipW,
							q1_clipH, false, false);

					// Only the first quarter is in play, so it is drawn and then masked, with
					// nothing redrawn after.
					batch.draw(blackQuad.getTexture(), getX() + getWidth() / 2, getY()
							+ getHeight() / 2, 0, 0, getWidth() / 2, getHeight() / 2,
							getScaleX(), getScaleY(), 360 - 360 * percentage - startingAngle, blackQuad.getRegionX(),
							blackQuad.getRegionY(), blackQuad.getRegionWidth(), blackQuad.getRegionHeight(),
							false, false);
					
				}
			}

		}

		// Overlay goes on top of every quarter and the mask, then the group's children are drawn.
		batch.draw(imageFrontEmpty, getX(), getY(), getWidth() / 2,
				getHeight() / 2, getWidth(), getHeight(), getScaleX(),
				getScaleY(), getRotation());

		super.draw(batch, parentAlpha);
	}
}
