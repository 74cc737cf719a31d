/*
 * Robolectric tests drive the blur screen end to end. Setup builds a striped photo and hands it to
 * the second editing screen through the static Car_FirstEditing_Screen.resultBitmap. It then
 * clicks that screen's blur button and keeps the launch intent, and each test builds the blur
 * screen from that intent. Strokes are synthetic down, move and up touches on the drawing view.
 * Their effect is measured by rendering the view and averaging the red-channel step between
 * neighbouring pixels along one row. The screens share state through static fields (viewBinding,
 * hasEdits, isOriginalShown, originalBitmap), so tests read them and sometimes preset them
 * directly.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dordavio.carphotobackgroundedit.Library.DrawingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bindings.CarBlurScreenBinding;

@RunWith(RobolectricTestRunner.class)
public class BlurScreenTest {

    /**
     * Kept so a test can check that the source photo itself stays sharp after the blurred copy is
     * returned.
     */
    private Bitmap photo;
    private Car_SecondEditing_Screen second;
    /**
     * The launch intent the second screen recorded; it is reused to build the blur screen and to
     * deliver the result back.
     */
    private Intent blurIntent;

    /** Sharp vertical stripes, 3 px black / 3 px white, opened from the second editing screen. */
    @Before
    public void openFromSecondEditing() {
        // Each row is identical, so a stroke along one row can be told apart from rows it never
        // touched.
        photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 80; y++) {
                // The colour flips every 3 columns: x 0 to 2 give 0, so black; x 3 to 5 give 1, so
                // white; and so on across the 120 columns.
                photo.setPixel(x, y, (x / 3) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        // Set before the second screen is built, since the test relies on that screen showing this
        // photo.
        Car_FirstEditing_Screen.resultBitmap = photo;
        second = Robolectric.buildActivity(Car_SecondEditing_Screen.class).setup().get();
        second.findViewById(R.id.se_btn_blur).performClick();
        // Robolectric only records the launch, so the test has to build the blur screen itself
        // from this intent.
        blurIntent = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Car_Blur_Screen.class.getName(), blurIntent.getComponent().getClassName());
    }

    private Car_Blur_Screen open() {
        Car_Blur_Screen s = Robolectric.buildActivity(Car_Blur_Screen.class, blurIntent).setup().get();
        // Runs work posted during setup, such as the guide dialog, before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /**
     * Coordinates are view pixels: a down at x1, one move at the midpoint and an up at x2, 10 ms
     * apart on the same row.
     */
    private static void stroke(View v, float x1, float x2, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y, 0));
    }

    /** What the view shows: the photo with the strokes over it. */
    private static Bitmap shown(DrawingView v) {
        // Needs a laid-out view, because the bitmap takes the view's current width and height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Mean brightness step between neighbours along row y: about 85 for the sharp stripes. */
    private static double edge(Bitmap b, int y) {
        double sum = 0;
        // Pairs start at x 20, so the window stays inside strokes from 10 to 110. In sharp stripes
        // 27 of the 80 pairs cross a boundary (x = 20, 23, …, 98), each a 255 step, so 27 × 255 /
        // 80 ≈ 86; the tests treat above 80 as sharp and below 30 as soft.
        for (int x = 20; x < 100; x++) {
            sum += Math.abs(Color.red(b.getPixel(x, y)) - Color.red(b.getPixel(x + 1, y)));
        }
        return sum / 80;
    }

    private static void pressBlur(Car_Blur_Screen s) {
        // Selects the blur tool, then advances the main looper 200 ms so delayed work, including
        // closing the wait dialog, completes.
        Car_Blur_Screen.viewBinding.btnBlur.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void opensWithGuideAndRefusesTouchWithoutATool() {
        Car_Blur_Screen s = open();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("Drag your finger to blur photo.", ((TextView) guide.findViewById(R.id.guide_text)).getText().toString());
        DrawingView dv = Car_Blur_Screen.viewBinding.drawingView;
        // A width of 120 matches the photo, so a stroke from 10 to 110 in view pixels covers the
        // whole measured window.
        assertEquals(120, dv.getWidth());
        stroke(dv, 10, 110, 20);
        // With no tool chosen, the touch only raises a toast: no path is recorded and no edit is
        // flagged.
        assertEquals("Select Tools from bottom", ShadowToast.getTextOfLatestToast());
        assertTrue(dv.paths.isEmpty());
        assertFalse(Car_Blur_Screen.hasEdits);
    }

    @Test
    public void blurStrokeSoftensOnlyTheStrokedStripes() {
        Car_Blur_Screen s = open();
        pressBlur(s);
        assertFalse(s.waitDialog.isShowing());
        DrawingView dv = Car_Blur_Screen.viewBinding.drawingView;
        stroke(dv, 10, 110, 20);
        Bitmap b = shown(dv);
        assertTrue("stroked row soft: " + edge(b, 20), edge(b, 20) < 30);
        // Row 70 lies 50 px below the stroke and must keep its full stripe contrast.
        assertTrue("other row sharp: " + edge(b, 70), edge(b, 70) > 80);
        assertTrue(Car_Blur_Screen.hasEdits);
        assertTrue(Car_Blur_Screen.viewBinding.btnBlurUndo.isEnabled());
    }

    @Test
    public void undoRemovesTheStrokeAndRedoBringsItBack() {
        Car_Blur_Screen s = open();
        pressBlur(s);
        DrawingView dv = Car_Blur_Screen.viewBinding.drawingView;
        stroke(dv, 10, 110, 20);
        Car_Blur_Screen.viewBinding.btnBlurUndo.performClick();
        // With a single stroke, undo empties the path list, which disables undo and enables redo.
        assertTrue(edge(shown(dv), 20) > 80);
        assertFalse(Car_Blur_Screen.viewBinding.btnBlurUndo.isEnabled());
        assertTrue(Car_Blur_Screen.viewBinding.btnBlurRedo.isEnabled());
        Car_Blur_Screen.viewBinding.btnBlurRedo.performClick();
        assertTrue(edge(shown(dv), 20) < 30);
        // After redo the redo stack is empty again, so its button turns off.
        assertFalse(Car_Blur_Screen.viewBinding.btnBlurRedo.isEnabled());
    }

    @Test
    public void unblurStrokeBringsTheSharpPixelsBack() {
        Car_Blur_Screen s = open();
        pressBlur(s);
        DrawingView dv = Car_Blur_Screen.viewBinding.drawingView;
        stroke(dv, 10, 110, 20);
        // Blur again closes the panel; Unblur opens it with the original as the brush.
        Car_Blur_Screen.viewBinding.btnBlur.performClick();
        Car_Blur_Screen.viewBinding.btnUnblur.performClick();
        assertTrue(Car_Blur_Screen.isOriginalShown);
        stroke(dv, 10, 110, 20);
        assertTrue(edge(shown(dv), 20) > 80);
        // The blur bar's release keeps unblur mode.
        s.onStopTrackingTouch(Car_Blur_Screen.viewBinding.blurValueSeekBar);
        stroke(dv, 10, 110, 20);
        assertTrue(edge(shown(dv), 20) > 80);
    }

    @Test
    public void releasingTheBarsUntouchedKeepsRadiusAndBrush() {
        Car_Blur_Screen s = open();
        // Neither bar was moved, so the defaults of radius 10 and brush 50 must survive a release.
        s.onStopTrackingTouch(Car_Blur_Screen.viewBinding.blurValueSeekBar);
        s.onStopTrackingTouch(Car_Blur_Screen.viewBinding.blurBrushSizeSeekBar);
        assertEquals(10, s.blurRadius);
        assertEquals(50, s.brushSize);
    }

    @Test
    public void resetClearsAllStrokesAndDoneStillSavesLaterStrokes() {
        Car_Blur_Screen s = open();
        Dialog guide = ShadowDialog.getLatestDialog();
        Car_Blur_Screen.viewBinding.btnBlurReset.performClick();
        // Before any stroke, reset shows no dialog, so the latest dialog is still the guide.
        assertSame("no reset dialog before a stroke", guide, ShadowDialog.getLatestDialog());
        pressBlur(s);
        DrawingView dv = Car_Blur_Screen.viewBinding.drawingView;
        stroke(dv, 10, 110, 20);
        stroke(dv, 10, 110, 60);
        Car_Blur_Screen.viewBinding.btnBlurReset.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to reset photo?", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(R.id.dialog_yes).performClick();
        // Reset clears both stacks, so redo cannot bring the old strokes back.
        assertTrue(dv.paths.isEmpty() && dv.redoPaths.isEmpty());
        Bitmap b = shown(dv);
        // Rows 20 and 60 were both stroked, and both must be sharp again.
        assertTrue(edge(b, 20) > 80 && edge(b, 60) > 80);
        assertFalse(Car_Blur_Screen.hasEdits);
        // A stroke after the reset reaches the saved photo.
        stroke(dv, 10, 110, 60);
        Car_Blur_Screen.viewBinding.btnBlurDone.performClick();
        // Saving completes only after later main-looper work, so the test polls instead of
        // asserting right away.
        waitFinished(s);
        Bitmap out = Car_SecondEditing_Screen.originalBitmap;
        // Only the post-reset stroke on row 60 shows in the saved bitmap; row 20's reset stroke
        // does not.
        assertTrue(edge(out, 60) < 30);
        assertTrue(edge(out, 20) > 80);
    }

    private static void waitFinished(Activity a) {
        // Polls at most 100 rounds of idle plus a 20 ms real sleep, about 2 s, so work handed back
        // from another thread can reach the main looper. The assert below fails if the screen
        // never finished.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneReturnsTheBlurredPhotoToTheSecondEditingScreen() {
        Car_Blur_Screen s = open();
        pressBlur(s);
        stroke(Car_Blur_Screen.viewBinding.drawingView, 10, 110, 20);
        Car_Blur_Screen.viewBinding.btnBlurDone.performClick();
        // The save dialog appears at once on Done and must be gone once the screen finishes.
        assertTrue(s.saveDialog.isShowing());
        waitFinished(s);
        assertFalse(s.saveDialog.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Bitmap out = Car_SecondEditing_Screen.originalBitmap;
        assertEquals(120, out.getWidth());
        assertEquals(80, out.getHeight());
        assertTrue(edge(out, 20) < 30);
        assertTrue(edge(out, 70) > 80);
        // The source photo is still sharp, so the blur was written to a separate bitmap.
        assertTrue(edge(photo, 20) > 80);
        // Delivers the result to the second screen, which must show the very same bitmap object as
        // originalBitmap.
        shadowOf(second).receiveResult(blurIntent, Activity.RESULT_OK, new Intent());
        assertSame(out, ((BitmapDrawable) second.binding.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void backAsksAndYesLeavesWithoutAResult() {
        Car_Blur_Screen s = open();
        // Back asks first. No keeps the screen open; Yes finishes it with RESULT_CANCELED.
        Car_Blur_Screen.viewBinding.btnBlurBack.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d.findViewById(R.id.dialog_no));
        d.findViewById(R.id.dialog_no).performClick();
        assertFalse(s.isFinishing());
        Car_Blur_Screen.viewBinding.btnBlurBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    @Test
    public void flagsLeftByAVisitAreClearedOnTheNext() {
        // Static flags are preset as if a previous visit had left them on. Opening anew must reset
        // them, so a stroke with no tool adds no path.
        Car_Blur_Screen.isAdjustPanelOpen = true;
        Car_Blur_Screen.isOriginalShown = true;
        Car_Blur_Screen.hasEdits = true;
        open();
        stroke(Car_Blur_Screen.viewBinding.drawingView, 10, 110, 20);
        assertTrue(Car_Blur_Screen.viewBinding.drawingView.paths.isEmpty());
        assertFalse(Car_Blur_Screen.isOriginalShown);
    }
}
