package com.jalrolio.play.music.game.chords.artist.activity;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the one interstitial ad that every screen's gift icon shows.
 */
public class MainApplication extends Application {

    private static MainApplication instance;
    public InterstitialAd mInterstitialAd;
    public AdRequest ins_adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The first screen's onResume reads mInterstitialAd, so it is in place before any screen.
        LoadAds();
    }

    /**
     * Builds a new request and a new interstitial and starts loading it. The caller sets its
     * listener on mInterstitialAd right after.
     */
    public void LoadAds() {
        ins_adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.loadAd(ins_adRequest);
    }

    /**
     * Shows the interstitial if it has loaded, and says whether it did.
     */
    public boolean requestNewInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            return true;
        }
        return false;
    }
}
