/*
 * Robolectric tests that drive the erase screen through its tools, history and exits. Most tests
 * seed the static bitmaps and launch flags that the screen reads when it starts, then build the
 * activity and wait for its EraseView and edit bitmap. They send synthetic touch events at view
 * positions worked out from the centred photo, then check edit-bitmap pixels, the undo list, step
 * files on disk and the dialogs shown. Flood fill, wand and step saving finish asynchronously, so
 * waitFor alternates main-looper idling with short sleeps until a condition holds. The last test
 * calls EraseAsyncTask's tolerance check directly, with no activity.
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
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.editor.EraseAsyncTask;
import app.editor.EraseView;

@RunWith(RobolectricTestRunner.class)
public class EraseScreenTest {

    /**
     * Fixed opaque colours, so pixel checks can compare exact ARGB values and tell leftover
     * background from car.
     */
    private static final int GREEN = Color.rgb(32, 160, 64);
    private static final int RED = Color.rgb(192, 32, 32);

    /**
     * Kept so a test can drive the lifecycle on to destroy after its checks.
     */
    private ActivityController<Car_EraseImg_Screen> controller;
    private Car_EraseImg_Screen screen;
    private EraseView view;
    /**
     * Top-left of the photo inside the EraseView, filled by open and used by x and y to map photo
     * fractions to view coordinates.
     */
    private float offX;
    private float offY;
    private int bw;
    private int bh;

    /** A cut: plain green leftover background on the left half, the red car on the right. */
    private static Bitmap cut(boolean withCar) {
        // ARGB_8888 keeps an alpha channel, so erased pixels read back with alpha 0.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(GREEN);
        if (withCar) {
            // Columns 100 to 199 are the right half, so any u above 0.5 lands on red.
            for (int x = 100; x < 200; x++) {
                for (int y = 0; y < 100; y++) {
                    b.setPixel(x, y, RED);
                }
            }
        }
        return b;
    }

    @Before
    public void reset() {
        // The screen opens with this bitmap when neither launch flag below is set.
        Car_FreeHandCut_Screen.cutBitmap = cut(true);
        Car_FirstEditing_Screen.launchingActivity = false;
        Car_EchoImg_Screen.eraseLaunched = false;
        // Cleared so a test sees only what Done writes into it.
        Car_EraseImg_Screen.erasedBitmap = null;
    }

    @After
    public void clearFlags() {
        Car_FirstEditing_Screen.launchingActivity = false;
        Car_EchoImg_Screen.eraseLaunched = false;
        // Set by one test only; cleared so the echo image cannot become the source of a later
        // test.
        Car_EchoImg_Screen.currentBitmap = null;
    }

    private static void idle() {
        // Runs only the main-looper tasks already due; it does not move the looper clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of a 10 ms sleep, about 4 s plus idling, before the final assert
        // fails the test.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Toolbar taps are debounced for 500 ms, so the clock moves on first. */
    private static void click(View v) {
        // Moving the looper clock 600 ms past the last tap clears the 500 ms window; without it a
        // second toolbar tap in the same test would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // performClick returns true only when a click listener is set, so this also checks the
        // button is wired.
        assertTrue(v.performClick());
        idle();
    }

    private void open() throws InterruptedException {
        // setup runs create, start, resume and visible, so the view is laid out and has a size.
        controller = Robolectric.buildActivity(Car_EraseImg_Screen.class).setup();
        screen = controller.get();
        // Both are filled in after setup returns, hence the wait instead of a direct read.
        waitFor(() -> screen.eraseView != null && screen.editBitmap != null);
        view = screen.eraseView;
        bw = Car_EraseImg_Screen.sourceBitmap.getWidth();
        bh = Car_EraseImg_Screen.sourceBitmap.getHeight();
        // Half the spare width and height, truncated by integer division: a 481 px wide view with
        // a 200 px photo gives offX 140, not 140.5.
        offX = (view.getWidth() - bw) / 2;
        offY = (view.getHeight() - bh) / 2;
    }

    /** View x of the fraction u across the photo. */
    private float x(double u) {
        // With bw 200, u = 0.6 gives offX + 120.
        return offX + (float) (u * bw);
    }

    private float y(double v) {
        return offY + (float) (v * bh);
    }

    private int pixel(float x, float y) {
        // View coordinates are used as edit-bitmap coordinates unchanged, so these checks rely on
        // the image matrix being left unpanned after open.
        return screen.editBitmap.getPixel((int) x, (int) y);
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time equals event time, with one pointer and no meta state.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    private void touch2(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0 and 1 match their indices, which the POINTER_DOWN index shift in the
            // zoom test relies on.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        long t = SystemClock.uptimeMillis();
        // Two pointers, no meta state or buttons, precision 1, device id, edge flags, source and
        // flags 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A horizontal finger stroke from u0 to u1 at height v. */
    private void stroke(double u0, double u1, double v) {
        touch(MotionEvent.ACTION_DOWN, x(u0), y(v));
        // MOVE events every 10 px from 10 px past the start while still at or before the end: with
        // bw 200, 0.6 to 0.9 spans 60 px and gives six moves, the last at x(0.9).
        for (float px = x(u0) + 10; px <= x(u1); px += 10) {
            touch(MotionEvent.ACTION_MOVE, px, y(v));
        }
        // UP is always sent at the end point, even when the last move stopped short of it.
        touch(MotionEvent.ACTION_UP, x(u1), y(v));
    }

    private void eraseTool() {
        // The tool is picked before the offset bar is set.
        click(screen.binding.mivErase);
        // The erase offset bar raises the working point above the finger; 0 erases under it.
        screen.binding.msbOffset.setProgress(0);
    }

    private File stepFile(int id) {
        // Step images live under filesDir/step and are named by step index, starting at 0.
        return new File(new File(screen.getFilesDir(), "step"), "IMG_" + id + ".png");
    }

    private void waitForStep(int id) throws InterruptedException {
        waitFor(() -> stepFile(id).length() > 0);
        // A nonzero length can be seen while the file is still being written, so the extra 200 ms
        // gives the write time to finish before the test goes on.
        Thread.sleep(200);
    }

    private Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog gives the most recently created dialog; requiring it to be showing makes
        // a stale, dismissed one fail.
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }

    private static String text(Dialog d, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void opensInMoveModeAndOneFingerPansTwoFingersZoom() throws Exception {
        open();
        // The move and zoom tool is active as soon as the screen opens.
        assertTrue(screen.binding.mivZoom.isActivated());
        assertEquals(GREEN, pixel(x(0.25), y(0.5)));

        // A one-finger drag by (30, 20) should show up exactly as the translation of imageMatrix,
        // so the matrix starts with no translation of its own.
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        touch(MotionEvent.ACTION_UP, 130, 120);
        float[] m = new float[9];
        view.imageMatrix.getValues(m);
        assertEquals(30f, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, m[Matrix.MTRANS_Y], 0.01f);

        // Finger 0 goes down first; the event below adds finger 1, with pointer index 1 shifted
        // into the action.
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        touch2(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        // The fingers go from 100 px apart to 200 px apart, so the scale doubles to 2.
        touch2(MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
        view.imageMatrix.getValues(m);
        assertEquals(2f, m[Matrix.MSCALE_X], 0.01f);
        assertEquals(2f, m[Matrix.MSCALE_Y], 0.01f);
        // Moving and zooming edit nothing.
        assertTrue(screen.undoList.isEmpty());
        assertEquals(GREEN, pixel(x(0.25), y(0.5)));
    }

    @Test
    public void eraseStrokeClearsThePixelsUnderIt() throws Exception {
        open();
        eraseTool();
        assertEquals(View.VISIBLE, screen.binding.erasesublayout.getVisibility());
        assertEquals("0%", screen.binding.offsetSbTxt.getText().toString());
        assertFalse(screen.binding.mivUndo.isEnabled());

        stroke(0.6, 0.9, 0.5);
        // The whole stroke, its last segment included, is gone at once.
        assertEquals(0, Color.alpha(pixel(x(0.75), y(0.5))));
        // A point 8 px before the end lies on the final stretch of the stroke, up to the last
        // move.
        assertEquals(0, Color.alpha(pixel(x(0.9) - 8, y(0.5))));
        // 40 px below the stroke stays red, so the brush reaches less than 40 px from the finger
        // line.
        assertEquals(RED, pixel(x(0.75), y(0.5) + 40));
        assertEquals(1, screen.undoList.size());
        assertTrue(screen.binding.mivUndo.isEnabled());
        // Step 0 is the saved image of this single stroke.
        waitForStep(0);
    }

    @Test
    public void restorePaintsTheOriginalBackInRegister() throws Exception {
        // Green above red: the photo sits centred with an offset, so a shift would show.
        Bitmap photo = cut(false);
        // Rows 50 to 99 become red, so the top half is green and the bottom half red.
        for (int x = 0; x < 200; x++) {
            for (int y = 50; y < 100; y++) {
                photo.setPixel(x, y, RED);
            }
        }
        Car_FreeHandCut_Screen.cutBitmap = photo;
        open();
        eraseTool();
        // One erase stroke through each colour band, at a quarter and three quarters of the
        // height.
        stroke(0.1, 0.9, 0.25);
        stroke(0.1, 0.9, 0.75);
        assertEquals(0, Color.alpha(pixel(x(0.5), y(0.25))));
        assertEquals(0, Color.alpha(pixel(x(0.5), y(0.75))));
        // Steps 0 and 1 are the two erase strokes.
        waitForStep(1);

        click(screen.binding.mivRestore);
        assertTrue(screen.binding.mivRestore.isActivated());
        assertFalse(screen.binding.mivErase.isActivated());
        stroke(0.1, 0.9, 0.25);
        stroke(0.1, 0.9, 0.75);
        // Each band gets back its own colour, so restore reads the source at the same position it
        // paints.
        assertEquals(GREEN, pixel(x(0.5), y(0.25)));
        assertEquals(RED, pixel(x(0.5), y(0.75)));
        // Two erase and two restore strokes, one undo entry each.
        assertEquals(4, screen.undoList.size());
        waitForStep(3);
    }

    @Test
    public void magicClearRemovesThePlainColourNearTheTouch() throws Exception {
        open();
        click(screen.binding.mivMClear);
        assertEquals(View.VISIBLE, screen.binding.magicsublayout.getVisibility());
        // Offset 0 puts the working point under the finger.
        screen.binding.msbMClearOffset.setProgress(0);
        // The radius bar is left as the layout sets it: the first layout gives it to the tool.
        assertEquals("45%", screen.binding.mClearRadiusSbTxt.getText().toString());

        float tx = x(0.25);
        float ty = y(0.5);
        touch(MotionEvent.ACTION_DOWN, tx, ty);
        // The fill is awaited before UP, so the clearing happens while the finger is still down.
        touch(MotionEvent.ACTION_MOVE, tx, ty);
        waitFor(() -> !view.floodRunning && Color.alpha(pixel(tx, ty)) == 0);
        touch(MotionEvent.ACTION_UP, tx, ty);

        // 30 px from the touch is inside the reach set by the 45 % radius, and 70 px is outside
        // it.
        assertEquals(0, Color.alpha(pixel(tx - 30, ty)));
        assertEquals(0, Color.alpha(pixel(tx, ty + 30)));
        assertEquals(GREEN, pixel(tx - 70, ty));
        // The red car is a different colour and stays, even though the fill started next to it.
        assertEquals(RED, pixel(x(0.75), ty));
        assertEquals(1, screen.undoList.size());
        waitForStep(0);
    }

    @Test
    public void autoClearRemovesTheConnectedAreaOfTheTappedColour() throws Exception {
        open();
        click(screen.binding.mivAClear);
        assertEquals(View.VISIBLE, screen.binding.autosublayout.getVisibility());

        touch(MotionEvent.ACTION_DOWN, x(0.25), y(0.5));
        touch(MotionEvent.ACTION_UP, x(0.25), y(0.5));
        // A tap with the auto tool shows a progress dialog while the wand runs.
        Dialog wait = latestDialog();
        assertTrue(wait instanceof ProgressDialog);
        assertEquals("Please wait", shadowOf((ProgressDialog) wait).getMessage().toString());

        waitFor(() -> !view.wandRunning);
        assertFalse(wait.isShowing());
        // A 3 x 3 grid over the left half, up to 0.45 so as to stay clear of the border at 0.5;
        // every point is connected green, so all are cleared.
        for (double u : new double[] {0.02, 0.25, 0.45}) {
            for (double v : new double[] {0.05, 0.5, 0.95}) {
                assertEquals(0, Color.alpha(pixel(x(u), y(v))));
            }
        }
        // Opposite corners of the red half remain, so the fill stops at the colour border.
        assertEquals(RED, pixel(x(0.55), y(0.05)));
        assertEquals(RED, pixel(x(0.95), y(0.95)));
        assertEquals(1, screen.undoList.size());
        assertTrue(screen.binding.mivUndo.isEnabled());
        waitForStep(0);
    }

    @Test
    public void undoAndRedoStepThroughTheSavedSteps() throws Exception {
        open();
        eraseTool();
        stroke(0.6, 0.9, 0.3);
        // Each stroke's step file is awaited, so undo has both steps on disk.
        waitForStep(0);
        stroke(0.6, 0.9, 0.7);
        waitForStep(1);
        float a = y(0.3);
        float b = y(0.7);
        float cx = x(0.75);

        click(screen.binding.mivUndo);
        // Undo loads the earlier step asynchronously, so the test waits for the second stroke's
        // row to turn red again.
        waitFor(() -> pixel(cx, b) == RED);
        assertEquals(0, Color.alpha(pixel(cx, a)));
        assertTrue(screen.binding.mivRedo.isEnabled());

        click(screen.binding.mivUndo);
        waitFor(() -> pixel(cx, a) == RED && pixel(cx, b) == RED);
        // Two undos go back to the opened image, and undo is disabled there.
        assertFalse(screen.binding.mivUndo.isEnabled());

        click(screen.binding.mivRedo);
        waitFor(() -> Color.alpha(pixel(cx, a)) == 0);
        assertEquals(RED, pixel(cx, b));

        click(screen.binding.mivRedo);
        waitFor(() -> Color.alpha(pixel(cx, b)) == 0);
        assertEquals(0, Color.alpha(pixel(cx, a)));
        // After replaying both steps, redo is disabled and undo is available again.
        assertFalse(screen.binding.mivRedo.isEnabled());
        assertTrue(screen.binding.mivUndo.isEnabled());
    }

    @Test
    public void resetAsksThenBringsTheFirstImageBack() throws Exception {
        open();
        click(screen.binding.mivReset);
        // With nothing edited, reset only shows a toast and no dialog.
        assertEquals("No more reset", ShadowToast.getTextOfLatestToast());

        eraseTool();
        stroke(0.1, 0.9, 0.5);
        waitForStep(0);
        click(screen.binding.mivReset);
        Dialog d = latestDialog();
        assertEquals("Are you sure you want to reset?", text(d, R.id.dialog_message));
        // Yes confirms, and the first image replaces the edits.
        d.findViewById(R.id.dialog_yes).performClick();
        idle();

        assertFalse(d.isShowing());
        assertEquals(GREEN, pixel(x(0.3), y(0.5)));
        assertEquals(RED, pixel(x(0.7), y(0.5)));
        // Reset also empties the history, so undo is disabled.
        assertTrue(screen.undoList.isEmpty());
        assertFalse(screen.binding.mivUndo.isEnabled());
    }

    @Test
    public void doneWithContentLeftOpensFirstEditingWithTheResult() throws Exception {
        open();
        Bitmap input = Car_EraseImg_Screen.sourceBitmap;
        eraseTool();
        stroke(0.6, 0.9, 0.5);
        waitForStep(0);
        click(screen.binding.mivFinish);

        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Car_FirstEditing_Screen.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        Bitmap out = Car_EraseImg_Screen.erasedBitmap;
        // Done hands over the edit bitmap itself, not a copy.
        assertSame(screen.editBitmap, out);
        assertEquals(0, Color.alpha(out.getPixel((int) x(0.75), (int) y(0.5))));
        // The input is kept apart from the result.
        assertSame(input, Car_EraseImg_Screen.sourceBitmap);

        // The first editing screen takes the erased car as its photo.
        ConfigurationInfo gl = new ConfigurationInfo();
        // The major version sits in the upper 16 bits, so 0x20000 reports OpenGL ES 2.0, which the
        // first editing screen needs to build.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        // Started with the very intent Done produced.
        Robolectric.buildActivity(Car_FirstEditing_Screen.class, next).setup();
        idle();
        assertSame(out, Car_FirstEditing_Screen.originalBitmap);
    }

    @Test
    public void doneFromFirstEditingOrEchoReturnsOk() throws Exception {
        Bitmap photo = cut(true);
        // With this flag set, the erase screen was opened from the first editing screen and Done
        // returns a result instead of starting it.
        Car_FirstEditing_Screen.launchingActivity = true;
        Car_FirstEditing_Screen.originalBitmap = photo;
        open();
        click(screen.binding.mivFinish);
        // Null means no activity was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertSame(screen.editBitmap, Car_EraseImg_Screen.erasedBitmap);

        Car_FirstEditing_Screen.launchingActivity = false;
        Car_EchoImg_Screen.eraseLaunched = true;
        Car_EchoImg_Screen.currentBitmap = cut(false);
        // With cutBitmap null, the all-green echo image is the only photo the screen can show.
        Car_FreeHandCut_Screen.cutBitmap = null;
        open();
        // The echo's image is the one shown: all green.
        assertEquals(GREEN, pixel(x(0.75), y(0.5)));
        click(screen.binding.mivFinish);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void doneOnAnEmptyImageWarnsAndResetStillBringsTheInputBack() throws Exception {
        // An all-green photo with no car, so one auto-clear tap removes everything.
        Car_FreeHandCut_Screen.cutBitmap = cut(false);
        open();
        click(screen.binding.mivAClear);
        touch(MotionEvent.ACTION_DOWN, x(0.5), y(0.5));
        touch(MotionEvent.ACTION_UP, x(0.5), y(0.5));
        waitFor(() -> !view.wandRunning);
        // The wand's result is awaited as step 0 before Done is tried.
        waitForStep(0);

        click(screen.binding.mivFinish);
        Dialog warning = latestDialog();
        assertEquals("You erase whole Photo, please click on reset button and erase photo", text(warning, R.id.dialog_message));
        // The warning keeps the user on this screen: nothing is started and the activity is not
        // finishing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        warning.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertFalse(warning.isShowing());

        click(screen.binding.mivReset);
        latestDialog().findViewById(R.id.dialog_yes).performClick();
        idle();
        // Reset still brings back the opened image after the whole photo was cleared.
        assertEquals(GREEN, pixel(x(0.5), y(0.5)));
    }

    @Test
    public void backAsksFirst() throws Exception {
        open();
        click(screen.binding.mivBack);
        Dialog ask = latestDialog();
        // No dismisses the question and the screen stays open.
        ask.findViewById(R.id.dialog_no).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());

        // The system back goes through the same question as the toolbar button.
        screen.getOnBackPressedDispatcher().onBackPressed();
        idle();
        Dialog again = latestDialog();
        again.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // Leaving through Yes reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void closingDeletesTheStepImages() throws Exception {
        open();
        eraseTool();
        stroke(0.6, 0.9, 0.5);
        waitForStep(0);
        // Step images are deleted when the activity is destroyed.
        controller.pause().stop().destroy();
        assertFalse(stepFile(0).exists());
    }

    /** Magic clear's colour range narrows towards the circle's edge on every channel. */
    @Test
    public void magicToleranceNarrowsOnRedAndGreenToo() {
        // Built without an owner, so only the colour-range and distance logic is exercised.
        EraseAsyncTask task = new EraseAsyncTask(null);
        task.computeColorRange(Color.rgb(200, 100, 100));
        // radiusSquared is set to match radius (40 x 40 = 1600) by hand.
        task.center = new Point(50, 50);
        task.radius = 40;
        task.radiusSquared = 1600;
        // A red channel 15 above the base passes 1 px from the centre but fails 39 px out, where
        // the range has narrowed.
        assertTrue(task.isWithinTolerance(Color.rgb(215, 100, 100), 51, 50));
        assertFalse(task.isWithinTolerance(Color.rgb(215, 100, 100), 89, 50));
        assertTrue(task.isWithinTolerance(Color.rgb(200, 115, 100), 50, 51));
        assertFalse(task.isWithinTolerance(Color.rgb(200, 115, 100), 50, 89));
        // The exact base colour passes at 39 px (1521 is at most 1600) and fails at 41 px (1681 is
        // over 1600), outside the circle.
        assertTrue(task.isWithinTolerance(Color.rgb(200, 100, 100), 89, 50));
        assertFalse(task.isWithinTolerance(Color.rgb(200, 100, 100), 91, 50));
    }
}
