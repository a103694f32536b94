package com.mibeno.bb2.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.mibeno.bb2.BrainBlaster2;

/**
 * Starts the game in a portrait desktop window. No tournament plugin is loaded here, so
 * multiplayer games start at once.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		new LwjglApplication(new BrainBlaster2(), "BB2", 480, 800, false);
	}
}
