/*
 * Drives one frame of the game. It advances the shared tweens. When the current stage has
 * finished, it uses the scene rules to switch to the stage that its exit code names. It then acts
 * and draws the current stage. Stages and rules live in a StageManager, so nothing is drawn until
 * a stage has been added.
 */
package com.mibeno.engine.util;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenAccessor;
import aurelienribon.tweenengine.TweenManager;

import com.mibeno.bb2.BrainBlaster2;

/**
 * Engine is the interface in a particular game for updating and tracking stages.
 * 
 *
 */
public class EngineFicus {
	/**
	 * Static, so every engine and every registered accessor share one tween manager, which each
	 * onUpdate call advances by deltaTime.
	 */
	public static TweenManager tweenManager = new TweenManager();
	private String nextStage = null;
	private final StageManager stageManager = new StageManager();
	
	/**
	 * Every iteration the engine runs the active stage
	 * It keeps track of stage progress and manages stage changes
	 * 
	 * @param deltaTime	The time elapsed since the last update
	 */
	public void onUpdate(float deltaTime){
    	tweenManager.update(deltaTime);

    	if (stageManager.getCurrentStage() != null){
    		if (stageManager.getCurrentStage().getState().equals(StageFicus.StageState.FINISHED)){
    	 		nextStage = stageManager.processExitCode(stageManager.getCurrentStage().getExitCode());
    	 		// Ids are compared ignoring case, so a rule that names the current stage in
    	 		// different letter case causes no switch.
    	 		if (nextStage != null && !nextStage.equalsIgnoreCase(stageManager.getCurrentStageId())){
    	 			    // The outgoing stage is ended and deactivated before setStage changes
    	 			    // which stage getCurrentStage returns.
    	 			    stageManager.getCurrentStage().endStage();		     			
	            	stageManager.getCurrentStage().setActive(false);
	            	stageManager.setStage(nextStage);
	            	stageManager.getCurrentStage().setViewport(BrainBlaster2.w, BrainBlaster2.h, false);
	            	stageManager.getCurrentStage().setState(StageFicus.StageState.RUNNING);
	            	stageManager.getCurrentStage().setExitCode("");
	            	// setActive also makes the new stage the input processor, so input follows the
	            	// switch.
	            	stageManager.getCurrentStage().setActive(true);
	            	stageManager.getCurrentStage().resetGui();
	            	stageManager.getCurrentStage().resetStage();
	            	nextStage = null;
     		     }
     		}
    		 // Runs every frame, including the frame of a switch, where it acts on the new stage.
    		 stageManager.getCurrentStage().act(deltaTime);
    		 stageManager.getCurrentStage().draw();
    	 }
	}

	public static void registerTweenAccessor(Class<?> someClass, TweenAccessor<?> accessor) {
		Tween.registerAccessor(someClass, accessor);
	}
	
    public void addSceneRule(SceneRule sceneRule){
    	stageManager.addSceneRule(sceneRule);
    }
    
    public void addStage(String id, StageFicus stage){
    	stageManager.addStage(id, stage);
    }

	public StageFicus getCurrentStage() {
		return stageManager.getCurrentStage();
	}
		    
	public void resetGui(){
		if (stageManager.getCurrentStage() != null){
			stageManager.getCurrentStage().setViewport(BrainBlaster2.w, BrainBlaster2.h, false);
			stageManager.getCurrentStage().resetGui();
		}
	}
	
	public void onBackPressed(){
		if (stageManager.getCurrentStage() != null){
			stageManager.getCurrentStage().onBackPressed();
		}
	}
}
