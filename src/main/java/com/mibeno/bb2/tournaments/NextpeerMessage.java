/*
 * Holds one message from another tournament player, with the same four values that
 * TournamentsCallback.onMessageReceived receives; the getters return the stored values, including
 * the byte array itself, unchanged.
 */
package com.mibeno.bb2.tournaments;

public class NextpeerMessage {
	String playerId;
	String playerName;
	boolean playerIsBot;
	byte[] customMessage;

	public NextpeerMessage(final String playerId, final String playerName, final boolean playerIsBot, final byte[] customMessage) {
		this.playerId = playerId;
		this.playerName = playerName;
		this.playerIsBot = playerIsBot;
		this.customMessage = customMessage;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getPlayerName() {
		return playerName;
	}

	public boolean isPlayerIsBot() {
		return playerIsBot;
	}

	public byte[] getCustomMessage() {
		return customMessage;
	}

}
