/*
 * Keeps stages by id along with the current stage's id, and turns a finished stage's exit code
 * into the next stage id through scene rules.
 */
package com.mibeno.engine.util;

import java.util.ArrayList;
import java.util.HashMap;

public class StageManager {
	HashMap<String, StageFicus> stages = new HashMap<String, StageFicus>();
	ArrayList<SceneRule> sceneRules = new ArrayList<SceneRule>();
	String currentStage = "";
	
	public boolean addStage(String id, StageFicus stage){
		boolean first = false;
		stages.put(id, stage);
		// Only the first stage added becomes current and is activated and reset, and a repeated id
		// replaces the stored stage.
		if (stages.size() == 1){
			currentStage = id;
			stages.get(currentStage).setActive(true);
			stages.get(currentStage).resetStage();
			first = true;
		}
		return first;
	}
	
	public void setStage(String id){
		if (stages.containsKey(id)){
			currentStage = id;
		}
	}
	
	public StageFicus getCurrentStage() {
		return !currentStage.equalsIgnoreCase("") ? stages.get(currentStage) : null;
	}
	
	public String getCurrentStageId(){
		return currentStage;
	}
	
	public void addSceneRule(SceneRule sceneRule){
		sceneRules.add(sceneRule);
	}
	
	public String processExitCode(String exitCode){
		for(SceneRule sr : sceneRules)
		{
			// The first case-insensitive match in insertion order wins, and with no match the
			// empty string is returned, not null.
			if (sr.getExitCode().equalsIgnoreCase(exitCode)){
				return 	sr.getEnterScene();				
			}
		}
		return "";
	}
}
