package com.mibeno.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * The stage is the base class that a particular game state extends from
 * It contains a basic state from which it can perform procedures based upon
 * 
 *
 */
public abstract class StageFicus extends Stage implements InputProcessor {	
		public enum StageState {
			RUNNING,	
			FINISHED;
		}
		
		String id;
		/**
		 * A stage ends itself by setting FINISHED along with an exit code. The engine then picks
		 * the next stage from the scene rules and sets it back to RUNNING on entry.
		 */
		private StageState state = StageState.RUNNING;
		String exitCode = "";
		boolean active = false;
		
		/**
		 * This constructor is implicitly called by the concrete extended class
		 * here it inherits the identity of the stage and optionally maintains aspect ratio 
		 * 
		 * @param id
		 * @param width  value typically represents the virtual application width
		 * @param height value typically represents the virtual application height
		 * @param keepRatio boolean representing whether to maintain aspect ratio
		 */
		public StageFicus(String id, float width, float height, boolean keepRatio){
			super(width, height, keepRatio);
			this.id = id;			
		}
		
		public String getId(){
			return id;
		}
		
		public String getExitCode() {
			return exitCode;
		}

		public void setExitCode(String exitCode) {
			this.exitCode = exitCode;
		}
        
		/**
		 * Each stage has a boolean member that represents if the stage is active (visible)
		 */
		public boolean isActive() {
			return active;
		}

		/**
		 * Each stage has a boolean member representing if the stage is active
		 * Setting it also makes this stage the input processor
		 * 
		 * @param active
		 */
		public void setActive(boolean active) {
			// This runs whether active is true or false, so deactivating a stage still hands it
			// the input.
			Gdx.input.setInputProcessor(this);
			this.active = active;
		}
		
		public StageState getState() {
			return state;
		}

		public void setState(StageState state) {
			this.state = state;
		}
		
		/**
		 * resetStage runs when a stage is entered or when it is the first one added. endStage runs
		 * when the engine leaves it.
		 */
		public abstract void resetStage();
		public abstract void endStage();
		
	
		/**
		 * This method lets a particular stage define the behaviour desired from the
		 * back button.
		 */
	    public abstract void onBackPressed();

		/**
		 * This method lets a stage free the memory it allocated
		 */
	    @Override
	    public abstract void dispose();
	    
		/**
		 * This method is for GUI/stage scaling on resize
		 */
		public void resetGui() {
		}
}
