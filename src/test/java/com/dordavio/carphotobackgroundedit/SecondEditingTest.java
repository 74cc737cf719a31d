/*
 * Tests the second editing screen: how it starts, saving to the shared media folder, reset, the
 * blur, splash, overlay and echo tools, and the back confirmation. Images pass between screens
 * through static bitmaps. setUp therefore seeds the first editing screen's resultBitmap with a
 * green 60x40 snapshot marked by one magenta pixel, and clears the echo result. Each tool test
 * plants the bitmap the tool would have produced, then delivers the tool's result through
 * receiveResult. PhoneMediaStore is installed as a shadow so a picked gallery image decodes from
 * its real file.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The second editing screen, its tools, reset, back and saving. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMediaStore.class)
public class SecondEditingTest {

    /**
     * The picture the screen should show; the first test replaces it with what the first editing
     * screen actually produced.
     */
    private Bitmap snapshot;

    @Before
    public void setUp() {
        // A phone's primary shared storage, where getExternalMediaDirs points.
        ShadowEnvironment.addExternalDir("primary");
        snapshot = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        snapshot.eraseColor(Color.GREEN);
        // The single odd pixel makes the image differ from a plain solid(GREEN), so sameAs after a
        // PNG round trip would catch a wrong or shifted image.
        snapshot.setPixel(5, 5, Color.MAGENTA);
        Car_FirstEditing_Screen.resultBitmap = snapshot;
        // Clears a leftover echo result, which would otherwise fill the background in a later
        // test.
        Car_EchoImg_Screen.currentBitmap = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap shown(ImageView view) {
        // Null when nothing is shown or the drawable is not a bitmap, so assertSame can compare
        // the exact object on screen.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static Bitmap solid(int color) {
        // Same 60x40 size as the snapshot.
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static Car_SecondEditing_Screen open() {
        Car_SecondEditing_Screen screen = Robolectric.buildActivity(Car_SecondEditing_Screen.class).setup().get();
        idle();
        return screen;
    }

    @Test
    public void opensWithTheFirstEditingSnapshot() {
        // GPUImage's constructor in the first editing screen asks for OpenGL ES 2.
        ConfigurationInfo ci = new ConfigurationInfo();
        // GL ES versions are packed with the major number in the upper 16 bits, so 0x20000 is 2.0.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // The first editing screen's input image, planted before that screen is built.
        Car_EraseImg_Screen.erasedBitmap = solid(Color.RED);
        Car_FirstEditing_Screen editor = Robolectric.buildActivity(Car_FirstEditing_Screen.class).setup().get();
        idle();
        editor.findViewById(R.id.btnimgeditdone).performClick();
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Car_SecondEditing_Screen.class.getName(), started.getComponent().getClassName());
        // The static the first editing screen fills when Done is pressed; the second screen is
        // expected to pick up this exact object.
        snapshot = Car_FirstEditing_Screen.resultBitmap;
        assertNotNull(snapshot);

        Car_SecondEditing_Screen screen = Robolectric.buildActivity(Car_SecondEditing_Screen.class, started).setup().get();
        idle();
        assertSame(snapshot, screen.currentBitmap);
        assertSame(snapshot, Car_SecondEditing_Screen.originalBitmap);
        assertSame(snapshot, shown(screen.binding.mainImage));
        // A fresh start has no background layer.
        assertNull(screen.binding.backgroundImage.getDrawable());
        // The interstitial is loaded for after the save.
        assertNotNull(screen.interstitialAd);
    }

    @Test
    public void saveWritesTheSnapshotAndOpensPreviewAndMyCreations() throws Exception {
        Car_SecondEditing_Screen screen = open();
        screen.findViewById(R.id.se_btn_save).performClick();
        // Up to 100 rounds of 20 ms, about two seconds, stopping once the screen finishes; a
        // single looper drain is not enough for the save to complete.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(screen.saveSucceeded);
        assertTrue(screen.isFinishing());
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_Preview_Screen.class.getName(), preview.getComponent().getClassName());
        String path = preview.getStringExtra("imgPath");
        assertEquals(screen.savedPath, path);
        File folder = new File(screen.getExternalMediaDirs()[0], screen.getString(R.string.app_name));
        // The file lands directly in the app-name folder under the first media directory, the
        // folder My Creations reads.
        assertEquals(folder.getAbsolutePath(), new File(path).getParent());
        // Decoding the written PNG and comparing it pixel by pixel, magenta pixel included, proves
        // the snapshot itself was saved.
        assertTrue(snapshot.sameAs(BitmapFactory.decodeFile(path)));

        // The preview is started from the save's intent before My Creations lists the folder.
        Robolectric.buildActivity(Car_Preview_Screen.class, preview).setup();
        Car_MyCreate_Screen myCreations = Robolectric.buildActivity(Car_MyCreate_Screen.class).setup().get();
        assertTrue(myCreations.imginfo.contains(path));
    }

    @Test
    public void failedSaveSaysSoAndStays() throws Exception {
        Car_SecondEditing_Screen screen = open();
        // With no image to save, the save fails; the loop below waits for the progress dialog to
        // close instead of for finishing.
        Car_SecondEditing_Screen.originalBitmap = null;
        screen.findViewById(R.id.se_btn_save).performClick();
        for (int i = 0; i < 100 && screen.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Saving failed", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A failed save starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void resetRestoresTheStartImageAfterConfirming() {
        Car_SecondEditing_Screen screen = open();
        // Puts the screen in an edited state: a red main image and a blue background, both
        // different from the start.
        Car_SecondEditing_Screen.originalBitmap = solid(Color.RED);
        screen.binding.mainImage.setImageBitmap(Car_SecondEditing_Screen.originalBitmap);
        screen.binding.backgroundImage.setImageBitmap(solid(Color.BLUE));

        screen.findViewById(R.id.se_btn_reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        // Answering no leaves the edits in place.
        assertNotNull(screen.binding.backgroundImage.getDrawable());

        screen.findViewById(R.id.se_btn_reset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // Answering yes brings back the start snapshot itself and clears the background layer.
        assertSame(snapshot, Car_SecondEditing_Screen.originalBitmap);
        assertSame(snapshot, shown(screen.binding.mainImage));
        assertNull(screen.binding.backgroundImage.getDrawable());
    }

    /** Clicks a tool button, checks the screen it starts, and returns that screen's RESULT_OK. */
    private static void runTool(Car_SecondEditing_Screen screen, int button, Class<?> tool) {
        screen.findViewById(button).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(tool.getName(), started.getComponent().getClassName());
        // receiveResult finds the request code from this same started intent; the data is empty
        // because tool results travel through statics.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent());
        idle();
    }

    @Test
    public void blurSplashAndOverlayResultsAreShown() {
        Car_SecondEditing_Screen screen = open();
        Bitmap blurred = solid(Color.GRAY);
        // Blur and splash leave their output in originalBitmap, which is read back once RESULT_OK
        // arrives.
        Car_SecondEditing_Screen.originalBitmap = blurred;
        runTool(screen, R.id.se_btn_blur, Car_Blur_Screen.class);
        assertSame(blurred, shown(screen.binding.mainImage));

        Bitmap splashed = solid(Color.DKGRAY);
        Car_SecondEditing_Screen.originalBitmap = splashed;
        runTool(screen, R.id.se_btn_splash, Car_ClrSplash_Screen.class);
        assertSame(splashed, shown(screen.binding.mainImage));

        Bitmap overlaid = solid(Color.CYAN);
        // The overlay's output comes from its own static and is then copied into originalBitmap by
        // reference.
        Car_OverLay_Screen.overlayBitmap = overlaid;
        runTool(screen, R.id.se_btn_overlay, Car_OverLay_Screen.class);
        assertSame(overlaid, Car_SecondEditing_Screen.originalBitmap);
        assertSame(overlaid, shown(screen.binding.mainImage));
    }

    @Test
    public void cancelledToolLeavesTheResult() {
        Car_SecondEditing_Screen screen = open();
        Car_OverLay_Screen.overlayBitmap = solid(Color.CYAN);
        screen.findViewById(R.id.se_btn_overlay).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // With a cancel, the planted overlay bitmap must be ignored.
        shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null);
        idle();
        assertSame(snapshot, Car_SecondEditing_Screen.originalBitmap);
        assertSame(snapshot, shown(screen.binding.mainImage));
    }

    @Test
    public void echoPathFillsTheBackground() throws Exception {
        Car_SecondEditing_Screen screen = open();
        screen.findViewById(R.id.se_btn_echo).performClick();
        // The echo button opens a source dialog; its gallery button starts the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_btn_gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(screen.getCacheDir(), "echo.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            solid(Color.WHITE).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // A file Uri lets PhoneMediaStore decode the white PNG through openInputStream.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The photo goes to the cut screen, then on to the echo screen.
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_FreeHandCut_Screen.class.getName(), cut.getComponent().getClassName());
        assertTrue(Car_SecondEditing_Screen.resetPending);
        // Width 60 shows the picked file was decoded, rather than a 100x100 blank.
        assertEquals(60, Car_SecondEditing_Screen.cachedBitmap.getWidth());

        // A cancelled cut leaves the background empty, even with an old echo result about.
        Car_EchoImg_Screen.currentBitmap = solid(Color.BLACK);
        // A cancel here must not take the stale echo bitmap planted just above.
        shadowOf(screen).receiveResult(cut, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(screen.binding.backgroundImage.getDrawable());

        screen.findViewById(R.id.se_btn_echo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_btn_gallery).performClick();
        pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        cut = shadowOf(screen).getNextStartedActivity();
        Bitmap echo = solid(Color.YELLOW);
        // On RESULT_OK the background is taken from the echo screen's static.
        Car_EchoImg_Screen.currentBitmap = echo;
        shadowOf(screen).receiveResult(cut, Activity.RESULT_OK, new Intent());
        idle();
        // The same object is shown, not a copy.
        assertSame(echo, shown(screen.binding.backgroundImage));
    }

    @Test
    public void backAsksBeforeLeaving() {
        Car_SecondEditing_Screen screen = open();
        // Back shows a confirmation dialog instead of finishing.
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(screen.isFinishing());

        screen.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // Only the yes button finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
