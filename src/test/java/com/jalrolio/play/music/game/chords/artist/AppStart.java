/*
 * Renders each launcher screen offscreen at the display size and saves it as a PNG, printing the
 * screen's title with the file's path. It asserts nothing, so it fails only if a screen throws
 * while starting or drawing, or if a file cannot be written.
 */
package com.jalrolio.play.music.game.chords.artist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric: finds the launcher screens in the manifest through the
 * package manager, launches each as Android does and writes what it shows to
 * target/screens/NAME.png. Run it with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        File screens = new File("target/screens");
        // The result of mkdirs is ignored; if the folder still does not exist, opening the output
        // stream below throws.
        screens.mkdirs();
        for (ResolveInfo launcher : context.getPackageManager().queryIntentActivities(main, 0)) {
            String name = launcher.activityInfo.name;
            Intent launch = new Intent(main).setClassName(context, name);
            // setup() runs create, start, postCreate, resume and visible, like a real launch.
            // Class.forName needs the manifest's fully qualified name, and asSubclass throws if
            // the class is not an Activity.
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
            // Running the main looper's posted work lets the screen reach its settled state before
            // it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // The decor view has no parent to size it, so it is measured and laid out exactly at
            // the display size; otherwise it would draw at zero size.
            screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // For example, a name ending in .activity.Ear_Training becomes Ear_Training.png, and
            // two screens with the same simple name would overwrite each other's file.
            File png = new File(screens, name.substring(name.lastIndexOf('.') + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(activity.getTitle() + ": " + png.getAbsolutePath());
        }
    }
}
