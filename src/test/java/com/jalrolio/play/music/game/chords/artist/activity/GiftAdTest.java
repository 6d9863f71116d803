/*
 * Checks on four screens that the gift icon shows the shared interstitial and swaps to the blast
 * view while the ad is up. After the close callback, the screen returns to the gift icon with a
 * new interstitial in place.
 */
package com.jalrolio.play.music.game.chords.artist.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.jalrolio.play.music.game.chords.artist.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GiftAdTest {

    @Test
    public void giftIconShowsTheAdAndComesBackWithTheNextOne() {
        for (Class<? extends Activity> screen : Arrays.asList(Ear_Training.class, String_Play_Main.class, Theory_Lessons.class, TheoryDetail.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // Running posted work lets the first ad load finish before the gift's visibility is
            // checked.
            shadowOf(getMainLooper()).idle();
            View gift = activity.findViewById(R.id.iv_more_app);
            View blast = activity.findViewById(R.id.iv_blast);
            assertEquals(screen.getSimpleName(), View.VISIBLE, gift.getVisibility());

            InterstitialAd shown = MainApplication.getInstance().mInterstitialAd;
            gift.performClick();
            assertEquals(View.GONE, gift.getVisibility());
            assertEquals(View.VISIBLE, blast.getVisibility());
            // show clears isLoaded at once, before the close callback is delivered.
            assertFalse(shown.isLoaded());

            // Idling delivers onAdClosed. A different ad object afterwards proves LoadAds ran
            // again instead of the shown ad being reused.
            shadowOf(getMainLooper()).idle();
            assertEquals(View.GONE, blast.getVisibility());
            assertNotSame(shown, MainApplication.getInstance().mInterstitialAd);
            assertEquals(View.VISIBLE, gift.getVisibility());
        }
    }
}
