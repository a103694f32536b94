// Stand-in for the Nextpeer SDK: the events its tournament server sends to the game.
package com.nextpeer.android;

public abstract class NextpeerListener {
	public abstract void onTournamentStart(NextpeerTournamentStartData startData);

	public abstract void onTournamentEnd(NextpeerTournamentEndData endData);

	public abstract void onReceiveTournamentCustomMessage(NextpeerTournamentCustomMessage message);

	public abstract boolean supportInGameNotifications();
}
