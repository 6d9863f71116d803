/*
 * Drives the ear training screen: the answer buttons, one spinner that sets how many notes a round
 * uses, another that picks the string, the play button, and the toasts that judge an answer. Each
 * test starts recording media players before the screen is built. Each played note can then be
 * matched against the raw resource it came from.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.jalrolio.play.music.game.chords.artist.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EarTrainingTest {
    Ear_Training screen;

    @Before
    public void launch() {
        PlayedSounds.record();
        screen = Robolectric.buildActivity(Ear_Training.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    Button answer(int i) {
        TableLayout table = screen.findViewById(R.id.answertable);
        // The answer table holds four buttons per row, so button 9 is in row 2, column 1.
        return (Button) ((TableRow) table.getChildAt(i / 4)).getChildAt(i % 4);
    }

    String[] labels() {
        String[] labels = new String[13];
        for (int i = 0; i < 13; i++) {
            labels[i] = answer(i).getText().toString();
        }
        return labels;
    }

    /**
     * Checks all 13 buttons: exactly those with an index below count must be enabled, and a count
     * of 0 means every button is disabled.
     */
    void assertEnabledBelow(int count) {
        for (int i = 0; i < 13; i++) {
            assertEquals("button " + i, i < count, answer(i).isEnabled());
        }
    }

    void select(int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // The spinner's selection callback is delivered through the main looper, so idling applies
        // it before the next step.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void playRoundWithCountFiveAndRightAnswer() {
        assertArrayEquals(new String[]{"E", "f", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E"}, labels());
        // Before any round starts, no answer can be given.
        assertEnabledBelow(0);

        // Position 4 asks for five notes, so the note played is one of the first five and only
        // those five buttons are enabled.
        select(R.id.spinner1, 4);
        screen.findViewById(R.id.play).performClick();
        int note = screen.answerIndex;
        assertTrue(note < 5);
        assertEnabledBelow(5);
        assertEquals(screen.getResources().getColor(R.color.white), answer(note).getCurrentTextColor());
        int[] highE = {R.raw.e00, R.raw.e01, R.raw.e02, R.raw.e03, R.raw.e04};
        // The default string is high E, so note index n maps to raw resource e0n.
        assertEquals(PlayedSounds.of(highE[note]), PlayedSounds.last().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, PlayedSounds.last().getState());
        // One second later the player is stopped, so the note is cut off after a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STOPPED, PlayedSounds.last().getState());

        answer(note).performClick();
        ImageView image = ShadowToast.getLatestToast().getView().findViewById(R.id.image);
        assertEquals(R.drawable.rightsmall, shadowOf(image.getDrawable()).getCreatedFromResId());
        // A right answer ends the round and disables every button again.
        assertEnabledBelow(0);

        screen.findViewById(R.id.img_left_arrow).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongAnswerNamesTheNoteOfTheChosenString() {
        // spinner2 position 1 picks the B string and spinner1 position 1 gives two notes, so the
        // note played is B (b0) or C (b1).
        select(R.id.spinner2, 1);
        select(R.id.spinner1, 1);
        screen.findViewById(R.id.play).performClick();
        int note = screen.answerIndex;
        assertEquals(PlayedSounds.of(new int[]{R.raw.b0, R.raw.b1}[note]), PlayedSounds.last().getDataSource());

        // With only buttons 0 and 1 enabled, 1 - note always taps the other one, so the answer is
        // always wrong.
        answer(1 - note).performClick();
        // The toast names the note that was actually played.
        assertEquals("It's -> " + new String[]{"B", "C"}[note] + ", TRY AGAIN!", ShadowToast.getTextOfLatestToast());
        assertEnabledBelow(0);
    }

    @Test
    public void changingTheStringRelabelsAndDisablesTheButtons() {
        screen.findViewById(R.id.play).performClick();
        assertEnabledBelow(13);

        // Position 3 is the D string; switching strings relabels the buttons and ends the running
        // round.
        select(R.id.spinner2, 3);
        assertArrayEquals(new String[]{"D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B", "C", "Db", "D"}, labels());
        assertEnabledBelow(0);
    }
}
