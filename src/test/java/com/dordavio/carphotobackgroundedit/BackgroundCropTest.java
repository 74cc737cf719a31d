/*
 * Drives the first editing screen's background flow under Robolectric. Each test starts from a
 * freshly built first editing screen showing a plain 120x80 car. A background then comes from the
 * bundled grid, the gallery or the camera, often through the crop screen, where a drag shrinks the
 * frame. Since no activity is really launched, every started intent is read from the shadow, the
 * next screen is built from it, and the finished screen's result is handed back by hand. Static
 * fields on the screens carry bitmaps and flags between them, which is why setUp resets them
 * before every test.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.dordavio.carphotobackgroundedit.Library.CropFrameView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.PrefsHelper;

/** The background screen (bundled, gallery and camera backgrounds) and the crop screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneMediaStore.class)
public class BackgroundCropTest {

    /**
     * The screen that receives the chosen background; setUp builds a new one for each test.
     */
    private Car_FirstEditing_Screen editor;

    @Before
    public void setUp() throws Exception {
        // Emptied so a FileProvider Uri built during this test resolves under this test's data
        // folder, not an earlier test's.
        AppStartTest.freshFileProvider();
        // Screen statics are reset so one test's choice or crop cannot show up in the next.
        Car_Background_Screen.isBackgroundChosen = false;
        Car_Crop_Screen.croppedBitmap = null;
        // The backgrounds are unpacked here directly, so no test has to run the main screen and
        // wait for its worker.
        unpackBackgrounds();
        // GPUImage's constructor in the first editing screen asks for OpenGL ES 2.
        ConfigurationInfo ci = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits, so 0x20000 reads as version
        // 2.0.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // backChangesNothing expects this flag to be false again after a cancelled background
        // screen.
        Car_FirstEditing_Screen.launchingActivity = false;
        // The first editing screen starts from the erased car.
        Bitmap car = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        car.eraseColor(Color.YELLOW);
        // Must be set before the build below, since setup runs the screen's onCreate, which reads
        // it.
        Car_EraseImg_Screen.erasedBitmap = car;
        editor = Robolectric.buildActivity(Car_FirstEditing_Screen.class).setup().get();
    }

    // The main screen unpacks CarAssetsData.zip into the files folder on first run.
    private void unpackBackgrounds() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("CarAssetsData.zip");
             ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entry names are joined to the files folder, so the archive's own folders end up
                // as files/CarAssetsData/... as the tests expect.
                File out = new File(files, e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for every file, so an entry listed before its folder entry, or
                // with none, still has a folder to go in.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    // read gives -1 at the end of an entry, which ends this loop.
                    for (int n; (n = zip.read(buf)) > 0; ) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }

    private static void idle() {
        // Runs the main-thread work that is due now without moving the clock; delayed posts stay
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the background button of the first editing screen and opens the screen it starts. */
    private Car_Background_Screen openBackgroundScreen(Intent[] started) {
        // The click only records the start. The intent is kept in started[0], because returnResult
        // must pass this same intent to match the request.
        editor.findViewById(R.id.btnimgbackgroung).performClick();
        started[0] = shadowOf(editor).getNextStartedActivity();
        assertEquals(Car_Background_Screen.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(Car_Background_Screen.class, started[0]).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        assertTrue(from.isFinishing());
        // The result code and data are read from the finished screen's shadow and delivered as if
        // the system had returned them.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static Bitmap shownBitmap(ImageView view) {
        // Checked first, so a drawable of another kind fails as an assertion, not a
        // ClassCastException.
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A photo whose left half is red and right half blue. */
    private static Bitmap twoColourPhoto(int w, int h) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas c = new Canvas(photo);
        // The clip limits the red fill to the left half: for w = 200, columns 0 to 99 are red and
        // 100 to 199 stay blue.
        c.clipRect(0, 0, w / 2, h);
        c.drawColor(Color.RED);
        return photo;
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // One down, four moves at quarter steps and one up, 10 ms apart. From x = 300 to 200 the
        // moves land at 275, 250, 225 and 200.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 4; i++) {
            float f = i / 4f;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** In the crop screen, drags the frame's right edge to the middle of the photo, then Done. */
    private static Car_Crop_Screen cropLeftHalf(Intent cropIntent) {
        Car_Crop_Screen crop = Robolectric.buildActivity(Car_Crop_Screen.class, cropIntent).setup().get();
        CropFrameView view = crop.findViewById(R.id.crop_view);
        RectF f = view.getFrameOnScreen();
        // Grabs the middle of the right edge and drops it at the frame's centre, which halves the
        // frame's width while the left edge stays put.
        drag(view, f.right, f.centerY(), f.centerX(), f.centerY());
        crop.findViewById(R.id.crop_btn_done).performClick();
        return crop;
    }

    private static void assertRed(Bitmap bmp) {
        // Samples the top-left, bottom-right and centre pixels. The loose bounds (red above 200,
        // blue below 60) allow for JPEG and scaling error.
        for (int[] p : new int[][]{{0, 0}, {bmp.getWidth() - 1, bmp.getHeight() - 1}, {bmp.getWidth() / 2, bmp.getHeight() / 2}}) {
            int c = bmp.getPixel(p[0], p[1]);
            assertTrue("not red: " + Integer.toHexString(c), Color.red(c) > 200 && Color.blue(c) < 60);
        }
    }

    @Test
    public void secondBundledBackgroundGoesBehindTheCar() {
        Intent[] started = new Intent[1];
        Car_Background_Screen screen = openBackgroundScreen(started);
        GridView grid = screen.findViewById(R.id.pbc_bg_view);
        // Four bundled backgrounds; position 1 is the second, which matches bg_2.png below.
        assertEquals(4, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        cell.findViewById(R.id.choose_subcat).performClick();
        returnResult(screen, editor, started[0]);

        File second = new File(editor.getFilesDir(), "CarAssetsData/bgcat/bg_2.png");
        Bitmap expected = BitmapFactory.decodeFile(second.getAbsolutePath());
        ImageView bg = Car_FirstEditing_Screen.binding.mainbgedit;
        // A bundled background is stretched to fill the view; a cropped photo is shown
        // centre-cropped instead.
        assertEquals(ImageView.ScaleType.FIT_XY, bg.getScaleType());
        // sameAs compares size and every pixel, so the shown bitmap must be the file's image
        // unchanged.
        assertTrue(expected.sameAs(shownBitmap(bg)));
    }

    @Test
    public void aMissingBackgroundFolderOpensWithAnEmptyGrid() {
        File bgcat = new File(editor.getFilesDir(), "CarAssetsData/bgcat");
        // File.delete removes only an empty folder, so the files go first; the assertion confirms
        // the folder itself is gone.
        for (File f : bgcat.listFiles()) f.delete();
        assertTrue(bgcat.delete());
        // Built with no intent, straight onto an empty grid, which shows that a missing folder
        // does not crash the screen.
        Car_Background_Screen screen = Robolectric.buildActivity(Car_Background_Screen.class).setup().get();
        assertEquals(0, ((GridView) screen.findViewById(R.id.pbc_bg_view)).getAdapter().getCount());
    }

    @Test
    public void galleryPhotoCroppedToLeftHalfGoesBehindTheCar() throws Exception {
        Intent[] started = new Intent[1];
        Car_Background_Screen screen = openBackgroundScreen(started);
        screen.findViewById(R.id.pbc_btnpickimage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.pick_btn_gallery).performClick();
        // The gallery button closes the chooser dialog as it opens the gallery.
        assertFalse(dialog.isShowing());
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The gallery button opens the gallery.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            twoColourPhoto(200, 100).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The picked photo comes back as a file Uri in the result data, as a gallery would return
        // a content Uri.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The 200 px photo arrives at full width, unscaled.
        assertEquals(200, Car_Background_Screen.chosenBitmap.getWidth());
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_Crop_Screen.class.getName(), cropIntent.getComponent().getClassName());

        Car_Crop_Screen crop = cropLeftHalf(cropIntent);
        // Order matters: the crop result must reach the background screen before that screen can
        // finish and answer the editor.
        returnResult(crop, screen, cropIntent);
        returnResult(screen, editor, started[0]);

        ImageView bg = Car_FirstEditing_Screen.binding.mainbgedit;
        assertEquals(ImageView.ScaleType.CENTER_CROP, bg.getScaleType());
        Bitmap shown = shownBitmap(bg);
        // The left half of the 200x100 photo is 100x100 and all red.
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());
        assertRed(shown);
        // The flag is back to false once the whole result chain has been handed over.
        assertFalse(Car_Background_Screen.isBackgroundChosen);
    }

    @Test
    public void cameraPhotoCroppedToLeftHalfGoesBehindTheCar() throws Exception {
        Intent[] started = new Intent[1];
        Car_Background_Screen screen = openBackgroundScreen(started);
        screen.findViewById(R.id.pbc_btnpickimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_btn_camera).performClick();
        Intent capture = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The camera writes its photo into the file the screen named.
        File temp = new File(screen.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");
        // The screen creates the file before launching the camera, so the camera has a file to
        // write into.
        assertTrue(temp.exists());
        try (FileOutputStream os = new FileOutputStream(temp)) {
            twoColourPhoto(512, 256).compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        // No result data: the camera writes to the EXTRA_OUTPUT file, so the result carries
        // nothing.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // idleFor moves the clock 200 ms, running work posted with a delay up to then, which
        // idle() alone would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once the photo has been read, the temporary file is removed.
        assertFalse(temp.exists());
        Intent cropIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_Crop_Screen.class.getName(), cropIntent.getComponent().getClassName());

        Car_Crop_Screen crop = cropLeftHalf(cropIntent);
        returnResult(crop, screen, cropIntent);
        returnResult(screen, editor, started[0]);

        // The camera photo is halved to 256x128; its left half is 128x128.
        Bitmap shown = shownBitmap(Car_FirstEditing_Screen.binding.mainbgedit);
        assertEquals(128, shown.getWidth());
        assertEquals(128, shown.getHeight());
        assertRed(shown);
    }

    @Test
    public void backChangesNothing() {
        ImageView bg = Car_FirstEditing_Screen.binding.mainbgedit;
        // The drawable object is captured, so the later assertEquals checks that the very same
        // drawable is still shown.
        Object before = bg.getDrawable();
        Intent[] started = new Intent[1];
        Car_Background_Screen screen = openBackgroundScreen(started);
        screen.findViewById(R.id.pbc_btnfullbgback).performClick();
        // The back button reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        returnResult(screen, editor, started[0]);
        assertEquals(before, bg.getDrawable());
        assertFalse(Car_FirstEditing_Screen.launchingActivity);
    }

    @Test
    public void cropBackKeepsTheBackgroundScreenOpen() {
        // Sets the chosen photo directly, skipping the gallery step.
        Car_Background_Screen.chosenBitmap = twoColourPhoto(200, 100);
        Car_Background_Screen screen = Robolectric.buildActivity(Car_Background_Screen.class).setup().get();
        Intent cropIntent = new Intent(screen, Car_Crop_Screen.class);
        // The crop screen is started through the screen's own imageLoader, so its result goes to a
        // BackgroundResultCallback of kind 2.
        screen.imageLoader.launch(cropIntent, new app.editor.BackgroundResultCallback(screen, 2));
        // The recorded intent replaces the local one so that receiveResult later matches the
        // request.
        cropIntent = shadowOf(screen).getNextStartedActivity();
        ActivityController<Car_Crop_Screen> crop = Robolectric.buildActivity(Car_Crop_Screen.class, cropIntent).setup();
        // Back from the crop screen leaves no cropped bitmap behind.
        crop.get().getOnBackPressedDispatcher().onBackPressed();
        assertNull(Car_Crop_Screen.croppedBitmap);
        returnResult(crop.get(), screen, cropIntent);
        // A cancelled crop must not close the background screen.
        assertFalse(screen.isFinishing());
        assertFalse(Car_Background_Screen.isBackgroundChosen);
    }

    @Test
    public void cropFrameMovesAndStaysInsideThePhoto() {
        Car_Background_Screen.chosenBitmap = twoColourPhoto(200, 100);
        // Built with no intent; the crop screen takes its photo from the chosenBitmap static.
        Car_Crop_Screen crop = Robolectric.buildActivity(Car_Crop_Screen.class).setup().get();
        CropFrameView view = crop.findViewById(R.id.crop_view);
        RectF f = view.getFrameOnScreen();
        // Shrink to the left half, then drag the frame far to the right: it stops at the edge.
        drag(view, f.right, f.centerY(), f.centerX(), f.centerY());
        RectF half = view.getFrameOnScreen();
        // Drags three frame widths to the right, far past the photo. The frame stops at the right
        // edge, so the crop is the blue right half.
        drag(view, half.centerX(), half.centerY(), half.centerX() + 3 * f.width(), half.centerY());
        crop.findViewById(R.id.crop_btn_done).performClick();
        Bitmap out = Car_Crop_Screen.croppedBitmap;
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        // Exact equality holds because no lossy step touches this in-memory crop.
        assertEquals(Color.BLUE, out.getPixel(0, 0));
        assertEquals(Color.BLUE, out.getPixel(99, 99));
    }

    @Test
    public void unreadableGalleryPhotoIsRefused() {
        Car_Background_Screen screen = Robolectric.buildActivity(Car_Background_Screen.class).setup().get();
        Uri missing = Uri.fromFile(new File(screen.getCacheDir(), "missing.png"));
        // The callback is called directly with a file Uri that does not exist, in place of a
        // gallery result.
        new app.editor.BackgroundResultCallback(screen, 0)
                .onActivityResult(new androidx.activity.result.ActivityResult(Activity.RESULT_OK, new Intent().setData(missing)));
        idle();
        assertEquals("Photo not supported, select another photo", ShadowToast.getTextOfLatestToast());
        // No crop screen is started for a photo that could not be read.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
