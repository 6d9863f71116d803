/*
 * Covers the string menu and its details screen. Each menu option starts the details screen with
 * the string's index and label. The details screen lists and plays that string's thirteen notes,
 * and the menu's premium flag follows a stored purchase.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jalrolio.play.music.game.chords.artist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StringPlayTest {

    Intent open(String_Play_Main menu, int option) {
        menu.findViewById(option).performClick();
        // getNextStartedActivity returns and removes the oldest unread started intent, so each
        // call sees only the activity this click started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void menuOpensTheDetailsOfEachString() {
        String_Play_Main menu = Robolectric.buildActivity(String_Play_Main.class).setup().get();
        // With no stored purchase, the flag stays false.
        assertFalse(menu.isPremium);

        // The third option sends the zero-based index "2" and the label String 3(G).
        Intent third = open(menu, R.id.TextView3);
        assertEquals(Activity_String_Play_Details.class.getName(), third.getComponent().getClassName());
        assertEquals("2", third.getStringExtra("st"));
        assertEquals("String 3(G)", third.getStringExtra("name"));
        Intent sixth = open(menu, R.id.TextView06);
        assertEquals("5", sixth.getStringExtra("st"));
        assertEquals("String 6(E)", sixth.getStringExtra("name"));

        menu.findViewById(R.id.img_left_arrow).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void detailsShowAndPlayTheChosenStringsNotes() {
        PlayedSounds.record();
        String_Play_Main menu = Robolectric.buildActivity(String_Play_Main.class).setup().get();
        // Building the details screen from the menu's own intent delivers the extras just as a
        // real launch would.
        Activity_String_Play_Details details = Robolectric.buildActivity(Activity_String_Play_Details.class, open(menu, R.id.TextView3)).setup().get();
        assertEquals("String 3(G)", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
        GridLayout notes = details.findViewById(R.id.notes);
        String[] labels = new String[notes.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((Button) notes.getChildAt(i)).getText().toString();
        }
        // The notes rise by semitone from G to the G an octave up, thirteen in all.
        assertArrayEquals(new String[]{"G", "Ab", "A", "Bb", "B", "C", "Db", "D", "Eb", "E", "F", "Gb", "G"}, labels);

        // Button 0 plays raw g0 and button 7 plays g7.
        notes.getChildAt(0).performClick();
        ShadowMediaPlayer first = PlayedSounds.last();
        assertEquals(PlayedSounds.of(R.raw.g0), first.getDataSource());
        notes.getChildAt(7).performClick();
        // Tapping a second note releases the first player, leaving it in END, before the new one
        // starts.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals(PlayedSounds.of(R.raw.g7), PlayedSounds.last().getDataSource());
        // One second later the new player is stopped.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STOPPED, PlayedSounds.last().getState());

        // Option six is the low E string at index 5, and its last button, 12, plays raw e112.
        Activity_String_Play_Details lowE = Robolectric.buildActivity(Activity_String_Play_Details.class, open(menu, R.id.TextView06)).setup().get();
        ((GridLayout) lowE.findViewById(R.id.notes)).getChildAt(12).performClick();
        assertEquals(PlayedSounds.of(R.raw.e112), PlayedSounds.last().getDataSource());

        lowE.findViewById(R.id.img_left_arrow).performClick();
        assertTrue(lowE.isFinishing());
    }

    @Test
    public void premiumFlagFollowsAStoredPurchase() {
        // commit writes synchronously, so the flag is stored before the menu is built. Preferences
        // do not carry over between tests, which keeps the first test's flag false.
        RuntimeEnvironment.getApplication().getSharedPreferences("purchase", Context.MODE_PRIVATE).edit().putBoolean("ispremium", true).commit();
        assertTrue(Robolectric.buildActivity(String_Play_Main.class).setup().get().isPremium);
    }
}
