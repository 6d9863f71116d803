/*
 * Shows a menu of six text options that each open Activity_String_Play_Details, and runs a gift
 * icon tied to the interstitial ad held by MainApplication. onCreate wires the back arrow, the
 * gift icon and the options; onResume checks the shared ad and shows the icon once an ad is
 * loaded, and starts a fresh load otherwise. Tapping the icon asks MainApplication for an ad and
 * sets adReady to false until the ad closes or fails, which stops onResume from reloading and
 * onPause from dropping the listener meanwhile. The listener on the shared ad object belongs to
 * whichever screen set it last.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.jalrolio.play.music.game.chords.artist.R;
import com.jalrolio.play.music.game.chords.artist.global.Share;
import com.jalrolio.play.music.game.chords.artist.global.common_functions;

public class String_Play_Main extends AppCompatActivity implements View.OnClickListener {



    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView  optionText0,optionText1,optionText2,optionText3,optionText4,optionText5;
    ImageView moreAppView;
    ImageView backArrow,blastView;
    boolean isPremium = false;
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    @Override
    public void onClick(View v) {




        // One intent serves every option. v is compared by identity, so at most one branch
        // matches. The "st" extra carries the option's index as a string from "0" to "5", and
        // "name" carries its shown text.
        Intent i = new Intent(this, Activity_String_Play_Details.class);
        if (v == optionText0) {
            i.putExtra("st", "0");
            i.putExtra("name",optionText0.getText().toString());
            startActivity(i);

        }
        if (v == optionText1) {
            i.putExtra("st", "1");
            i.putExtra("name",optionText1.getText().toString());
            startActivity(i);

        }
        if (v == optionText2) {
            i.putExtra("st", "2");
            i.putExtra("name",optionText2.getText().toString());
            startActivity(i);

        }
        if (v == optionText3) {
            i.putExtra("st", "3");
            i.putExtra("name",optionText3.getText().toString());
            startActivity(i);

        }
        if (v == optionText4) {
            i.putExtra("st", "4");
            i.putExtra("name",optionText4.getText().toString());
            startActivity(i);

        }
        if (v == optionText5) {
            i.putExtra("st", "5");
            i.putExtra("name",optionText5.getText().toString());
            startActivity(i);

        }

    }

    /**
     * True while no ad started from the gift icon is in progress; onResume and onPause touch the
     * shared ad only while it holds.
     */
    Boolean adReady = true;

    /**
     * Must run after setContentView, since it looks up the icon and blast views; the icon starts
     * hidden with its filling animation running, and only loadInterstialAd makes it visible.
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

                // Cleared first so that leaving the screen for the ad keeps this listener
                // attached, and the resume that follows does not reload the ad.
                adReady = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastView.getBackground()).start();

                // If the request is refused, the icon and blast are hidden and adReady is set
                // back, so the next resume reloads.
                if (MainApplication.getInstance().requestNewInterstitial()) {

                    // Replaces any listener on the shared ad, so the outcome of this request is
                    // reported here.
                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                            // Set back before reloading, so the next pause drops the listener and
                            // the next resume checks the ad again.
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
                            // A loaded ad keeps adReady false, so the listener stays attached
                            // until onAdClosed restores it.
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
     * If the shared ad is already loaded, it only shows the icon. Otherwise it detaches and
     * discards the old ad and its request, asks MainApplication to load anew, and listens on the
     * new object. A failed load hides the icon and starts another attempt by calling itself; a
     * success shows the icon.
     */
    private void loadInterstialAd() {
        if(MainApplication.getInstance().mInterstitialAd.isLoaded()) {
            Log.e("if","if");
            moreAppView.setVisibility(View.VISIBLE);
        }
        else
        {


            // The old listener is removed before the reference is dropped, so the old object no
            // longer reports to this screen; the lines after LoadAds rely on it leaving a new
            // object in mInterstitialAd.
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
        setContentView(R.layout.activity_string_play_main);

        Share.ifOpen = true;

        backArrow = findViewById(R.id.img_left_arrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadGiftAd();

        common_functions cm = new common_functions();
        isPremium = cm.ispremiumdb(String_Play_Main.this);

        // Fields are matched to layout ids as written, so optionText0 is TextView4 and optionText3
        // is TextView04; onClick sends the field's index, not the digits in the id.
        optionText0 =  findViewById(R.id.TextView4);
        optionText0.setOnClickListener(this);


        optionText1 =  findViewById(R.id.TextView2);

        optionText1.setOnClickListener(this);

        optionText2 =  findViewById(R.id.TextView3);
        optionText2.setOnClickListener(this);
        optionText3 =  findViewById(R.id.TextView04);
        optionText3.setOnClickListener(this);
        optionText4 =  findViewById(R.id.TextView5);
        optionText4.setOnClickListener(this);
        optionText5 =  findViewById(R.id.TextView06);
        optionText5.setOnClickListener(this);



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while an ad from the icon is open, since its onAdClosed reloads the ad itself.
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
