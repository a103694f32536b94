/*
 * Exercises the Android tournament adapter through NextpeerPlugin. Launching a tournament sets a
 * nonzero seed, and either a forfeit or a reported final score clears it again. A custom message
 * given to Nextpeer's listener comes out of the plugin's queue with its player and bytes intact.
 */
package com.mibeno.bb2.nextpeer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.mibeno.bb2.tournaments.NextpeerMessage;
import com.mibeno.bb2.tournaments.NextpeerPlugin;
import com.mibeno.bb2.tournaments.Tournaments;
import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerTournamentCustomMessage;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

/**
 * Joins AndroidTournaments to NextpeerPlugin as the Android launcher does, with the Nextpeer
 * stand-in as the tournament server.
 */
public class AndroidTournamentsTest {
	/**
	 * The plugin is a singleton, so queued messages and the seed can remain in it from other tests
	 * in the same run.
	 */
	private final NextpeerPlugin plugin = NextpeerPlugin.instance();

	@Before
	public void setUp() {
		// No activity is given here, where the launcher passes itself. load also makes the plugin
		// the callback of this new adapter.
		NextpeerPlugin.load(new AndroidTournaments(null));
	}

	@Test
	public void aLaunchedTournamentSetsTheSeedUntilItIsForfeitedOrOver() {
		Tournaments tournaments = NextpeerPlugin.tournaments();
		assertTrue(NextpeerPlugin.isAvailable());

		tournaments.launch();
		// The seed reaches the plugin only through the callback that load set, so a nonzero value
		// shows that the adapter reported the start.
		assertNotEquals(0L, plugin.lastKnownTournamentRandomSeed);
		assertTrue(tournaments.isCurrentlyInTournament());
		tournaments.reportForfeitForCurrentTournament();
		assertEquals(0L, plugin.lastKnownTournamentRandomSeed);
		assertFalse(tournaments.isCurrentlyInTournament());

		// The second launch shows that a seed returns after a forfeit, and that a final score also
		// ends the tournament.
		tournaments.launch();
		assertNotEquals(0L, plugin.lastKnownTournamentRandomSeed);
		tournaments.reportControlledTournamentOverWithScore(900);
		assertEquals(0L, plugin.lastKnownTournamentRandomSeed);
	}

	@Test
	public void anotherPlayersMessageComesOutOfThePlugin() throws Exception {
		// Nextpeer keeps its listener in a private static field, which is read by reflection so
		// the test can deliver a message as the server would.
		Field field = Nextpeer.class.getDeclaredField("listener");
		field.setAccessible(true);
		NextpeerListener server = (NextpeerListener) field.get(null);

		server.onReceiveTournamentCustomMessage(new NextpeerTournamentCustomMessage("p2", "Bob", false, "A:Isaac Newton".getBytes()));

		// The queue hands out its oldest message, so this assumes no earlier message is waiting.
		NextpeerMessage message = NextpeerPlugin.getMessage();
		assertEquals("p2", message.getPlayerId());
		assertEquals("Bob", message.getPlayerName());
		assertArrayEquals("A:Isaac Newton".getBytes(), message.getCustomMessage());
	}
}
