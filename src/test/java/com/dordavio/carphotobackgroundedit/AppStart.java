/*
 * Steps the main looper by hand rather than in real time, so each delayed or posted piece of work
 * runs in a fixed order before the screenshot is taken.
 */
package com.dordavio.carphotobackgroundedit;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not part of the suite): runs the launcher, follows it to the screen that it
 * opens, waits for the first-run unpacking, prints the top screen's name and writes a screenshot
 * (build dir/app-start.png, or -Dshot=path).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppStartTest.primaryStorage();
        Car_First_Screen first = Robolectric.buildActivity(Car_First_Screen.class).setup().get();
        // Advancing the clock by the splash delay runs the launcher's delayed start. The started
        // intent is then read from the shadow, because nothing launches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Car_First_Screen.SPLASH_DELAY));
        Intent next = shadowOf(first).getNextStartedActivity();
        Class<?> screen = Class.forName(next.getComponent().getClassName());
        // The named screen is built with the launcher's own intent, so whichever screen comes up
        // receives the intent it was sent.
        android.app.Activity top = Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup().get();
        if (top instanceof Car_Main_Screen) {
            // Unpacking is awaited only when the main screen is on top.
            AppStartTest.waitForUnpacking((Car_Main_Screen) top);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(top.getClass().getSimpleName());

        View decor = top.getWindow().getDecorView();
        // setup has laid out the decor, so its measured width and height fix the screenshot's
        // size.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        String path = System.getProperty("shot");
        File file;
        if (path != null && !path.isEmpty()) {
            file = new File(path);
        } else {
            // test-classes/robolectric.properties -> the build dir
            File testClasses = new File(AppStart.class.getResource("/robolectric.properties").toURI()).getParentFile();
            file = new File(testClasses.getParentFile(), "app-start.png");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
