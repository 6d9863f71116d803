/*
 * Checks the manifest wiring. The application is MainApplication and has built its interstitial at
 * start, exactly three screens answer the launcher intent with three distinct icons, and the two
 * detail screens are declared but are not among the launchers.
 */
package com.jalrolio.play.music.game.chords.artist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jalrolio.play.music.game.chords.artist.activity.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void manifestStartsTheAppAndListsItsScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof MainApplication);
        // Robolectric creates the application before the test runs, so onCreate's LoadAds must
        // already have set the ad.
        assertTrue(MainApplication.getInstance().mInterstitialAd != null);

        PackageManager packages = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Set<String> launchers = new TreeSet<>();
        Set<Integer> icons = new HashSet<>();
        for (ResolveInfo launcher : packages.queryIntentActivities(main, 0)) {
            // Only the simple name after the last dot is kept, and the TreeSet sorts the names so
            // the comparison does not depend on resolve order.
            launchers.add(launcher.activityInfo.name.substring(launcher.activityInfo.name.lastIndexOf('.') + 1));
            icons.add(launcher.activityInfo.getIconResource());
        }
        assertEquals(new TreeSet<>(Set.of("Ear_Training", "String_Play_Main", "Theory_Lessons")), launchers);
        // Three distinct icon resource ids mean no two launchers share an icon; launchers without
        // an icon would all count as the single value 0.
        assertEquals(3, icons.size());
        for (String plain : new String[]{"TheoryDetail", "Activity_String_Play_Details"}) {
            // getActivityInfo throws NameNotFoundException for an undeclared screen, which fails
            // the test.
            packages.getActivityInfo(new ComponentName(context, "com.jalrolio.play.music.game.chords.artist.activity." + plain), 0);
        }
    }
}
