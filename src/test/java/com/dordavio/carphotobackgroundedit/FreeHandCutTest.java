/*
 * Robolectric tests for the free-hand cut screen, covering how a photo reaches it (camera, gallery
 * and share results) and what it does with that photo. Covered actions are hand-drawn outlines,
 * the automatic cut, rotate and flip, the back dialog, and the hand-off to the erase or echo
 * screen. The screens pass bitmaps and flags to each other through static fields, so every test
 * starts by clearing them in reset. The tests drive the UI with clicks and synthetic touches, then
 * advance the main looper's clock with idle so that posted and delayed work runs before they
 * assert. Gallery decoding and orientation come from the DecodingMedia shadow and PhotoProvider.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import crop.CropState;
import crop.PaintHolder;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeHandCutTest.DecodingMedia.class)
public class FreeHandCutTest {

    /** Robolectric answers MediaStore's getBitmap with a blank 100x100 bitmap: decode the stream as the platform does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws; decodeStream returns
            // null for data it cannot decode, and that null is passed on unchanged.
            try (InputStream in = cr.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Serves the gallery's orientation column for content://test.photos/... */
    public static class PhotoProvider extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric builds the provider instance; every query
         * then reads the value current at query time.
         */
        static int orientation;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the URI, projection and selection: each query gets a one-row, one-column
            // cursor holding only the orientation, which is all the gallery path reads here.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[]{orientation});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports PNG, the format the gallery test writes its picked file in.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void reset() throws ReflectiveOperationException {
        // Statics outlive a single test in the shared JVM, so each one the screens use as a
        // hand-off is put back to its empty state before every test.
        AppStartTest.freshFileProvider();
        Car_Main_Screen.hasPendingResult = false;
        Car_Main_Screen.selectedBitmap = null;
        Car_FirstEditing_Screen.launchingActivity = false;
        Car_SecondEditing_Screen.resetPending = false;
        // instance is cleared here so the test of a second opened screen sees only what that
        // screen stores.
        Car_FreeHandCut_Screen.instance = null;
        Car_FreeHandCut_Screen.cutBitmap = null;
        Car_FreeHandCut_Screen.resultBitmap = null;
        Car_FreeHandCut_Screen.originalBitmap = null;
        Car_FreeHandCut_Screen.manualCropActive = false;
    }

    /** Online over Wi-Fi: a network info that has its type name, as a device's has. */
    private static void online(android.content.Context context) {
        // Two steps: every existing network info gets a type name, then a connected Wi-Fi info
        // replaces the Wi-Fi slot. Callers use this before auto cut so the screen's connectivity
        // check sees the device as online.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A car-like shape on a white ground: a body with a roof on it, a marker in the top-left corner. */
    private static Bitmap carPhoto(int w, int h, int body, boolean marker) {
        // With w=400, h=300 this paints a red body at x 100..299, y 120..209, a blue roof at x
        // 150..249, y 75..119, and, if asked, a green marker at x 0..49, y 0..36. Orientation
        // tests track that marker.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        fill(b, w / 4, h * 2 / 5, w * 3 / 4, h * 7 / 10, body);
        fill(b, w * 3 / 8, h / 4, w * 5 / 8, h * 2 / 5, Color.BLUE);
        if (marker) {
            fill(b, 0, 0, w / 8, h / 8, Color.GREEN);
        }
        return b;
    }

    private static void fill(Bitmap b, int l, int t, int r, int bo, int color) {
        // Fills the half-open rectangle [l, r) by [t, bo); a side with r <= l or bo <= t paints
        // nothing.
        for (int x = l; x < r; x++) {
            for (int y = t; y < bo; y++) {
                b.setPixel(x, y, color);
            }
        }
    }

    private static File save(Bitmap b, File f, Bitmap.CompressFormat format) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 95 only matters for JPEG; PNG is lossless, so the camera test's colours
            // drift while the others' do not.
            b.compress(format, 95, out);
        }
        return f;
    }

    private static boolean near(int c, int expected) {
        // Each channel may differ by under 60, which leaves room for drift from JPEG encoding and
        // resampling; alpha above 200 also rejects pixels the cut has made transparent.
        return Math.abs(Color.red(c) - Color.red(expected)) < 60 && Math.abs(Color.green(c) - Color.green(expected)) < 60
                && Math.abs(Color.blue(c) - Color.blue(expected)) < 60 && Color.alpha(c) > 200;
    }

    private static Bitmap shown(Car_FreeHandCut_Screen s) {
        // Reads back what the image view currently displays; the cast holds only while the screen
        // sets a bitmap drawable.
        return ((BitmapDrawable) s.binding.cutimageview.getDrawable()).getBitmap();
    }

    private static Car_FreeHandCut_Screen openCut(Intent intent) {
        // setup runs create, start and resume; the 400 ms idle then lets loading work posted
        // during start-up finish before any assertion.
        Car_FreeHandCut_Screen s = Robolectric.buildActivity(Car_FreeHandCut_Screen.class, intent).setup().get();
        idle(400);
        return s;
    }

    private static Car_FreeHandCut_Screen openWithPhoto(Bitmap photo) {
        // Mimics the main screen's hand-off: a picked bitmap in the static field plus the pending
        // flag that tells the cut screen to take it.
        Car_Main_Screen.selectedBitmap = photo;
        Car_Main_Screen.hasPendingResult = true;
        return openCut(new Intent(RuntimeEnvironment.getApplication(), Car_FreeHandCut_Screen.class));
    }

    private static Car_Main_Screen openMain() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Granting the notification permission up front keeps a permission request from
        // interrupting setup.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // commit, not apply, so the flag is written before the main screen is created and reads
        // it.
        app.getSharedPreferences("CarPhotoEditorPrefs", android.content.Context.MODE_PRIVATE).edit().putBoolean("setAllAssetsSave", true).commit();
        // An external volume, where the main screen keeps its creations.
        ShadowEnvironment.addExternalDir("sdcard");
        Car_Main_Screen main = Robolectric.buildActivity(Car_Main_Screen.class).setup().get();
        idle(100);
        return main;
    }

    private static void assertFitted(Car_FreeHandCut_Screen s, Bitmap b) {
        // The shown bitmap must fit inside pendingState by retryCount and fill one of the two
        // exactly. This is a scale-to-fit that keeps the aspect ratio.
        assertTrue(b.getWidth() <= s.pendingState && b.getHeight() <= s.retryCount);
        assertTrue(b.getWidth() == s.pendingState || b.getHeight() == s.retryCount);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; each event is recycled after dispatch
        // because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Traces a closed diamond of radius r around (cx, cy). */
    private static void traceDiamond(View v, float cx, float cy, float r) {
        // Visits top, right, bottom and left, then lifts at the top again so the outline closes;
        // its bounding box is 2r square.
        touch(v, MotionEvent.ACTION_DOWN, cx, cy - r);
        touch(v, MotionEvent.ACTION_MOVE, cx + r, cy);
        touch(v, MotionEvent.ACTION_MOVE, cx, cy + r);
        touch(v, MotionEvent.ACTION_MOVE, cx - r, cy);
        touch(v, MotionEvent.ACTION_UP, cx, cy - r);
    }

    private static void autoCut(Car_FreeHandCut_Screen s) {
        online(s);
        s.binding.autocropBtn.performClick();
        // Waits at most 100 x 20 ms of looper time for the progress dialog to appear after the
        // click.
        for (int i = 0; i < 100 && s.progressDialog == null; i++) {
            idle(20);
        }
        // Then up to 200 rounds while the dialog shows. Each round advances the looper 50 ms and
        // sleeps 10 ms of real time, giving any worker thread wall-clock time to finish before its
        // result is posted back.
        for (int i = 0; i < 200 && s.progressDialog != null && s.progressDialog.isShowing(); i++) {
            idle(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
        // One last idle runs the callbacks queued as the dialog closed, such as showing the result
        // or the error dialog.
        idle(50);
    }

    @Test
    public void cameraResultOpensTheCutScreenUpright() throws Exception {
        Car_Main_Screen main = openMain();
        main.findViewById(R.id.btncamera).performClick();
        idle(50);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // The camera writes a landscape JPEG whose EXIF says "turn 90 degrees".
        File file = new File(main.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");
        save(carPhoto(400, 300, Color.RED, true), file, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        // The main screen deletes the temporary capture once it has read it.
        assertFalse(file.exists());
        Bitmap picked = Car_Main_Screen.selectedBitmap;
        // 400x300 turned a quarter gives 300x400, and halving gives 150x200.
        assertEquals(150, picked.getWidth());
        assertEquals(200, picked.getHeight());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Car_FreeHandCut_Screen.class.getName(), next.getComponent().getClassName());

        Car_FreeHandCut_Screen cut = openCut(next);
        Bitmap b = shown(cut);
        assertFitted(cut, b);
        assertTrue(b.getHeight() > b.getWidth());
        // The marker of the top-left corner is now at the top right.
        assertTrue(near(b.getPixel(b.getWidth() - 3, 3), Color.GREEN));
        // Done stays disabled until a cut or an outline exists.
        assertFalse(cut.binding.btncuttingdone.isEnabled());
    }

    @Test
    public void galleryResultOpensTheCutScreenUprightAndHalved() throws Exception {
        Car_Main_Screen main = openMain();
        main.findViewById(R.id.btngallery).performClick();
        idle(50);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File file = save(carPhoto(2600, 400, Color.RED, true), new File(main.getCacheDir(), "pick.png"), Bitmap.CompressFormat.PNG);
        Uri uri = Uri.parse("content://test.photos/images/1");
        // The provider reports 90 degrees, so the picked image is turned just as the EXIF case is.
        PhotoProvider.orientation = 90;
        Robolectric.setupContentProvider(PhotoProvider.class, "test.photos");
        // Reads of the content URI are served from the PNG saved above, opened fresh on each read.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(Car_Main_Screen.hasPendingResult);
        // 2600x400 turned a quarter is 400x2600; halved, that is 200x1300.
        assertEquals(200, Car_Main_Screen.selectedBitmap.getWidth());
        assertEquals(1300, Car_Main_Screen.selectedBitmap.getHeight());
        Intent next = shadowOf(main).getNextStartedActivity();
        Car_FreeHandCut_Screen cut = openCut(next);
        Bitmap b = shown(cut);
        assertFitted(cut, b);
        assertTrue(near(b.getPixel(b.getWidth() - 2, 2), Color.GREEN));
    }

    @Test
    public void sharedImageOpensTheCutScreen() throws Exception {
        File file = save(carPhoto(400, 300, Color.RED, true), new File(RuntimeEnvironment.getApplication().getCacheDir(), "share.png"), Bitmap.CompressFormat.PNG);
        // A shared file URI with an image type enters the screen directly, without the main
        // screen.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        Car_FreeHandCut_Screen cut = openCut(send);
        Bitmap b = shown(cut);
        assertFitted(cut, b);
        // No orientation data here, so the marker stays at the top left.
        assertTrue(near(b.getPixel(2, 2), Color.GREEN));
        assertTrue(Car_Main_Screen.hasPendingResult);
    }

    @Test
    public void sendWithoutATypeOpensTheScreenWithNothingLoaded() {
        // With no type on the send intent, nothing is loaded, but the screen does not close
        // itself.
        Car_FreeHandCut_Screen cut = openCut(new Intent(Intent.ACTION_SEND));
        assertFalse(cut.isFinishing());
        assertNull(Car_FreeHandCut_Screen.originalBitmap);
    }

    @Test
    public void handCutGoesToEraseWithWhatTheOutlineEncloses() {
        Car_FreeHandCut_Screen cut = openWithPhoto(carPhoto(400, 300, Color.RED, false));
        // Manual crop attaches the drawing view, and Done stays off until a path is drawn.
        cut.binding.manualcropBtn.performClick();
        idle(100);
        assertNotNull(cut.segmentView.getParent());
        assertFalse(cut.binding.btncuttingdone.isEnabled());

        Bitmap b = shown(cut);
        float cx = b.getWidth() / 2f;
        // With height 300 the body spans 40% to 70% of the height, so 55% puts the diamond's
        // centre inside the red body.
        float cy = b.getHeight() * 0.55f;
        float r = b.getWidth() / 6f;
        traceDiamond(cut.segmentView, cx, cy, r);
        assertEquals(1, CropState.paths.size());
        assertTrue(cut.binding.btncuttingdone.isEnabled());

        idle(1100);
        cut.binding.btncuttingdone.performClick();
        Intent erase = shadowOf(cut).getNextStartedActivityForResult().intent;
        assertEquals(Car_EraseImg_Screen.class.getName(), erase.getComponent().getClassName());
        Bitmap c = Car_FreeHandCut_Screen.cutBitmap;
        // The cut is trimmed to the outline's bounds, whose width is 2r, with 2 pixels of
        // tolerance for rounding.
        assertEquals(Math.round(2 * r), c.getWidth(), 2);
        // Inside: the photo's pixels; at the corners of the bounds (outside the diamond): nothing.
        assertTrue(near(c.getPixel(c.getWidth() / 2, c.getHeight() / 2), b.getPixel((int) cx, (int) cy)));
        // These corners of the bounding box lie outside the diamond, so they must be transparent.
        assertEquals(0, Color.alpha(c.getPixel(2, 2)));
        assertEquals(0, Color.alpha(c.getPixel(c.getWidth() - 3, c.getHeight() - 3)));
    }

    @Test
    public void flatOutlineCountsAsNoSelection() {
        Car_FreeHandCut_Screen cut = openWithPhoto(carPhoto(400, 300, Color.RED, false));
        cut.binding.manualcropBtn.performClick();
        idle(100);
        // Every point lies on y=100, so the outline encloses no area.
        touch(cut.segmentView, MotionEvent.ACTION_DOWN, 40, 100);
        touch(cut.segmentView, MotionEvent.ACTION_MOVE, 120, 100);
        touch(cut.segmentView, MotionEvent.ACTION_MOVE, 200, 100);
        touch(cut.segmentView, MotionEvent.ACTION_UP, 200, 100);
        idle(1100);
        cut.binding.btncuttingdone.performClick();
        Intent erase = shadowOf(cut).getNextStartedActivityForResult().intent;
        assertEquals(Car_EraseImg_Screen.class.getName(), erase.getComponent().getClassName());
        // A selection with no area passes on the very same original object, not a copy.
        assertSame(CropState.originalBitmap, Car_FreeHandCut_Screen.cutBitmap);
    }

    @Test
    public void cancelledEraseBringsBackThePhotoWithAVisibleOutline() {
        Bitmap photo = carPhoto(400, 300, Color.RED, false);
        Car_FreeHandCut_Screen cut = openWithPhoto(photo);
        Bitmap before = shown(cut);
        cut.binding.manualcropBtn.performClick();
        idle(100);
        traceDiamond(cut.segmentView, 100, 100, 40);
        idle(1100);
        cut.binding.btncuttingdone.performClick();
        Intent erase = shadowOf(cut).getNextStartedActivityForResult().intent;

        // Cancelling the erase screen clears the drawn paths and restores the uncut photo.
        shadowOf(cut).receiveResult(erase, Activity.RESULT_CANCELED, null);
        idle(100);
        assertTrue(CropState.paths.isEmpty());
        assertTrue(shown(cut).sameAs(before));
        cut.binding.manualcropBtn.performClick();
        idle(100);
        // Re-entering manual crop must restore a paint colour with non-zero alpha, so new outlines
        // can be seen.
        assertTrue(Color.alpha(PaintHolder.paint.getColor()) > 0);
    }

    @Test
    public void rotateAndFlipTurnThePhoto() {
        Car_FreeHandCut_Screen cut = openWithPhoto(carPhoto(400, 300, Color.RED, true));
        Bitmap b = shown(cut);
        assertTrue(near(b.getPixel(2, 2), Color.GREEN));

        // A quarter turn makes the 400x300 photo portrait and moves the marker from the top left
        // to the top right.
        cut.binding.btncuttingrotate.performClick();
        idle(100);
        Bitmap rotated = shown(cut);
        assertTrue(rotated.getHeight() > rotated.getWidth());
        assertTrue(near(rotated.getPixel(rotated.getWidth() - 3, 2), Color.GREEN));

        // After one quarter turn the flip mirrors top to bottom.
        cut.binding.btncuttingflip.performClick();
        idle(100);
        Bitmap flipped = shown(cut);
        // A vertical mirror of the top-right marker puts it at the bottom right.
        assertTrue(near(flipped.getPixel(flipped.getWidth() - 3, flipped.getHeight() - 3), Color.GREEN));
    }

    @Test
    public void backAsksAndReturnsToTheMainScreen() {
        Car_FreeHandCut_Screen cut = openWithPhoto(carPhoto(400, 300, Color.RED, false));
        cut.binding.btncutingback.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing no closes the dialog and keeps the screen open.
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(cut.isFinishing());

        // The system back gesture raises the same confirmation as the on-screen back button.
        cut.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(cut.isFinishing());
        // Leaving clears the pending flag so the main screen does not reopen with the stale photo.
        assertFalse(Car_Main_Screen.hasPendingResult);
        assertEquals(Car_Main_Screen.class.getName(), shadowOf(cut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScreenOpenedAfterTheFirstClosedIsTheOneKept() {
        ActivityController<Car_FreeHandCut_Screen> first = Robolectric.buildActivity(Car_FreeHandCut_Screen.class).setup();
        // Destroying the first screen must neither leave it as the kept instance nor clear a later
        // one.
        first.pause().stop().destroy();
        Car_FreeHandCut_Screen second = openWithPhoto(carPhoto(400, 300, Color.RED, false));
        assertSame(second, Car_FreeHandCut_Screen.instance);
    }

    @Test
    public void autoCutShowsTheCarAndDoneGoesToErase() {
        Car_FreeHandCut_Screen cut = openWithPhoto(carPhoto(400, 300, Color.RED, false));
        autoCut(cut);
        Bitmap result = Car_FreeHandCut_Screen.resultBitmap;
        assertNotNull(result);
        Bitmap b = shown(cut);
        assertTrue(b.sameAs(result));
        // The white ground becomes transparent; the top-left corner is background.
        assertEquals(0, Color.alpha(b.getPixel(2, 2)));
        // At 55% height the centre is in the red body; at 30% height it is in the blue roof (25%
        // to 40%). This checks both parts survive the cut.
        assertTrue(near(b.getPixel(b.getWidth() / 2, (int) (b.getHeight() * 0.55f)), Color.RED));
        assertTrue(near(b.getPixel(b.getWidth() / 2, (int) (b.getHeight() * 0.3f)), Color.BLUE));
        assertTrue(cut.binding.btncuttingdone.isEnabled());

        idle(1100);
        cut.binding.btncuttingdone.performClick();
        Intent erase = shadowOf(cut).getNextStartedActivityForResult().intent;
        assertEquals(Car_EraseImg_Screen.class.getName(), erase.getComponent().getClassName());
        Bitmap c = Car_FreeHandCut_Screen.cutBitmap;
        // Trimmed to the car: the body spans the width, the roof's corners are clear.
        assertTrue(c.getWidth() < b.getWidth() && c.getHeight() < b.getHeight());
        // The roof is narrower than the body, so the trimmed image's top-left corner stays empty.
        assertEquals(0, Color.alpha(c.getPixel(1, 1)));
        // Just above the bottom edge of the trimmed image, the middle column lies in the red body.
        assertTrue(near(c.getPixel(c.getWidth() / 2, c.getHeight() - 4), Color.RED));
    }

    @Test
    public void tooSmallForegroundShowsNotDetected() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // A 30x30 square is 900 of 120,000 pixels (0.75%), too little foreground for the auto cut
        // to accept.
        fill(photo, 200, 150, 230, 180, Color.RED);
        Car_FreeHandCut_Screen cut = openWithPhoto(photo);
        autoCut(cut);
        assertNull(Car_FreeHandCut_Screen.resultBitmap);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Human body was not detected. Please try using a different photo.",
                ((TextView) dialog.findViewById(R.id.inst_text)).getText().toString());
        // After a rejected auto cut, Done stays disabled and no result bitmap is kept.
        assertFalse(cut.binding.btncuttingdone.isEnabled());
    }

    @Test
    public void aNewPhotoDoesNotShowTheLastPhotosCut() {
        autoCut(openWithPhoto(carPhoto(400, 300, Color.RED, false)));
        assertNotNull(Car_FreeHandCut_Screen.resultBitmap);

        // The second photo's body is green; a red pixel here would mean the first photo's cut was
        // shown again.
        Car_FreeHandCut_Screen second = openWithPhoto(carPhoto(400, 300, Color.GREEN, false));
        autoCut(second);
        Bitmap b = shown(second);
        assertTrue(near(b.getPixel(b.getWidth() / 2, (int) (b.getHeight() * 0.55f)), Color.GREEN));
    }

    @Test
    public void tapFromSecondEditingGoesToEchoAndPassesItsResultOn() {
        // The second editing screen hands its bitmap over through cachedBitmap, with resetPending
        // marking it as new.
        Car_SecondEditing_Screen.cachedBitmap = carPhoto(400, 300, Color.RED, false);
        Car_SecondEditing_Screen.resetPending = true;
        Car_FreeHandCut_Screen cut = openCut(new Intent(RuntimeEnvironment.getApplication(), Car_FreeHandCut_Screen.class));
        cut.binding.manualcropBtn.performClick();
        idle(100);
        // A tap is an outline too small to cut: the whole photo goes on.
        touch(cut.segmentView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(cut.segmentView, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(cut.binding.btncuttingdone.isEnabled());
        idle(1100);
        cut.binding.btncuttingdone.performClick();
        assertTrue(Car_FreeHandCut_Screen.cutBitmap.sameAs(CropState.originalBitmap));
        Intent echo = shadowOf(cut).getNextStartedActivityForResult().intent;
        // From this path, Done leads to the echo screen, not to the erase screen.
        assertEquals(Car_EchoImg_Screen.class.getName(), echo.getComponent().getClassName());
        // The screen waits for the echo result rather than finishing at once.
        assertFalse(cut.isFinishing());
        shadowOf(cut).receiveResult(echo, Activity.RESULT_OK, null);
        // An OK from the echo screen is returned as this screen's own result before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());
        assertTrue(cut.isFinishing());
    }
}
