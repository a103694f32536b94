package com.mibeno.bb2.tournaments;

/**
 * A platform's tournament service. Its events go to callback, which NextpeerPlugin sets when the
 * platform's launcher loads it.
 */
public abstract class Tournaments {
	protected TournamentsCallback callback;

	public abstract boolean isSupported();

	public abstract void launch();

	public abstract void reportScoreForCurrentTournament(int score);

	public abstract void reportControlledTournamentOverWithScore(int score);

	public abstract void reportForfeitForCurrentTournament();

	public abstract boolean isCurrentlyInTournament();

	public abstract void sendToOthers(String data);
}
