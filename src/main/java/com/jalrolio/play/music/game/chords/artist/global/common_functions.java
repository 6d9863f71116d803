package com.jalrolio.play.music.game.chords.artist.global;

import android.content.Context;

public class common_functions {

    /**
     * The purchase check: true only when a purchase is stored on the device. Nothing in the app
     * buys, so it answers unpaid.
     */
    public boolean ispremiumdb(Context context) {
        return context.getSharedPreferences("purchase", Context.MODE_PRIVATE).getBoolean("ispremium", false);
    }
}
