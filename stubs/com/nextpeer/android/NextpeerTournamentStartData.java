// Stand-in for the Nextpeer SDK: what a tournament start carries.
package com.nextpeer.android;

public class NextpeerTournamentStartData {
	public final long tournamentRandomSeed;

	public NextpeerTournamentStartData(long tournamentRandomSeed) {
		this.tournamentRandomSeed = tournamentRandomSeed;
	}
}
