package com.mibeno.bb2.tournaments;

/**
 * Implemented to receive tournament start and end events, plus messages from other players, from
 * the tournament plugin.
 */
public interface TournamentsCallback {
	/**
	 * Callback executed when a tournament starts.
	 * 
	 * @param randomSeed
	 * the random seed of the tournament.
	 */
	public void onTournamentStart(long randomSeed);

	/**
	 * Callback executed when a tournament ends
	 */
	public void onTournamentEnd();
	
	/**
	 * callback executed when a message from another player is received.
	 */
	public void onMessageReceived(String playerId, String playerName, boolean playerIsBot, byte[] data);
}
