/*
 * Lists eight theory questions in a RecyclerView. On a tap it stores the tapped position in
 * Share.ItemPOs and opens TheoryDetail, which picks its page from that value. onCreate calls
 * findview to build the list and the back arrow, then loadGiftAd for the gift icon bound to
 * MainApplication's shared interstitial. onResume checks or reloads that ad while adReady holds,
 * and onPause drops this screen's listener on leaving.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.jalrolio.play.music.game.chords.artist.R;
import com.jalrolio.play.music.game.chords.artist.adapter.QuationAdapter;
import com.jalrolio.play.music.game.chords.artist.global.Share;

import java.util.ArrayList;

public class Theory_Lessons extends AppCompatActivity implements View.OnClickListener {

    RecyclerView questionList;
    /**
     * The order here fixes the position passed on a tap: position 0 opens page1 and position 7
     * opens page8 in TheoryDetail, so reordering or inserting entries changes which page each
     * question shows.
     */
    ArrayList<String> questions = new ArrayList<>();
    QuationAdapter questionAdapter;
    ImageView backArrow,blastView;
    private static final String TAG = "Adapter";
    ImageView moreAppView;
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_lessons);

        findview();


        loadGiftAd();

    }

    /**
     * Must run after setContentView; each call appends the eight questions to the list again.
     */
    private void findview() {

        questionList =  findViewById(R.id.rcv_layout);
        backArrow = findViewById(R.id.img_left_arrow);
        backArrow.setOnClickListener(this);

        questionList.setHasFixedSize(true);

        questionList.setLayoutManager(new LinearLayoutManager(Theory_Lessons.this));

        questions.add("What is caged guitar theory?");
        questions.add("What is guitar scale?");
        questions.add("What is major scale guitar?");
        questions.add("What is caged system in guitar?");

        questions.add("Whats is a root note in guitar?");
        questions.add("What are notes on guitar?");
        questions.add("What are major guitar chords?");
        questions.add("What are the 12 major scales?");

        questionAdapter = new QuationAdapter(Theory_Lessons.this, questions, new QuationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e(TAG, "onItemClick: " + position);
                Intent intent = new Intent(Theory_Lessons.this,TheoryDetail.class);

                // TheoryDetail picks the page to show from this index
                Share.ItemPOs = position;
                // The intent carries no extras; the index reaches TheoryDetail only through the
                // static Share.ItemPOs, so it must be set before startActivity.
                startActivity(intent);

            }
        });

        questionList.setAdapter(questionAdapter);

    }

    @Override
    public void onClick(View view) {

        // The back arrow is the only view that findview registers with this listener.
        if (view.getId() == R.id.img_left_arrow) {
            onBackPressed();
        }
    }

    /**
     * True unless an icon-started ad is running; onResume and onPause act on the shared ad only
     * then.
     */
    Boolean adReady = true;

    /**
     * The views must already be inflated; the icon starts hidden with its animation running, and
     * only loadInterstialAd shows it.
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

                // Set before the ad can cover the screen, so the resulting pause keeps this
                // listener and the return skips a reload.
                adReady = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastView.getBackground()).start();

                // When MainApplication refuses, the else branch hides both images and sets adReady
                // back at once.
                if (MainApplication.getInstance().requestNewInterstitial()) {

                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced","ad closed");
                            blastView.setVisibility(View.GONE);
                            moreAppView.setVisibility(View.GONE);
                            // Restored ahead of the reload, so pause and resume handle the ad
                            // normally again.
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
                            // Stays false while the ad waits to show, keeping this listener
                            // attached through onPause.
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
     * A loaded ad just shows the icon. Otherwise the old ad and request are discarded, LoadAds
     * starts a new one, and a listener is set on it that shows the icon on success, or hides it
     * and retries through this method on failure.
     */
    private void loadInterstialAd() {
        if(MainApplication.getInstance().mInterstitialAd.isLoaded()) {
            Log.e("if","if");
            moreAppView.setVisibility(View.VISIBLE);
        }
        else
        {


            // Detached first so the discarded object reports nothing here; the following lines
            // need LoadAds to leave a new object in mInterstitialAd.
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
    protected void onResume() {
        super.onResume();

        // Not run while an icon ad is open; its onAdClosed reloads instead.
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
