/*
 * Pairs an exit code with the id of the stage to enter, and StageManager matches codes against it
 * ignoring case.
 */
package com.mibeno.engine.util;

public class SceneRule {
	String exitCode;
	String enterScene;
	
	public SceneRule(String exitCode, String enterScene) {
		this.exitCode = exitCode;
		this.enterScene = enterScene;
	}

	public String getExitCode() {
		return exitCode;
	}

	public void setExitCode(String exitCode) {
		this.exitCode = exitCode;
	}

	public String getEnterScene() {
		return enterScene;
	}

	public void setEnterScene(String enterScene) {
		this.enterScene = enterScene;
	}
}
