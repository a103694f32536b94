/*
 * Calls the plugin's callback methods directly, as a tournament service would, and checks the seed
 * field and the order of the message queue.
 */
package com.mibeno.bb2.tournaments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class NextpeerPluginTest {
	private final NextpeerPlugin plugin = NextpeerPlugin.instance();

	@Test
	public void aTournamentStartSetsTheSeedAndItsEndResetsIt() {
		// Any nonzero seed is kept as given, and the end resets it to 0.
		plugin.onTournamentStart(1234L);
		assertEquals(1234L, plugin.lastKnownTournamentRandomSeed);

		plugin.onTournamentEnd();
		assertEquals(0L, plugin.lastKnownTournamentRandomSeed);
	}

	@Test
	public void messagesComeOutInTheOrderTheyArrived() {
		plugin.onMessageReceived("p1", "Ann", false, "S:1:100:100".getBytes());
		plugin.onMessageReceived("p1", "Ann", false, "FS:100".getBytes());

		// Messages come out first in, first out, with their bytes unchanged.
		assertEquals("S:1:100:100", new String(NextpeerPlugin.getMessage().getCustomMessage()));
		assertEquals("FS:100", new String(NextpeerPlugin.getMessage().getCustomMessage()));
		assertNull(NextpeerPlugin.getMessage());
	}
}
