package com.mibeno.bb2;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.util.HashMap;

/**
 * Sets up libGDX without GL or natives: files from the class path and preferences stored in the
 * given folder, read anew by each call, as after a restart.
 */
public class TestGdx {
	public static void install(File prefsFolder) {
		Gdx.files = new LwjglFiles();
		Gdx.app = mock(Application.class);
		HashMap<String, Preferences> prefs = new HashMap<String, Preferences>();
		when(Gdx.app.getPreferences(anyString())).thenAnswer(call -> prefs.computeIfAbsent(call.getArgument(0),
				name -> new LwjglPreferences(new FileHandle(new File(prefsFolder, name)))));
	}
}
