/*
 * Robolectric tests of the echo screen, which shows one cut-out image in many image views laid out
 * by selectable frame layouts. One further test walks the whole path from the second editing
 * screen through gallery pick, hand cut, echo and save. Images move through static fields:
 * Car_FreeHandCut_Screen.cutBitmap carries the cut in, Car_EraseImg_Screen.erasedBitmap carries
 * the erase screen's output, and Car_EchoImg_Screen.currentBitmap holds the echo image and, after
 * Done, the capture. Each test builds the screen, acts through its buttons or synthetic touches,
 * and checks which bitmap object each view shows, which layouts are visible, and the size and
 * trimmed borders of the capture.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordavio.carphotobackgroundedit.Library.Car_EchoMirrorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import prompt.PromptView;

@RunWith(RobolectricTestRunner.class)
public class EchoScreenTest {

    /**
     * Kept so tests can check which screens show this exact object.
     */
    private Bitmap cut;

    /** A cut: a transparent bitmap with an opaque red block on its left half. */
    @Before
    public void makeCut() {
        // Columns 0 to 29 in rows 5 to 34 are red, and every other pixel stays 0, fully
        // transparent. A horizontal flip should therefore put red at column 59 and leave column 0
        // clear.
        cut = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 30; x++) {
            for (int y = 5; y < 35; y++) {
                cut.setPixel(x, y, Color.RED);
            }
        }
        Car_FreeHandCut_Screen.cutBitmap = cut;
        // Static fields outlive a test, so the erase flag and the erase result are reset before
        // each one.
        Car_EchoImg_Screen.eraseLaunched = false;
        Car_EraseImg_Screen.erasedBitmap = null;
    }

    private Car_EchoImg_Screen open() {
        ActivityController<Car_EchoImg_Screen> c = Robolectric.buildActivity(Car_EchoImg_Screen.class).setup();
        // Runs work posted during setup, such as the instruction overlay, before tests look at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static Bitmap shown(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Depth-first search of the view tree for the first PromptView. It returns null when none is
     * attached, which is how a test sees that the overlay was removed.
     */
    private static PromptView findPrompt(View v) {
        if (v instanceof PromptView) {
            return (PromptView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PromptView p = findPrompt(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Drags from the view's centre in four equal moves 10 ms apart, then lifts at the full offset.
     * For dx 40 the moves pass +10, +20, +30 and +40. Idling afterwards applies any posted
     * position change.
     */
    private static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(down);
        for (int i = 1; i <= 4; i++) {
            MotionEvent move = MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0);
            v.dispatchTouchEvent(move);
        }
        MotionEvent up = MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy, 0);
        v.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCutInTheFirstFrameAndTheInstructionUntilTapped() {
        Car_EchoImg_Screen screen = open();
        assertSame(cut, Car_EchoImg_Screen.currentBitmap);
        assertSame(cut, shown(screen.imageAa));
        assertSame(cut, shown(screen.imageLi));
        // The image keeps an alpha of 210 out of 255, both on entry and after a flip.
        assertEquals(210, screen.imageAc.getImageAlpha());
        // The first frame layout is visible on entry and the third is not.
        assertEquals(View.VISIBLE, screen.mirrorEffect1.getVisibility());
        assertEquals(View.INVISIBLE, screen.mirrorEffect3.getVisibility());

        PromptView prompt = findPrompt(screen.getWindow().getDecorView());
        assertNotNull(prompt);
        assertEquals("Lock : Don't move image. \nUnlock : Move image.", prompt.contentView.getText().toString());
        long t = SystemClock.uptimeMillis();
        // A tap, down then up at (10, 10), must dismiss the overlay without finishing the screen.
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        prompt.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        assertNull(findPrompt(screen.getWindow().getDecorView()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGoneViewDoesNotStopTheLayoutOfTheOnesAfterIt() {
        // A GONE child goes in first and a visible child last; after an exact 300 × 200 measure
        // and layout, the later child must get a real width.
        Car_EchoMirrorView mirror = open().findViewById(R.id.tagLayout);
        View gone = new View(mirror.getContext());
        gone.setVisibility(View.GONE);
        View after = new View(mirror.getContext());
        mirror.addView(gone, 0);
        mirror.addView(after);
        mirror.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        mirror.layout(0, 0, 300, 200);
        assertTrue(after.getWidth() > 0);
    }

    @Test
    public void frameButtonShowsItsLayoutAndMirrorButtonTogglesTheStrip() {
        Car_EchoImg_Screen screen = open();
        // performClick returns true only when a click listener ran.
        assertTrue(screen.frame3.performClick());
        assertEquals(View.VISIBLE, screen.mirrorEffect3.getVisibility());
        assertEquals(View.INVISIBLE, screen.mirrorEffect1.getVisibility());
        // The created-from resource id shows which icon each frame button holds: pressed for the
        // chosen frame, normal for the rest.
        assertEquals(R.drawable.ic_c_press, shadowOf(screen.frame3.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_a_normal, shadowOf(screen.frame1.getDrawable()).getCreatedFromResId());
        assertSame(cut, shown(screen.imageCa));

        // The mirror button toggles the frames strip between GONE and VISIBLE.
        screen.mirrorButton.performClick();
        assertEquals(View.GONE, screen.framesScroll.getVisibility());
        screen.mirrorButton.performClick();
        assertEquals(View.VISIBLE, screen.framesScroll.getVisibility());
    }

    @Test
    public void flipMirrorsTheCutInEveryImage() {
        Car_EchoImg_Screen screen = open();
        screen.flipButton.performClick();
        Bitmap flipped = Car_EchoImg_Screen.currentBitmap;
        // The flip produces a new bitmap rather than changing the cut.
        assertNotEquals(cut, flipped);
        // In a 60-wide image the red columns 0 to 29 mirror to 30 to 59.
        assertEquals(Color.RED, flipped.getPixel(59, 20));
        assertEquals(0, Color.alpha(flipped.getPixel(0, 20)));
        assertSame(flipped, shown(screen.imageAa));
        assertSame(flipped, shown(screen.imageKi));
        assertEquals(210, screen.imageAc.getImageAlpha());
    }

    @Test
    public void unlockedImagesMoveAndLockedStayPut() {
        Car_EchoImg_Screen screen = open();
        ImageView img = screen.imageAa;
        float x0 = img.getX();
        float y0 = img.getY();
        drag(img, 40, 30);
        // Images start locked, so the first drag leaves the position unchanged.
        assertEquals("locked on entry", x0, img.getX(), 0.01f);
        assertEquals(y0, img.getY(), 0.01f);

        // The first press shows lock_press and lets the drag move the image more than 5 px on each
        // axis. The second press shows lock_unpress and freezes it again.
        screen.lockButton.performClick();
        assertEquals(R.drawable.lock_press, shadowOf(screen.lockButton.getDrawable()).getCreatedFromResId());
        drag(img, 40, 30);
        float x1 = img.getX();
        float y1 = img.getY();
        assertTrue("unlocked image moves", Math.abs(x1 - x0) > 5 && Math.abs(y1 - y0) > 5);

        screen.lockButton.performClick();
        assertEquals(R.drawable.lock_unpress, shadowOf(screen.lockButton.getDrawable()).getCreatedFromResId());
        drag(img, 40, 30);
        // Relocked, the image stays where the unlocked drag left it.
        assertEquals(x1, img.getX(), 0.01f);
        assertEquals(y1, img.getY(), 0.01f);
    }

    @Test
    public void eraseOpensWithTheEchoImageAndItsResultReplacesTheImages() {
        Car_EchoImg_Screen screen = open();
        screen.flipButton.performClick();
        Bitmap echoImage = Car_EchoImg_Screen.currentBitmap;
        // Erase sets the static launch flag and starts the erase screen for a result; the erase
        // screen itself never runs here.
        screen.eraseButton.performClick();
        assertTrue(Car_EchoImg_Screen.eraseLaunched);
        ShadowActivity shadow = shadowOf(screen);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Car_EraseImg_Screen.class.getName(), started.getComponent().getClassName());

        // The erase screen's result: the image it leaves in erasedBitmap.
        Bitmap erased = Bitmap.createBitmap(echoImage);
        // Clearing one pixel makes the copy a distinct image.
        erased.setPixel(59, 20, 0);
        Car_EraseImg_Screen.erasedBitmap = erased;
        // On RESULT_OK the screen must adopt the erasedBitmap object itself as currentBitmap and
        // in every image view.
        shadow.receiveResult(started, Activity.RESULT_OK, new Intent());
        assertSame(erased, Car_EchoImg_Screen.currentBitmap);
        assertSame(erased, shown(screen.imageAa));
        assertSame(erased, shown(screen.imageHi));
    }

    @Test
    public void cancelledEraseKeepsTheImages() {
        Car_EchoImg_Screen screen = open();
        screen.eraseButton.performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A stray bitmap is left in erasedBitmap, with null data on a cancel, to show the cancel
        // ignores it.
        Car_EraseImg_Screen.erasedBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertSame(cut, Car_EchoImg_Screen.currentBitmap);
        assertSame(cut, shown(screen.imageAa));
    }

    @Test
    public void doneReturnsTheTrimmedCapture() {
        Car_EchoImg_Screen screen = open();
        // Preset so the test can check that Done clears the flag.
        Car_EchoImg_Screen.eraseLaunched = true;
        screen.frame1.performClick();
        // The second button acts as Done: the screen finishes with RESULT_OK and leaves the
        // capture in currentBitmap.
        screen.binding.second.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(Car_EchoImg_Screen.eraseLaunched);
        Bitmap out = Car_EchoImg_Screen.currentBitmap;
        assertNotNull(out);
        // Trimming makes the capture smaller than the touch area in both directions.
        assertTrue(out.getWidth() < screen.touchableView.getWidth());
        assertTrue(out.getHeight() < screen.touchableView.getHeight());
        // Trimmed: every border row and column holds content.
        assertTrue(hasContentInColumn(out, 0));
        assertTrue(hasContentInColumn(out, out.getWidth() - 1));
        assertTrue(hasContentInRow(out, 0));
        assertTrue(hasContentInRow(out, out.getHeight() - 1));
    }

    /** The trim keeps the last content column and row: a full 3x3 grid of opaque squares is 3w x 3h. */
    @Test
    public void doneCropKeepsTheLastColumnAndRow() {
        // A fully opaque 20 × 20 square fills its image views completely, so no transparent margin
        // can hide an off-by-one trim.
        Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        Car_FreeHandCut_Screen.cutBitmap = square;
        Car_EchoImg_Screen screen = open();
        screen.frame11.performClick();
        // Idling lets the chosen layout finish, so the image view sizes can be read.
        shadowOf(Looper.getMainLooper()).idle();
        int w = screen.imageKa.getWidth();
        int h = screen.imageKa.getHeight();
        assertEquals(w, h);
        screen.binding.second.performClick();
        Bitmap out = Car_EchoImg_Screen.currentBitmap;
        // Three views across and three down give exactly 3w × 3h. A trim that dropped the last
        // column or row would give one pixel less.
        assertEquals(3 * w, out.getWidth());
        assertEquals(3 * h, out.getHeight());
    }

    @Test
    public void backReturnsWithoutAResult() {
        Car_EchoImg_Screen screen = open();
        screen.eraseButton.performClick();
        assertTrue(Car_EchoImg_Screen.eraseLaunched);
        // The first button acts as back: RESULT_CANCELED, the erase flag cleared and currentBitmap
        // nulled.
        screen.binding.first.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(Car_EchoImg_Screen.eraseLaunched);
        assertNull(Car_EchoImg_Screen.currentBitmap);
    }

    /**
     * Sends one event at the current uptime, so a gesture can be built step by step.
     */
    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Second editing's echo path: pick a photo, cut it by hand, echo it, Done: the capture becomes the background. */
    @Test
    @Config(shadows = PhoneMediaStore.class)
    public void aHandCutEchoedAndDoneBecomesTheSecondEditingBackground() throws Exception {
        // Registers an external storage directory for the save step.
        ShadowEnvironment.addExternalDir("primary");
        // A blue car on the first editing screen, no background chosen, Done.
        ConfigurationInfo ci = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
        // lower, so the device reports OpenGL ES 2.0.
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // The first editing screen's picture comes from this 40 × 40 blue square, the car the
        // final image must still show.
        Car_EraseImg_Screen.erasedBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Car_EraseImg_Screen.erasedBitmap.eraseColor(Color.BLUE);
        Car_FirstEditing_Screen editor = Robolectric.buildActivity(Car_FirstEditing_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btnimgeditdone).performClick();
        // Done on the first editing screen starts the second screen with a plain launch, so that
        // intent builds it here.
        Car_SecondEditing_Screen second = Robolectric.buildActivity(Car_SecondEditing_Screen.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        second.findViewById(R.id.se_btn_echo).performClick();
        // The echo button opens a source dialog, and its gallery button starts a pick intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.pick_btn_gallery).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        // A 400 × 300 white photo with red at x 100 to 299 and y 90 to 209 is saved as lossless
        // PNG in the cache, so the pick result can carry a file URI.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        for (int x = 100; x < 300; x++) {
            for (int y = 90; y < 210; y++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(second.getCacheDir(), "echo.png");
        try (FileOutputStream os = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        // Receiving the picked image makes the second screen start the hand-cut screen.
        Intent cutIntent = shadowOf(second).getNextStartedActivity();

        Car_FreeHandCut_Screen cutScreen = Robolectric.buildActivity(Car_FreeHandCut_Screen.class, cutIntent).setup().get();
        // 400 ms of looper time lets the cut screen load the photo before manual crop is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        cutScreen.binding.manualcropBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Bitmap b = ((BitmapDrawable) cutScreen.binding.cutimageview.getDrawable()).getBitmap();
        float cx = b.getWidth() / 2f;
        float cy = b.getHeight() / 2f;
        // The diamond has points r from the centre on each axis and closes at its start point; for
        // a bitmap 400 wide r is about 66.7.
        float r = b.getWidth() / 6f;
        touch(cutScreen.segmentView, MotionEvent.ACTION_DOWN, cx, cy - r);
        touch(cutScreen.segmentView, MotionEvent.ACTION_MOVE, cx + r, cy);
        touch(cutScreen.segmentView, MotionEvent.ACTION_MOVE, cx, cy + r);
        touch(cutScreen.segmentView, MotionEvent.ACTION_MOVE, cx - r, cy);
        touch(cutScreen.segmentView, MotionEvent.ACTION_UP, cx, cy - r);
        // 1100 ms lets work posted after the finger lifts finish before Done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        cutScreen.binding.btncuttingdone.performClick();
        // The cut screen starts the echo screen for a result and leaves the cut in the static
        // cutBitmap.
        Intent echoIntent = shadowOf(cutScreen).getNextStartedActivityForResult().intent;
        assertEquals(Car_EchoImg_Screen.class.getName(), echoIntent.getComponent().getClassName());
        Bitmap cutOut = Car_FreeHandCut_Screen.cutBitmap;

        Car_EchoImg_Screen echo = Robolectric.buildActivity(Car_EchoImg_Screen.class, echoIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(cutOut, shown(echo.imageAa));
        echo.binding.second.performClick();
        Bitmap capture = Car_EchoImg_Screen.currentBitmap;
        // The capture is trimmed, with content in its first column and its last row.
        assertTrue(hasContentInColumn(capture, 0) && hasContentInRow(capture, capture.getHeight() - 1));

        // Results are relayed by hand: the echo result goes to the cut screen, then the cut
        // screen's result goes to the second screen.
        shadowOf(cutScreen).receiveResult(echoIntent, shadowOf(echo).getResultCode(), shadowOf(echo).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(cutScreen).getResultCode());
        shadowOf(second).receiveResult(cutIntent, shadowOf(cutScreen).getResultCode(), shadowOf(cutScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The second screen's background must be the capture object itself.
        assertSame(capture, ((BitmapDrawable) second.binding.backgroundImage.getDrawable()).getBitmap());
        // The red echo shows around the blue car on screen and in the saved PNG.
        View container = second.findViewById(R.id.se_container);
        // Renders the whole container so the echoed background and the car can be checked
        // together.
        Bitmap onScreen = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(onScreen));
        assertTrue(has(onScreen, Color.RED) && has(onScreen, Color.BLUE));
        second.findViewById(R.id.se_btn_save).performClick();
        // Saving completes only after later main-looper work, so the test polls up to 100 × 20 ms
        // and then reads savedPath.
        for (int i = 0; i < 100 && !second.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap saved = BitmapFactory.decodeFile(second.savedPath);
        // Exact colours survive because the photo was written as PNG.
        assertTrue(has(saved, Color.RED) && has(saved, Color.BLUE));
    }

    /**
     * Scans column by column for an exact ARGB match and stops at the first one.
     */
    private static boolean has(Bitmap b, int color) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any non-zero pixel counts as content; 0 is fully transparent, so transparent border columns
     * and rows read as empty.
     */
    private static boolean hasContentInColumn(Bitmap b, int x) {
        for (int y = 0; y < b.getHeight(); y++) {
            if (b.getPixel(x, y) != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasContentInRow(Bitmap b, int y) {
        for (int x = 0; x < b.getWidth(); x++) {
            if (b.getPixel(x, y) != 0) {
                return true;
            }
        }
        return false;
    }
}
