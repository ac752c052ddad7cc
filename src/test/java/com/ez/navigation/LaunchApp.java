/*
 * Finds the launcher activity through the package manager instead of naming it, starts it and
 * captures its window. It then follows the intent that activity starts after its timer and
 * captures that activity too. The three seconds of idle cover the splash delay, which LaunchTest
 * pins at 3000 ms. save() draws each window's decor view into a bitmap, so the activity must
 * already be laid out by setup().
 */
package com.ez.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in Robolectric as the launcher does and saves each screen as a PNG under
 * target/. Named so that the plain test run leaves it out: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws IndexOutOfBoundsException when no activity in the package declares the
        // launcher category.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        // Naming the component makes the intent handed to the activity look like the one a
        // launcher sends.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        save(splash, "target/screen-splash.png");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This is null if the splash started nothing within the idle, and then next.getComponent()
        // throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs messages posted during setup so the captured screen shows their effect.
        shadowOf(Looper.getMainLooper()).idle();
        save(main, "target/screen-main.png");
    }

    private static void save(Activity activity, String file) throws IOException {
        View view = activity.getWindow().getDecorView();
        // A view with zero width or height makes createBitmap throw, so this needs a laid-out
        // window.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 changes nothing.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
