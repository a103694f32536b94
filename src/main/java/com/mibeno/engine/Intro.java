/*
 * Splash stage that fades a centred image in, holds it, fades it out and then marks itself
 * FINISHED. act steps through Begin, Wait and End using frame time. draw renders the image at the
 * current alpha before the stage's own actors.
 */
package com.mibeno.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.mibeno.engine.util.StageFicus;

public class Intro extends StageFicus {
	public static enum IntroStates{
		Begin,
		Wait,
		End
	}
	// LibGDX section
	private final Sprite background;
	private final Sprite background2;
	private final SpriteBatch backgroundBatch;
	
	// Game logic
	private float timeout;
	/**
	 * With fadeSpeed 1, each fade lasts about one second, and the image stays fully visible for
	 * just over waitTimeout seconds.
	 */
	private final float waitTimeout = 1f;
	private final float fadeSpeed = 1f;
	private IntroStates introState = IntroStates.Begin;
	private float alpha = 0f;
	long timeout2 = 0;
	long timeout3 = 0;
	private final boolean registered = false;
	
	boolean goingRight = true;
	String msg = null;
	long n = 0;
	
	public Intro(String id, float width, float height, boolean stretch) {
		super(id, width, height, stretch);
		
		// LibGDX
		Texture splashTexture = new Texture(Gdx.files.internal("dog.png"));
		background = new Sprite(splashTexture);
		background2 = new Sprite(splashTexture);
		backgroundBatch = new SpriteBatch();
		
	}

	@Override
	public void dispose() {
		backgroundBatch.dispose();
		background.getTexture().dispose();
	}

	@Override
	public void resetStage() {
		
	}

	@Override
	public void act(float delta) {
		
		// Fade in and fade out
		if(introState == IntroStates.Begin){
			alpha += delta * fadeSpeed;
			// Alpha is clamped so the draw never receives a value above 1, and the state moves on
			// in the same frame.
			if(alpha >= 1){
				alpha = 1f;
				introState = IntroStates.Wait;
			}
		}else if(introState == IntroStates.Wait){
			timeout += delta;
			if(timeout > waitTimeout){
				introState = IntroStates.End;
			}
		}else if(introState == IntroStates.End){
			alpha -= delta * fadeSpeed;
			if(alpha < 0){
				alpha = 0;
				
				// Mark the stage as finished once faded out
				if(!this.getState().equals(StageState.FINISHED)){
					this.setState(StageState.FINISHED);
				}
			}
		}
		
		backgroundBatch.setColor(1f, 1f, 1f, 1f);
		
		super.act(delta);
	}

	@Override
	public void draw() {
	    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    
	    backgroundBatch.begin();
	    // Centring is recomputed on every draw from the stage size.
	    background.setPosition((getWidth() - background.getWidth()) / 2, (getHeight() - background.getHeight()) / 2);
	    background.draw(backgroundBatch, alpha);
	    backgroundBatch.end();
	    
		super.draw();
	}

	@Override
	public void endStage() {
		
	}

	@Override
	public void onBackPressed() {
		// Do Nothing
	}
}
