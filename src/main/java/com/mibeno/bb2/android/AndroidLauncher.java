package com.mibeno.bb2.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.mibeno.bb2.BrainBlaster2;
import com.mibeno.bb2.nextpeer.AndroidTournaments;
import com.mibeno.bb2.tournaments.NextpeerPlugin;

/**
 * Starts the game on Android with the Nextpeer tournaments loaded, and passes the back key on to
 * the current stage.
 */
public class AndroidLauncher extends AndroidApplication {
	private final BrainBlaster2 game = new BrainBlaster2();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NextpeerPlugin.load(new AndroidTournaments(this));
		initialize(game, false);
	}

	@Override
	public void onBackPressed() {
		// The stages run on the game's thread, so the key is handed over to it.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				game.onBackPressed();
			}
		});
	}
}
