/*
 * Robolectric tests of the colour splash screen, opened the way the app does it. A blue photo with
 * a yellow right quarter goes in through Car_FirstEditing_Screen.resultBitmap, the splash button's
 * launch intent is captured, and the splash screen is built from it. The screen starts showing the
 * photo in grey. Each brush tool (original, erase, colour) is checked by stroking along one image
 * row and reading pixels of the view's resultBitmap. Strokes are given in image pixels and mapped
 * to screen points through the view's matrix values, so they hit the same photo pixels at any
 * display scale.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClrSplashScreenTest {

    /**
     * Its channels differ by far more than the grey tolerance of 3, so coloured and grey pixels
     * are easy to tell apart. Its red of 40 is also the baseline for the tint test.
     */
    private static final int BLUE = Color.rgb(40, 90, 200);
    private Car_SecondEditing_Screen second;
    private Intent splashIntent;
    private Car_ClrSplash_Screen screen;
    private Car_CustomClrSplashView view;

    /** A blue photo with a yellow right quarter, opened from the second editing screen. */
    @Before
    public void openFromSecondEditing() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // Columns 150 to 199 turn yellow, so a stroke across the row crosses both colours.
        for (int x = 150; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, Color.YELLOW);
            }
        }
        Car_FirstEditing_Screen.resultBitmap = photo;
        second = Robolectric.buildActivity(Car_SecondEditing_Screen.class).setup().get();
        second.findViewById(R.id.se_btn_splash).performClick();
        splashIntent = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Car_ClrSplash_Screen.class.getName(), splashIntent.getComponent().getClassName());
        screen = Robolectric.buildActivity(Car_ClrSplash_Screen.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The binding is static; the view is cached here and must be re-read whenever a new screen
        // is built.
        view = Car_ClrSplash_Screen.binding.drawingView;
    }

    /** A horizontal stroke along image row iy, given in image pixels. */
    private void stroke(float ix1, float ix2, float iy) {
        // The values follow android.graphics.Matrix order: index 0 is x scale, 2 is x translation,
        // 4 is y scale, 5 is y translation. Screen = translation + image × scale; with scale 2 and
        // translation 30, image x 10 lands at screen x 50.
        float[] m = view.matrixValues;
        float x1 = m[2] + ix1 * m[0], x2 = m[2] + ix2 * m[0], y = m[5] + iy * m[4];
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y, 0));
        // The second move reaches the end point before the up, so the whole span is drawn as
        // moves.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x2, y, 0));
    }

    private int px(int x, int y) {
        return view.resultBitmap.getPixel(x, y);
    }

    private static boolean grey(int c) {
        // Grey means red and green each within 2 of blue; the splash's grey rendering leaves the
        // channels nearly equal.
        return Math.abs(Color.red(c) - Color.blue(c)) < 3 && Math.abs(Color.green(c) - Color.blue(c)) < 3;
    }

    @Test
    public void opensGreyWithIntroAndRefusesTouchWithoutATool() {
        Dialog intro = ShadowDialog.getLatestDialog();
        assertEquals("Drag your finger on photo to apply color splash effect on photo.",
                ((TextView) intro.findViewById(R.id.guide_text)).getText().toString());
        // The drawable is the same object as resultBitmap, so reading resultBitmap reads what is
        // on screen.
        assertSame(view.resultBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(grey(px(20, 50)) && grey(px(170, 50)));
        stroke(10, 190, 50);
        assertEquals("Select Tools from bottom", ShadowToast.getTextOfLatestToast());
        // With no tool chosen the stroke is refused, and the pixel under it stays grey.
        assertTrue(grey(px(100, 50)));
    }

    @Test
    public void originalStrokeBringsColourBackUnderTheStrokeOnly() {
        Car_ClrSplash_Screen.binding.btnCoriginal.performClick();
        // The brush-size bar shows for Original and moving it changes the brush.
        assertTrue(Car_ClrSplash_Screen.binding.colorSizeSeekLay.isShown());
        float size = Car_CustomClrSplashView.brushSize;
        Car_ClrSplash_Screen.binding.seekBrushSize.setProgress(20);
        // With delta 0.5, the brush size must change by more than half a unit when the slider
        // moves to 20.
        assertNotEquals(size, Car_CustomClrSplashView.brushSize, 0.5f);
        stroke(10, 190, 20);
        // x 60 lies in the blue part and x 170 in the yellow part of stroked row 20; row 90 was
        // not stroked and stays grey.
        assertEquals(BLUE, px(60, 20));
        assertEquals(Color.YELLOW, px(170, 20));
        assertTrue(grey(px(60, 90)));
    }

    @Test
    public void eraseStrokeGreysItAgain() {
        Car_ClrSplash_Screen.binding.btnCoriginal.performClick();
        stroke(10, 190, 20);
        Car_ClrSplash_Screen.binding.btnCerase.performClick();
        // The label names the active tool, and the size bar is shown for Erase as well.
        assertEquals("Erase", Car_ClrSplash_Screen.binding.brushText.getText().toString());
        assertTrue(Car_ClrSplash_Screen.binding.colorSizeSeekLay.isShown());
        stroke(10, 190, 20);
        assertTrue(grey(px(60, 20)) && grey(px(170, 20)));
    }

    @Test
    public void colourStrokeWithPickedRedTintsTowardsRedAndOpacityStrengthens() {
        Car_ClrSplash_Screen.binding.btnCcolor.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker opens on yellow; the top of the hue bar is hue 0, red.
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A down and up at y 0 on the hue bar picks the top of the bar.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 0, 0));
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the picker and idling sets the colour-applied flag.
        assertTrue(screen.isColorApplied);
        stroke(10, 190, 20);
        int weak = px(60, 20);
        // Red above 60 is 20 above the photo's 40, and blue below 200 has dropped from 200: the
        // pixel is tinted toward red, but only lightly.
        assertTrue(Color.red(weak) > 40 + 20 && Color.blue(weak) < 200);
        assertTrue(grey(px(60, 90)));
        // A stronger opacity tints the next stroke more.
        Car_ClrSplash_Screen.binding.seekColorOpacity.setProgress(140);
        // A different row, 60, is stroked so the first tint can still be read for comparison.
        stroke(10, 190, 60);
        int strong = px(60, 60);
        // At opacity 140 the red rises more than 40 above the weaker stroke's red.
        assertTrue(Color.red(strong) > Color.red(weak) + 40);
    }

    @Test
    public void cancelledPickerLeavesThePlainColourBrush() {
        Car_ClrSplash_Screen.binding.btnCcolor.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isColorApplied);
        // Cancelling leaves the colour adjustment panel hidden and the colour not applied.
        assertEquals(View.GONE, Car_ClrSplash_Screen.binding.colorAdjustLay.getVisibility());
        // The panel flag is forced on so the stroke is accepted; the brush then restores the
        // photo's own blue.
        Car_ClrSplash_Screen.isPanelVisible = true;
        stroke(10, 190, 20);
        assertEquals(BLUE, px(60, 20));
    }

    @Test
    public void brushPreviewAndStrokeShowTheSlidersSizeOnScreen() {
        // Slider 70 is a 120 px brush on screen, whatever the photo's scale.
        assertEquals(70, Car_ClrSplash_Screen.binding.seekBrushSize.getProgress());
        Car_PaintBrushView preview = Car_ClrSplash_Screen.binding.magnifyingView;
        // Preview radius ratio times brushScale gives on-screen pixels: 120 at slider 70 and 60 at
        // slider 10.
        assertEquals(120f, preview.shapeRadiusRatio * Car_CustomClrSplashView.brushScale, 0.5f);
        Car_ClrSplash_Screen.binding.seekBrushSize.setProgress(10);
        assertEquals(60f, preview.shapeRadiusRatio * Car_CustomClrSplashView.brushScale, 0.5f);
        // The stroke's size times sizeScale gives the same 60, so the preview matches the real
        // stroke.
        assertEquals(60f, Car_CustomClrSplashView.brushSize * view.sizeScale, 0.5f);
    }

    @Test
    public void resetBringsBackAllGrey() {
        Car_ClrSplash_Screen.binding.btnCoriginal.performClick();
        stroke(10, 190, 20);
        Car_ClrSplash_Screen.binding.btnCuttingReset.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to reset photo?", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(R.id.dialog_yes).performClick();
        assertTrue(grey(px(60, 20)) && grey(px(170, 20)));
        // Reset also puts the brush slider back to its default of 70.
        assertEquals(70, Car_ClrSplash_Screen.binding.seekBrushSize.getProgress());
    }

    @Test
    public void doneReturnsTheSplashToTheSecondEditingScreen() {
        Car_ClrSplash_Screen.binding.btnCoriginal.performClick();
        stroke(10, 190, 20);
        Car_ClrSplash_Screen.binding.btnCsplashDone.performClick();
        // Done finishes at once with RESULT_OK, and the view's own resultBitmap object becomes
        // originalBitmap.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertSame(view.resultBitmap, Car_SecondEditing_Screen.originalBitmap);
        // Once the result arrives, the second screen shows the stroked row in colour and the
        // untouched row in grey.
        shadowOf(second).receiveResult(splashIntent, Activity.RESULT_OK, new Intent());
        Bitmap shown = ((BitmapDrawable) second.binding.mainImage.getDrawable()).getBitmap();
        assertEquals(BLUE, shown.getPixel(60, 20));
        assertTrue(grey(shown.getPixel(60, 90)));
    }

    @Test
    public void backAsksAndYesLeavesWithoutAResult() {
        Car_ClrSplash_Screen.binding.btnCsplashBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_no).performClick();
        assertFalse(screen.isFinishing());
        Car_ClrSplash_Screen.binding.btnCsplashBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void panelFlagLeftOpenIsClearedOnTheNextVisit() {
        Car_ClrSplash_Screen.binding.btnCoriginal.performClick();
        // Choosing a tool sets the static panel flag, which outlives this screen.
        assertTrue(Car_ClrSplash_Screen.isPanelVisible);
        // A fresh screen from the same intent must clear the flag, so the stroke below is refused
        // and the pixel stays grey.
        screen = Robolectric.buildActivity(Car_ClrSplash_Screen.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The static binding now points at the new screen's views, so the view is re-read.
        view = Car_ClrSplash_Screen.binding.drawingView;
        stroke(10, 190, 20);
        assertTrue(grey(px(60, 20)));
    }
}
