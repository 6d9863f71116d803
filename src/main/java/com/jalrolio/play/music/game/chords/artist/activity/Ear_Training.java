/*
 * Runs a guitar ear-training screen. Play picks a random note index below the count chosen in the
 * first spinner, rebuilds the answer grid with that index's button drawn in the pressed style, and
 * plays that note's clip for one second on the string chosen in the second spinner. Tapping a grid
 * button disables the grid and shows either a custom image toast or a toast naming the right note.
 * Note names and clips are both looked up by string row (the spinner position) and grid index, so
 * the 13-entry rows must stay aligned. A gift image appears when the app-wide interstitial is
 * loaded, and the canShowAd flag coordinates its listener across onResume, onPause and the gift
 * click.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.jalrolio.play.music.game.chords.artist.R;

import java.util.Random;

public class Ear_Training extends AppCompatActivity implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Buttons per grid row; with 13 notes the grid gets rows of 4, 4, 4 and 1 buttons.
     */
    private static final int NUM_COLS = 4;
    Button playButton, answerButton;
    static CountDownTimer soundTimer;
    /**
     * Index of the note just played, in [0, count) where count is the count spinner's value; set
     * by Play and compared in gridButtonClicked.
     */
    int answerIndex;
    Random random;
    private String mParam1;
    private String mParam2;
    /**
     * Note names by grid index for each string: index 0 names the string's own note, as in the
     * spinner labels, each step up is one semitone, and index 12 repeats index 0's name.
     */
    private static String[] estring1 = {"E", "f", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E"};
    private static String[] estring2 = {"B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};
    private static String[] estring3 = {"G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G"};
    private static String[] estring4 = {"D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D"};
    private static String[] estring5 = {"A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A"};
    private static String[] estring6 = {"E", "f", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E"};

    Spinner countSpinner, stringSpinner;
    TableLayout answerTable;
    /**
     * Clip ids, thirteen per string and indexed like the note-name rows. The number in the array
     * name, not declaration order, gives the spinner position it serves: string5Sounds serves
     * position 4.
     */
    static int[] string5Sounds = {R.raw.a0, R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a6, R.raw.a7, R.raw.a8, R.raw.a9, R.raw.a10, R.raw.a11, R.raw.a12};
    static int[] string2Sounds = {R.raw.b0, R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4, R.raw.b5, R.raw.b6, R.raw.b7, R.raw.b8, R.raw.b9, R.raw.b10, R.raw.b11, R.raw.b12};
    static int[] string4Sounds = {R.raw.d0, R.raw.d1, R.raw.d2, R.raw.d3, R.raw.d4, R.raw.d5, R.raw.d6, R.raw.d7, R.raw.d8, R.raw.d9, R.raw.d10, R.raw.d11, R.raw.d12};
    static int[] string1Sounds = {R.raw.e00, R.raw.e01, R.raw.e02, R.raw.e03, R.raw.e04, R.raw.e05, R.raw.e06, R.raw.e07, R.raw.e08, R.raw.e09, R.raw.e010, R.raw.e011, R.raw.e012};
    static int[] string6Sounds = {R.raw.e10, R.raw.e11, R.raw.e12, R.raw.e13, R.raw.e14, R.raw.e15, R.raw.e16, R.raw.e17, R.raw.e18, R.raw.e19, R.raw.e110, R.raw.e111, R.raw.e112};
    static int[] string3Sounds = {R.raw.g0, R.raw.g1, R.raw.g2, R.raw.g3, R.raw.g4, R.raw.g5, R.raw.g6, R.raw.g7, R.raw.g8, R.raw.g9, R.raw.g10, R.raw.g11, R.raw.g12};
    /**
     * Row r holds the names for string spinner position r, read with the spinner position and grid
     * index directly.
     */
    static String[][] superestring = {estring1, estring2, estring3, estring4, estring5, estring6};
    /**
     * The sound arrays in the row order of superestring.
     */
    static int[][] stringSounds = {string1Sounds, string2Sounds, string3Sounds, string4Sounds, string5Sounds, string6Sounds};
    /**
     * Static, so one player is shared by every instance of this screen; playsound_cropped replaces
     * it and releasesound frees it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Holds the custom correct-answer toast so Play can cancel it; null until the first correct
     * answer.
     */
    Toast toast;
    ImageView moreAppImage;
    ImageView blastImage;
    /**
     * True when no gift ad flow is running; it gates the reload in onResume and the listener
     * removal in onPause.
     */
    Boolean canShowAd = true;

    // Rebuilds the answer buttons, highlighting the one at index i.
    private void Setbuttonre(int i) {
        this.answerTable.removeAllViews();
        TableLayout tableLayout = findViewById(R.id.answertable);
        int tag = 0;
        // tag counts 0 to 12 across the whole grid while column restarts each row, so the inner
        // loop also stops at 13 to end the short last row.
        while (tag < 13) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            tableLayout.addView(tableRow);
            int column = 0;
            while (column < NUM_COLS && tag < 13) {
                // tag keeps changing, so each listener captures its own final copy of the index.
                final int tag2 = tag;
                // The button at i gets the pressed background with white text; every other one
                // uses the normal background and primary-colour text.
                if (tag2 == i) {
                    this.answerButton = new Button(this);
                    this.answerButton.setId(tag2);
                    this.answerButton.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    // Text comes from the current string's row, so labels follow the string
                    // spinner at the moment of rebuilding.
                    this.answerButton.setText(superestring[this.stringSpinner.getSelectedItemPosition()][tag2]);
                    this.answerButton.setTextColor(getResources().getColor(R.color.white));
                    this.answerButton.setPadding(10, 10, 10, 10);
                    this.answerButton.setBackgroundResource(R.drawable.button_pressed);
                    this.answerButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.e("code", "onClick: " + tag2);
                            Ear_Training.this.gridButtonClicked(tag2);
                        }
                    });
                } else {
                    this.answerButton = new Button(this);
                    this.answerButton.setId(tag2);
                    this.answerButton.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    this.answerButton.setText(superestring[this.stringSpinner.getSelectedItemPosition()][tag2]);
                    this.answerButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                    this.answerButton.setPadding(10, 10, 10, 10);
                    this.answerButton.setBackgroundResource(R.drawable.mybutton_background);
                    this.answerButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            Log.e("code", "onClick: " + tag2);
                            Ear_Training.this.gridButtonClicked(tag2);
                        }
                    });
                }
                tableRow.addView(this.answerButton);
                tag++;
                column++;
            }
        }
        // Only as many buttons as chosen in the count spinner stay enabled
        int a = 0;
        for (View view : tableLayout.getTouchables()) {
            // a counts touchables in layout order, which here are the 13 fresh buttons; with count
            // 5, buttons 0 to 4 stay enabled and 5 to 12 are disabled, the same range answerIndex
            // is drawn from.
            if ((view instanceof Button) && a >= Integer.parseInt(this.countSpinner.getSelectedItem().toString())) {
                view.setEnabled(false);
            }
            a++;
        }
    }

    /**
     * Disables every button in the grid; used after an answer and whenever the grid is built
     * outside a round, so nothing can be tapped until Play.
     */
    private void disablebuttons() {
        TableLayout tableLayout = findViewById(R.id.answertable);
        for (View view : tableLayout.getTouchables()) {
            if (view instanceof Button) {
                view.setEnabled(false);
            }
        }
    }

    /**
     * The grid is disabled first, so only one answer per round counts, then a toast reports the
     * result.
     */
    private void gridButtonClicked(int i) {
        this.disablebuttons();
        Toast toastToShow;
        if (i == this.answerIndex) {
            // Correct answer: a custom layout with the right image, shown through setView and kept
            // in the toast field.
            View inflate = getLayoutInflater().inflate(R.layout.custom_toast, findViewById(R.id.custom_toast_layout_id));
            ((ImageView) inflate.findViewById(R.id.image)).setImageResource(R.drawable.rightsmall);
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(inflate);
            toastToShow = toast;
        } else {
            // Wrong answer: a long toast naming the note at answerIndex on the current string,
            // e.g. string 2 with answerIndex 3 gives "It's -> D, TRY AGAIN!".
            toastToShow = Toast.makeText(this, "It's -> " + superestring[this.stringSpinner.getSelectedItemPosition()][this.answerIndex] + ", TRY AGAIN!", Toast.LENGTH_LONG);
        }
        toastToShow.show();
    }

    /**
     * Prepares the gift image hidden with its filling animation running, and wires its click to
     * show the blast animation and ask the app for a new interstitial. The image becomes visible
     * only through loadInterstialAd.
     */
    private void loadGiftAd() {
        moreAppImage = findViewById(R.id.iv_more_app);
        blastImage = findViewById(R.id.iv_blast);
        moreAppImage.setVisibility(View.GONE);
        moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppImage.getBackground()).start();

        moreAppImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // canShowAd stays false while the gift ad flow is running, so onResume does not
                // start a new load. onAdClosed, or a refused or failed request, turns it back on.
                canShowAd = false;
                moreAppImage.setVisibility(View.GONE);
                blastImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastImage.getBackground()).start();

                // The boolean result picks the branch; on true, this listener replaces the one
                // loadInterstialAd set, and the callbacks below end the flow.
                if (MainApplication.getInstance().requestNewInterstitial()) {
                    MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.e("ad cloced", "ad closed");
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                            // Closing re-enables reloading and at once starts loading the next ad
                            // through loadInterstialAd.
                            canShowAd = true;

                            moreAppImage.setBackgroundResource(R.drawable.animation_list_filling);
                            ((AnimationDrawable) moreAppImage.getBackground()).start();
                            loadInterstialAd();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.e("fail", "fail");
                            canShowAd = true;
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("loaded", "loaded");
                            // A loaded ad keeps canShowAd false, so the flow counts as running
                            // until onAdClosed.
                            canShowAd = false;
                            blastImage.setVisibility(View.GONE);
                            moreAppImage.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Request refused: the flow ends at once and both images hide.
                    Log.e("else", "else");
                    canShowAd = true;
                    blastImage.setVisibility(View.GONE);
                    moreAppImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If the shared ad is already loaded, only reveals the gift image. Otherwise drops the old
     * listener, clears the shared ad and request, calls LoadAds, and listens on the ad that
     * LoadAds leaves in mInterstitialAd.
     */
    private void loadInterstialAd() {
        if (MainApplication.getInstance().mInterstitialAd.isLoaded()) {
            Log.e("if", "if");
            moreAppImage.setVisibility(View.VISIBLE);
            return;
        }
        MainApplication.getInstance().mInterstitialAd.setAdListener(null);
        MainApplication.getInstance().mInterstitialAd = null;
        MainApplication.getInstance().ins_adRequest = null;
        MainApplication.getInstance().LoadAds();
        // mInterstitialAd was set to null just above, so this line depends on LoadAds assigning a
        // new one.
        MainApplication.getInstance().mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("fail", "fail");
                moreAppImage.setVisibility(View.GONE);
                // A failure calls this method again, which starts another load; this repeats on
                // each failure with no counter here.
                loadInterstialAd();
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                Log.e("load", "load");
                moreAppImage.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds the 13-button grid in the normal style for the current string and disables buttons at
     * or past the count, as Setbuttonre does but with no highlight. Callers follow it with
     * disablebuttons, so the grid stays inert until Play.
     */
    private void populatebuttons() {
        // Stores the table in answerTable, which Setbuttonre clears later, so this method must run
        // before the first Play.
        answerTable = findViewById(R.id.answertable);
        int tag = 0;
        while (tag < 13) {
            TableRow tableRow = new TableRow(this);
            tableRow.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            answerTable.addView(tableRow);
            int column = 0;
            while (column < NUM_COLS && tag < 13) {
                final int tag2 = tag;
                answerButton = new Button(this);
                answerButton.setId(tag2);
                answerButton.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                answerButton.setText(superestring[stringSpinner.getSelectedItemPosition()][tag2]);
                answerButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                answerButton.setPadding(10, 10, 10, 10);
                answerButton.setBackgroundResource(R.drawable.mybutton_background);
                answerButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Log.e("code", "onClick: " + tag2);
                        gridButtonClicked(tag2);
                    }
                });
                tableRow.addView(answerButton);
                tag++;
                column++;
            }
        }
        int a = 0;
        for (View view : answerTable.getTouchables()) {
            if ((view instanceof Button) && a >= Integer.parseInt(this.countSpinner.getSelectedItem().toString())) {
                view.setEnabled(false);
            }
            a++;
        }
    }

    /**
     * Empties the grid before it is rebuilt, so rows do not pile up.
     */
    private void removeanswerbuttons() {
        ((TableLayout) findViewById(R.id.answertable)).removeAllViews();
    }

    public void onClick(View view) {
        // Only the play button is handled; the match is by reference.
        if (view == this.playButton) {
            try {
                // toast is null until the first correct answer; the catch absorbs that.
                toast.cancel();
            } catch (Exception ex) {
            }
            removeanswerbuttons();
            random = new Random();
            // The bound is the count spinner value, so with count 13 any of 0 to 12 can be picked;
            // the count spinner has no listener, so a change shows only on the next Play.
            answerIndex = this.random.nextInt(Integer.parseInt(this.countSpinner.getSelectedItem().toString()));
            Log.e("code", "onClick:random " + answerIndex);
            Setbuttonre(answerIndex);
            // The chain maps spinner position p to the same array as stringSounds[p], e.g.
            // position 4 plays string5Sounds[answerIndex].
            if (this.stringSpinner.getSelectedItemPosition() == 0) {
                playsound_cropped(string1Sounds[this.answerIndex]);
            }
            if (this.stringSpinner.getSelectedItemPosition() == 1) {
                playsound_cropped(string2Sounds[this.answerIndex]);
            }
            if (this.stringSpinner.getSelectedItemPosition() == 2) {
                playsound_cropped(string3Sounds[this.answerIndex]);
            }
            if (this.stringSpinner.getSelectedItemPosition() == 3) {
                playsound_cropped(string4Sounds[this.answerIndex]);
            }
            if (this.stringSpinner.getSelectedItemPosition() == 4) {
                playsound_cropped(string5Sounds[this.answerIndex]);
            }
            if (this.stringSpinner.getSelectedItemPosition() == 5) {
                playsound_cropped(string6Sounds[this.answerIndex]);
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ear_training);
        findViewById(R.id.img_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ear_Training.this.finish();
            }
        });
        // Must run before onResume, which calls loadInterstialAd and uses the image fields set
        // here.
        loadGiftAd();
        this.countSpinner = findViewById(R.id.spinner1);
        String[] countArray = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.countSpinner.setAdapter(spinnerAdapter);
        // Starts at the last entry, 13, so every note is in play by default.
        this.countSpinner.setSelection(countArray.length - 1);
        this.stringSpinner = findViewById(R.id.spinner2);
        String[] stringArray = new String[]{"String 1(E)", "String 2(B)", "String 3(G)", "String 4(D)", "String 5(A)", "String 6(E)"};
        spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, stringArray);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.stringSpinner.setAdapter(spinnerAdapter);
        this.stringSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            // Changing string relabels the grid and leaves it disabled, so a round in progress can
            // no longer be answered.
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                removeanswerbuttons();
                populatebuttons();
                disablebuttons();
            }
        });
        this.playButton = findViewById(R.id.play);
        this.playButton.setOnClickListener(this);
        // The first grid is built only after both spinners have adapters, since the labels and
        // enabled range read them.
        this.populatebuttons();
        this.disablebuttons();
    }

    protected void onResume() {
        super.onResume();
        // Skipped while the gift flow runs, so its listener on the shared ad is not replaced.
        if (canShowAd)
            loadInterstialAd();
    }

    // Drops this screen's listener from the shared ad on leaving, unless the gift ad flow is
    // running. Not in onDestroy: by then the screen returned to has set its own.
    protected void onPause() {
        super.onPause();
        if (canShowAd)
            MainApplication.getInstance().mInterstitialAd.setAdListener(null);
    }

    protected void onDestroy() {
        super.onDestroy();
        // Frees the static player and timer when this screen goes away.
        releasesound();
    }

    /**
     * Passes this activity as the Context for the shared player.
     */
    public void playsound_cropped(int i) {
        playsound_cropped(this, i);
    }

    static void playsound_cropped(Context context, int i) {
        // On the first call mediaPlayer and soundTimer are still null, and after releasesound the
        // player is released. The catch absorbs both.
        // Later calls cancel the previous timer so its onFinish cannot stop the new note.
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
            soundTimer.cancel();
        } catch (Exception e) {
        }
        // MediaPlayer.create returns a player already prepared for the raw resource, so start can
        // follow directly.
        mediaPlayer = MediaPlayer.create(context, i);
        mediaPlayer.start();
        // Stop the note after one second
        soundTimer = new CountDownTimer(1000, 1000) {
            public void onFinish() {
                mediaPlayer.stop();
            }

            public void onTick(long j) {
            }
        };
        soundTimer.start();
    }

    // The screen that is closed takes the shared player and its timer with it.
    static void releasesound() {
        try {
            // The timer is cancelled first so its onFinish cannot call stop on a released player;
            // the catch covers a null timer or player when no note was played.
            soundTimer.cancel();
            mediaPlayer.release();
        } catch (Exception e) {
        }
    }
}
