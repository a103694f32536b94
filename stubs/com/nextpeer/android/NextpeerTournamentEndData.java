// Stand-in for the Nextpeer SDK: a tournament's end, of which the game reads nothing.
package com.nextpeer.android;

public class NextpeerTournamentEndData {
}
