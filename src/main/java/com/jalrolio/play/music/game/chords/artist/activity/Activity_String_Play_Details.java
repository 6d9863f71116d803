/*
 * Builds a grid of note buttons for one guitar string from the intent's extras. It plays the
 * tapped note through Ear_Training's static helpers and has those helpers release their sound when
 * the screen is destroyed.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jalrolio.play.music.game.chords.artist.R;

/**
 * Shows the thirteen notes of the string chosen in String_Play_Main ("st" "0" to "5") under its
 * label ("name"). Tapping a note plays it for one second, as in Ear_Training.
 */
public class Activity_String_Play_Details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_string_play_details);
        findViewById(R.id.img_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.txt_name)).setText(getIntent().getStringExtra("name"));
        // "st" must be a decimal string that indexes Ear_Training.superestring and stringSounds.
        // If it is missing or not a number, parseInt throws, and an index outside those arrays
        // throws below, so the screen cannot open. For example, String_Play_Main's third option
        // sends "2".
        final int st = Integer.parseInt(getIntent().getStringExtra("st"));
        GridLayout notes = findViewById(R.id.notes);
        for (int i = 0; i < Ear_Training.superestring[st].length; i++) {
            // Copying i into a final gives each listener its own index, so tapping note 7 on
            // string 2 plays stringSounds[2][7].
            final int note = i;
            Button noteButton = new Button(this);
            noteButton.setText(Ear_Training.superestring[st][note]);
            noteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Ear_Training.playsound_cropped(Activity_String_Play_Details.this, Ear_Training.stringSounds[st][note]);
                }
            });
            // Buttons are added in array order, so a button's position in the grid equals its note
            // index.
            notes.addView(noteButton);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ear_Training's sound helpers are static, so whatever they hold outlives this screen
        // unless it is released here.
        Ear_Training.releasesound();
    }
}
