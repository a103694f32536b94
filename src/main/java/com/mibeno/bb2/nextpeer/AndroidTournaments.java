/*
 * Adapts the Nextpeer Android SDK to the game's Tournaments abstraction. Each override forwards
 * directly to a static Nextpeer call. The SDK's tournament events come back through the listener
 * field and are relayed to the inherited callback.
 */
package com.mibeno.bb2.nextpeer;

import android.content.Context;

import com.mibeno.bb2.tournaments.Tournaments;
import com.nextpeer.android.Nextpeer;
import com.nextpeer.android.NextpeerListener;
import com.nextpeer.android.NextpeerTournamentCustomMessage;
import com.nextpeer.android.NextpeerTournamentEndData;
import com.nextpeer.android.NextpeerTournamentStartData;

public final class AndroidTournaments extends Tournaments {

    public AndroidTournaments(final Context context) {
        // Field initializers run before the constructor body, so _listener is already built when
        // it is passed here.
        Nextpeer.initialize(context, "YOUR_NEXTPEER_GAME_KEY", _listener);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void launch() {
        Nextpeer.launch();
    }

    @Override
    public void reportScoreForCurrentTournament(final int score) {
        Nextpeer.reportScoreForCurrentTournament(score);
    }

    @Override
    public void reportControlledTournamentOverWithScore(final int score) {
        Nextpeer.reportControlledTournamentOverWithScore(score);
    }

    @Override
    public void reportForfeitForCurrentTournament() {
        Nextpeer.reportForfeitForCurrentTournament();
    }

    @Override
    public boolean isCurrentlyInTournament() {
        return Nextpeer.isCurrentlyInTournament();
    }

    @Override
    public void sendToOthers(final String data) {
        // getBytes() encodes with the device's default charset.
        Nextpeer.pushDataToOtherPlayers(data.getBytes());
    }

    private final NextpeerListener _listener = new NextpeerListener() {
        @Override
        public void onTournamentStart(final NextpeerTournamentStartData startData) {
            // Events are dropped while no callback is set.
            if (callback != null) {
                // From the start data, only the tournament's random seed is passed on.
                callback.onTournamentStart(startData.tournamentRandomSeed);
            }
        }

        @Override
        public void onTournamentEnd(final NextpeerTournamentEndData endData) {
            if (callback != null) {
                callback.onTournamentEnd();
            }
        }

        @Override
        public void onReceiveTournamentCustomMessage(final NextpeerTournamentCustomMessage message) {
            if (callback != null) {
                // The sender's id, name and bot flag are forwarded along with the raw message
                // payload.
                callback.onMessageReceived(message.playerId, message.playerName, message.playerIsBot, message.customMessage);
            }
        }

        @Override
        public boolean supportInGameNotifications() {
            // Returning false declines the SDK's in-game notifications.
            return false;
        }
    };
}
