package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The launcher opens the main screen, which unpacks the bundled data on the first run. */
    @Test
    public void launcherLeadsToMainScreenAndUnpacksData() throws Exception {
        primaryStorage();
        Car_First_Screen first = Robolectric.buildActivity(Car_First_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Car_First_Screen.SPLASH_DELAY));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Car_Main_Screen.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        Car_Main_Screen main = Robolectric.buildActivity(Car_Main_Screen.class, next).setup().get();
        assertNotNull(main.loadingDialog);
        waitForUnpacking(main);
        assertFalse(main.loadingDialog.isShowing());
        for (String dir : new String[]{"bgcat", "Sticker", "filter_effect", "typeface"}) {
            File folder = new File(main.getFilesDir(), "CarAssetsData/" + dir);
            assertTrue(dir, folder.isDirectory() && folder.list().length > 0);
        }
    }

    /** A phone's primary shared storage (getExternalMediaDirs), which the host lacks by default. */
    static void primaryStorage() {
        ShadowEnvironment.addExternalDir("primary");
    }

    /**
     * FileProvider keeps the roots of its first use in a static cache; each test has its own data
     * folder, so the cache is emptied to resolve files against this test's folder.
     */
    static void freshFileProvider() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Idles the main looper until the worker has posted its end (at most 30 s). */
    static void waitForUnpacking(Car_Main_Screen main) throws InterruptedException {
        for (int i = 0; i < 300 && !PrefsHelper.prefs.getBoolean("setAllAssetsSave", false); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PrefsHelper.prefs.getBoolean("setAllAssetsSave", false));
    }
}
