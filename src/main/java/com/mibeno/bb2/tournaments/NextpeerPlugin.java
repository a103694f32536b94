package com.mibeno.bb2.tournaments;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton that holds the platform's Tournaments, if one was loaded, and receives its events: the
 * seed of the running tournament (0 when none runs) and the queue of messages from other players.
 */
public class NextpeerPlugin implements TournamentsCallback {
	private static NextpeerPlugin instance;

	/**
	 * Set by the tournament service's thread and read by the game's.
	 */
	public volatile long lastKnownTournamentRandomSeed = 0;
	private final ConcurrentLinkedQueue<NextpeerMessage> messages = new ConcurrentLinkedQueue<NextpeerMessage>();
	private Tournaments tournaments;

	private NextpeerPlugin() {

	}

	public static NextpeerPlugin instance() {
		if (instance == null) {
			instance = new NextpeerPlugin();
		}
		return instance;
	}

	/**
	 * Called by a platform's launcher. The plugin becomes the callback of the given tournaments.
	 */
	public static void load(Tournaments tournaments) {
		instance().tournaments = tournaments;
		tournaments.callback = instance();
	}

	public static boolean isAvailable() {
		return instance().tournaments != null && instance().tournaments.isSupported();
	}

	public static Tournaments tournaments() {
		return instance().tournaments;
	}

	/**
	 * Takes the oldest message from another player, or null when there is none.
	 */
	public static NextpeerMessage getMessage() {
		return instance().messages.poll();
	}

	@Override
	public void onTournamentStart(long randomSeed) {
		lastKnownTournamentRandomSeed = randomSeed;
	}

	@Override
	public void onTournamentEnd() {
		lastKnownTournamentRandomSeed = 0;
	}

	@Override
	public void onMessageReceived(String playerId, String playerName, boolean playerIsBot, byte[] data) {
		messages.add(new NextpeerMessage(playerId, playerName, playerIsBot, data));
	}
}
