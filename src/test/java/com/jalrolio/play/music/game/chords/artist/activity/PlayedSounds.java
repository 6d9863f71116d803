/*
 * Keeps a list of the shadow players created since the last record call, so tests can read the
 * newest player's data source and state.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets MediaPlayer.create play any raw resource under Robolectric and records each player made.
 */
class PlayedSounds {
    static final List<ShadowMediaPlayer> players = new ArrayList<>();

    static void record() {
        players.clear();
        // Every source reports a 2000 ms duration with no preparation delay, so create succeeds
        // for any resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    static ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    static DataSource of(int rawId) {
        return DataSource.toDataSource("android.resource://com.jalrolio.play.music.game.chords.artist/" + rawId);
    }
}
