package com.mibeno.bb2.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A FicusImage that drifts at a fixed speed, in pixels per second on each axis.
 */
public class MenuParticle extends FicusImage {
	private final float speedX;
	private final float speedY;

	public MenuParticle(TextureRegion image, float speedX, float speedY) {
		super(image);
		this.speedX = speedX;
		this.speedY = speedY;
	}

	@Override
	public void act(float delta) {
		setPosition(getX() + speedX * delta, getY() + speedY * delta);
		super.act(delta);
	}
}
