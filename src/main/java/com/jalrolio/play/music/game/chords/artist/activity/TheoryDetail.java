/*
 * Shows one bundled HTML theory page in a WebView, chosen by the index Share.ItemPOs that the
 * lesson list stores before opening this screen. It carries the same gift icon and shared
 * interstitial handling as the other screens. onCreate wires the back arrow and icon, then loads
 * the page and sets its viewport and zoom. onResume reloads or checks the shared ad while adReady
 * holds, and onPause drops the listener on leaving; a tap on the icon clears adReady until the ad
 * closes or fails.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.jalrolio.play.music.game.chords.artist.R;
import com.jalrolio.play.music.game.chords.artist.global.Share;

public class TheoryDetail extends AppCompatActivity {

    private WebView wvAboutUs;
    ImageView backArrow,blastView;
    ImageView moreAppView;
    int pageIndex = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * True unless an ad opened from the gift icon is under way; it gates the ad work in onResume
     * and onPause.
     */
    Boolean adReady = true;

    /**
     * Needs the layout already set, because it finds the icon and blast views; the icon is hidden
     * here with its animation started, and it is shown only from loadInterstialAd.
     */
    private void loadGiftAd() {
        moreAppView = findViewById(R.id.iv_more_app);
        blastView = findViewById(R.id.iv_blast);
        moreAppView.setVisibility(View.GONE);
        moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppView.getBackground()).start();
        moreAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cleared before the ad can open, so the pause caused by the ad leaves this
                // listener in place and the later resume skips reloading.
                adReady = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastView.getBackground()).start();

                // A refused request takes the else branch, which hides both images and restores
                // adReady at once.
                if (MainApplication.getInstance().requestNewInterstitial()) {

                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                            // Restored before the reload, so later pauses and resumes handle the
                            // shared ad again.
                            adReady = true;

                            moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
                            ((AnimationDrawable) moreAppView.getBackground()).start();
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);

                            Log.e("fail","fail");
                            adReady = true;
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded","loaded");
                            // Kept false while the ad is ready to show, so onPause leaves this
                            // listener attached.
                            adReady = false;
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);

                        }

                    });
                }
                else {
                    Log.e("else","else");
                    adReady = true;
                    blastView.setVisibility(View.GONE);
                    moreAppView.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * A loaded shared ad only brings back the icon. Otherwise the old ad, its request and its
     * listener are dropped, MainApplication loads a new one, and this screen listens to it. A
     * success shows the icon; a failure hides it and calls this method again.
     */
    private void loadInterstialAd() {
        if(MainApplication.getInstance().mInterstitialAd.isLoaded()) {
            Log.e("if","if");
            moreAppView.setVisibility(View.VISIBLE);
        }
        else
        {


            // Detached before the reference is cleared so the discarded object stops calling this
            // screen; the next lines need LoadAds to have put a new object in mInterstitialAd.
            MainApplication.getInstance().mInterstitialAd.setAdListener(null);
            MainApplication.getInstance().mInterstitialAd = null;
            MainApplication.getInstance().ins_adRequest = null;
            MainApplication.getInstance().LoadAds();
            MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    Log.e("fail","fail");
                    moreAppView.setVisibility(View.GONE);
                    loadInterstialAd();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.e("load","load");
                    moreAppView.setVisibility(View.VISIBLE);

                }

            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_detail);
        wvAboutUs = findViewById(R.id.wvAboutUs);

        backArrow = findViewById(R.id.img_left_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadGiftAd();

        // Index 0 maps to page1.html at the asset root, and each index n from 1 to 7 maps to
        // pageN/pageN.html with N = n + 1; for example, 3 gives page4/page4.html. Any other index
        // returns before the settings below are applied.
        switch (Share.ItemPOs) {
            case 0:
                wvAboutUs.loadUrl("file:///android_asset/page1.html");
                break;
            case 1:
                wvAboutUs.loadUrl("file:///android_asset/page2/page2.html");
                break;
            case 2:
                wvAboutUs.loadUrl("file:///android_asset/page3/page3.html");
                break;
            case 3:
                wvAboutUs.loadUrl("file:///android_asset/page4/page4.html");
                // Only the page for index 3 gets the far default zoom; the overview and wide
                // viewport settings are applied again to every page after the switch.
                wvAboutUs.getSettings().setLoadWithOverviewMode(true);
                wvAboutUs.getSettings().setUseWideViewPort(true);
                wvAboutUs.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case 4:
                wvAboutUs.loadUrl("file:///android_asset/page5/page5.html");
                break;
            case 5:
                wvAboutUs.loadUrl("file:///android_asset/page6/page6.html");
                break;
            case 6:
                wvAboutUs.loadUrl("file:///android_asset/page7/page7.html");
                break;
            case 7:
                wvAboutUs.loadUrl("file:///android_asset/page8/page8.html");
                break;
            default:
                return;
        }
        wvAboutUs.getSettings().setLoadWithOverviewMode(true);
        wvAboutUs.getSettings().setUseWideViewPort(true);
        wvAboutUs.getSettings().setBuiltInZoomControls(true);
        wvAboutUs.clearCache(true);
        wvAboutUs.clearHistory();
        wvAboutUs.getSettings().setUseWideViewPort(true);
        wvAboutUs.getSettings().setJavaScriptEnabled(true);
        wvAboutUs.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while an icon ad is open, because its onAdClosed already reloads.
        if (adReady)
        {
            loadInterstialAd();
        }

    }

    /**
     * Drops this screen's listener from the shared ad on leaving, unless an ad from the icon is
     * in progress. It is done here and not in onDestroy, because by then the screen returned to
     * has resumed and set its own listener.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (adReady)
        {
            MainApplication.getInstance().mInterstitialAd.setAdListener(null);
        }

    }
}
