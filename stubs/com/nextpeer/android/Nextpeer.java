// Stand-in for the Nextpeer SDK, which no package registry serves. It plays the tournament server
// for this device alone: launch starts a tournament with a new random seed, a report of the final
// score or a forfeit ends it, and no other player is connected, so pushed data reaches nobody.
package com.nextpeer.android;

import android.content.Context;

import java.util.Random;

public final class Nextpeer {
	private static final Random random = new Random();
	private static NextpeerListener listener;
	private static boolean inTournament = false;

	private Nextpeer() {
	}

	public static void initialize(Context context, String gameKey, NextpeerListener gameListener) {
		listener = gameListener;
	}

	public static void launch() {
		long seed = 0;
		while (seed == 0) {
			seed = random.nextLong();
		}
		inTournament = true;
		listener.onTournamentStart(new NextpeerTournamentStartData(seed));
	}

	public static boolean isCurrentlyInTournament() {
		return inTournament;
	}

	public static void reportScoreForCurrentTournament(int score) {
	}

	public static void reportControlledTournamentOverWithScore(int score) {
		endTournament();
	}

	public static void reportForfeitForCurrentTournament() {
		endTournament();
	}

	public static void pushDataToOtherPlayers(byte[] data) {
	}

	private static void endTournament() {
		if (inTournament) {
			inTournament = false;
			listener.onTournamentEnd(new NextpeerTournamentEndData());
		}
	}
}
