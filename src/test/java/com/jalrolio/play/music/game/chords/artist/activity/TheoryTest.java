/*
 * Checks the theory list and the page each row opens. A tap stores the row in Share.ItemPOs and
 * starts TheoryDetail, which loads an asset page chosen from that value. Every page must contain
 * its row's question text, and positions outside 0 to 7 load nothing.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrolio.play.music.game.chords.artist.R;
import com.jalrolio.play.music.game.chords.artist.global.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class TheoryTest {

    @Test
    public void tappingARowOpensItsPage() {
        Theory_Lessons lessons = Robolectric.buildActivity(Theory_Lessons.class).setup().get();
        RecyclerView list = lessons.findViewById(R.id.rcv_layout);
        assertEquals(8, list.getAdapter().getItemCount());
        for (int row : new int[]{0, 7}) {
            // Scrolling and idling gets the row's holder bound, since
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(row);
            shadowOf(getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            assertEquals(row, Share.ItemPOs);
            assertEquals(TheoryDetail.class.getName(), shadowOf(lessons).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Share.ItemPOs is static, so it is set before TheoryDetail is built for the page to follow
     * it.
     */
    String pageShown(int itemPos) {
        Share.ItemPOs = itemPos;
        TheoryDetail detail = Robolectric.buildActivity(TheoryDetail.class).setup().get();
        return shadowOf((WebView) detail.findViewById(R.id.wvAboutUs)).getLastLoadedUrl();
    }

    @Test
    public void eachRowsPageAnswersItsQuestion() throws Exception {
        Theory_Lessons lessons = Robolectric.buildActivity(Theory_Lessons.class).setup().get();
        for (int row = 0; row < 8; row++) {
            String url = pageShown(row);
            // Row 0 maps to page1.html at the asset root, and row 3, for example, maps to
            // page4/page4.html.
            assertEquals(row == 0 ? "file:///android_asset/page1.html" : "file:///android_asset/page" + (row + 1) + "/page" + (row + 1) + ".html", url);
            try (InputStream page = lessons.getAssets().open(url.substring("file:///android_asset/".length()))) {
                // The \A delimiter makes next() return the whole file as one token.
                assertTrue(url, new Scanner(page).useDelimiter("\\A").next().contains(lessons.questions.get(row)));
            }
        }
        // getLastLoadedUrl stays null when no URL was loaded.
        assertNull(pageShown(8));
        assertNull(pageShown(-1));
    }
}
