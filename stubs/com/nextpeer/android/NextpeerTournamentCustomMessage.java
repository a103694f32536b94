// Stand-in for the Nextpeer SDK: a message from another player of the tournament.
package com.nextpeer.android;

public class NextpeerTournamentCustomMessage {
	public final String playerId;
	public final String playerName;
	public final boolean playerIsBot;
	public final byte[] customMessage;

	public NextpeerTournamentCustomMessage(String playerId, String playerName, boolean playerIsBot, byte[] customMessage) {
		this.playerId = playerId;
		this.playerName = playerName;
		this.playerIsBot = playerIsBot;
		this.customMessage = customMessage;
	}
}
