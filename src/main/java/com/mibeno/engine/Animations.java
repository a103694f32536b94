/*
 * Holds sprite-sheet animations registered by id, plus a list of running instances. playAnimation
 * starts an instance at a position, and tick, called each frame, advances the running instances
 * and drops finished ones. Callers draw from getAnimations using each instance's current frame and
 * position.
 */
package com.mibeno.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

public class Animations {
	private static Animations animations;
	private HashMap<String, Animation> anims = new HashMap<String, Animation>();
	private ArrayList<PlayingAnimation> playing = new ArrayList<Animations.PlayingAnimation>();

	private Animations(){

	}

	public static Animations getInstance(){
		if(animations == null){
			animations = new Animations();
		}
		return animations;
	}
	
	public void tick(float delta){
		// Finished entries are gathered here and removed after the loop, because removing from
		// playing while iterating it would throw ConcurrentModificationException.
		ArrayList<PlayingAnimation> finished = new ArrayList<PlayingAnimation>();
		for(PlayingAnimation pa : playing){
			if(!pa.isAnimationFinished()){
				pa.tick(delta);
			}else{
				finished.add(pa);
			}
		}
		
		for(PlayingAnimation pa : finished){
			playing.remove(pa);
		}
	}
	
	public ArrayList<PlayingAnimation> getAnimations(){
		return playing;
	}

	public void createAnimation(String id, String image, int cols, int rows, float fps){
		Texture sheet = new Texture(Gdx.files.internal(image));
		// Integer division sizes the cells, so leftover pixels are ignored when the sheet is not
		// an exact multiple of cols or rows. Frames are read row by row, left to right.
		TextureRegion[][] cells = TextureRegion.split(sheet, sheet.getWidth() / cols, sheet.getHeight() / rows);
		TextureRegion[] frames = new TextureRegion[cols * rows];
		int index = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				frames[index++] = cells[i][j];
			}
		}
		
		// The value named fps is passed as the seconds each frame stays on screen.
		Animation anim = new Animation(fps, frames);		
		anims.put(id, anim);
	}
	
	public PlayingAnimation playAnimation(String id, float posX, float posY){
		// The id must already be registered with createAnimation; otherwise the instance holds
		// null and fails on its first tick.
		PlayingAnimation playingAnimation = new PlayingAnimation(anims.get(id), posX, posY);
		playing.add(playingAnimation);
		return playingAnimation;
	}

	public class PlayingAnimation{
		float time = 0f;
		Animation anim;
		float x, y;

		public PlayingAnimation(Animation anim, float x, float y) {
			super();
			this.anim = anim;
			this.x = x;
			this.y = y;
		}

		public void tick(float delta){
			time += delta;
		}

		public TextureRegion getKeyFrame(){
			return anim.getKeyFrame(time, false);
		}

		public boolean isAnimationFinished(){
			return anim.isAnimationFinished(time);
		}

		/**
		 * @return the x
		 */
		public float getX() {
			return x;
		}

		/**
		 * @return the y
		 */
		public float getY() {
			return y;
		}
	}
}
