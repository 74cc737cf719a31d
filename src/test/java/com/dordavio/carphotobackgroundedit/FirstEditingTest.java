/*
 * Robolectric tests for the first editing screen: the car image, the text overlays and the
 * stickers. setUp reports OpenGL ES 2 to the ActivityManager, unpacks the asset zip into the files
 * folder, puts a two-colour car into the erase screen's static result, builds the screen and takes
 * its static binding. Tests send single- or multi-finger events built by ev, add texts through the
 * text dialog with addText, and finish with done. done presses Done, checks that the second
 * editing screen was started, and returns the snapshot bitmap for pixel checks. Static fields on
 * the screen classes carry bitmaps and flags between screens, so setUp resets them before each
 * test.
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.editor.TextArtView;
import databinding.EditorViews2;

/** The first editing screen: the car (adjustments, round trips, Done), its texts and its stickers. */
@RunWith(RobolectricTestRunner.class)
public class FirstEditingTest {

    private Car_FirstEditing_Screen screen;
    private EditorViews2 b;
    private Bitmap car;

    @Before
    public void setUp() throws Exception {
        // The application context is shared by the screen, so its files folder is where the screen
        // looks for assets.
        Context app = RuntimeEnvironment.getApplication();
        // GPUImage's constructor asks for OpenGL ES 2.
        ConfigurationInfo ci = new ConfigurationInfo();
        ci.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(ci);
        // The main screen unpacks CarAssetsData.zip into the files folder.
        try (InputStream in = app.getAssets().open("CarAssetsData.zip"); ZipInputStream zip = new ZipInputStream(in)) {
            // getNextEntry moves to the next entry and returns null after the last, which ends the
            // loop.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Each entry is written under the files folder at its own relative path.
                File out = new File(app.getFilesDir(), e.getName());
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made even when the zip has no directory entry for them.
                out.getParentFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out)) {
                    // transferTo copies only the rest of the current entry, because the zip stream
                    // ends at each entry's boundary.
                    zip.transferTo(os);
                }
            }
        }
        // The erased car: red left half, blue right half.
        car = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        car.eraseColor(Color.BLUE);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) car.setPixel(x, y, Color.RED);
        // The screen opens with this bitmap as its car image.
        Car_EraseImg_Screen.erasedBitmap = car;
        // Cleared so state left by an earlier test cannot change how the screen opens or which
        // text is active.
        Car_FirstEditing_Screen.launchingActivity = false;
        Car_FirstEditing_Screen.activeTextView = null;
        screen = Robolectric.buildActivity(Car_FirstEditing_Screen.class).setup().get();
        // The binding is a static field, so after a second screen is built it belongs to that one.
        b = Car_FirstEditing_Screen.binding;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch event with one or more fingers at x,y pairs. */
    private static MotionEvent ev(int action, long time, float... xy) {
        // Two floats per finger; an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            // Finger tool type with pressure and size 1, so the event reads as a real touch.
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
            pc[i].pressure = 1;
            pc[i].size = 1;
        }
        // Down time is always 0 and event time is taken as given, which is what lets the
        // double-tap test space its taps.
        return MotionEvent.obtain(0, time, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View v, int action, float... xy) {
        // All events sent this way carry time 0.
        v.dispatchTouchEvent(ev(action, 0, xy));
    }

    private TextArtView addText(String text) {
        // This button opens the text entry dialog; text_ADD adds the typed text and closes it.
        b.btnimgcolor.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.EditText_Custom)).setText(text);
        dialog.findViewById(R.id.text_ADD).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The text just added becomes the active one.
        return Car_FirstEditing_Screen.activeTextView;
    }

    private Bitmap done() {
        b.btnimgeditdone.performClick();
        // getNextStartedActivity removes the intent it returns, so done can be relied on only once
        // per started activity.
        assertEquals(Car_SecondEditing_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The snapshot is read from a static field after Done has run.
        return Car_FirstEditing_Screen.resultBitmap;
    }

    private static int dark(Bitmap bmp, int left, int top, int w, int h) {
        int n = 0;
        // The rectangle is clipped to the bitmap, so a negative left or top, or one past the
        // edges, is safe.
        for (int x = Math.max(0, left); x < Math.min(bmp.getWidth(), left + w); x++)
            for (int y = Math.max(0, top); y < Math.min(bmp.getHeight(), top + h); y++) {
                int c = bmp.getPixel(x, y);
                // A pixel counts when it is more than half opaque and each channel is under 80,
                // that is opaque and close to black.
                if (Color.alpha(c) > 128 && Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80) n++;
            }
        return n;
    }

    // ---- the car ----

    @Test
    public void dragMovesAndPinchScalesTheCarAndDoneSnapshotsItThere() {
        View carView = b.mainimgedit;
        assertSame(car, ((BitmapDrawable) ((android.widget.ImageView) carView).getDrawable()).getBitmap());
        // The car view's centre in the coordinates of its parent.
        int cx = (int) (carView.getLeft() + carView.getWidth() / 2f);
        int cy = (int) (carView.getTop() + carView.getHeight() / 2f);
        touch(carView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(carView, MotionEvent.ACTION_MOVE, 70, 10);
        touch(carView, MotionEvent.ACTION_UP, 70, 10);
        // A 60 px finger drag moves the view by 60 px of translation.
        assertEquals(60f, carView.getTranslationX(), 0.5f);

        Bitmap shot = done();
        // The snapshot is the size of mainRel, so positions in it match the view's layout
        // positions.
        assertEquals(b.mainRel.getWidth(), shot.getWidth());
        // The car's blue right half now sits 60 px further right; where its red half was is
        // transparent, so what lies behind the snapshot later (an echo) shows there.
        assertEquals(Color.BLUE, shot.getPixel(cx + 60 + 20, cy));
        assertEquals(Color.TRANSPARENT, shot.getPixel(cx - 20, cy));
    }

    @Test
    public void pinchScalesTheCar() {
        View carView = b.mainimgedit;
        touch(carView, MotionEvent.ACTION_DOWN, 10, 10);
        // The second finger goes down 20 px from the first, with pointer index 1 shifted into the
        // action.
        touch(carView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 30, 10);
        // The fingers go from 20 px to 30 px apart, so both scales become 1.5.
        touch(carView, MotionEvent.ACTION_MOVE, 10, 10, 40, 10);
        assertEquals(1.5f, carView.getScaleX(), 0.01f);
        assertEquals(1.5f, carView.getScaleY(), 0.01f);
    }

    @Test
    public void adjustPanelTabsAndOpacityAtHalfHalvesTheAlpha() {
        b.btnimgadjust.performClick();
        assertEquals(View.VISIBLE, b.imgadjstlay.getVisibility());
        // Choosing the opacity tab shows its bar and hides the brightness bar.
        b.adjustOpacityTxt.performClick();
        assertEquals(View.VISIBLE, b.adjustOpacitySeekLay.getVisibility());
        assertEquals(View.GONE, b.adjustBrightnessSeekLay.getVisibility());
        // Progress 128 sets the image alpha to 128 directly, and the label reads 50 %.
        b.sbOpalpha.setProgress(128);
        assertEquals(128, b.mainimgedit.getImageAlpha());
        assertEquals("50%", b.opacitySbTxt.getText().toString());
        // The GPUImage bars start at the unchanged image (50 %).
        assertEquals("50%", b.brightnessSbTxt.getText().toString());
        assertNotNull(screen.gpuImage);
    }

    @Test
    public void eraseAndCutRoundTripsReplaceTheCarAndFlipMirrorsIt() {
        b.btnimgedit.performClick();
        assertEquals(View.VISIBLE, b.imgedtlay.getVisibility());
        b.btnimgediterase.performClick();
        // The flag is set while the erase screen is open from here and cleared once its result
        // comes back.
        assertTrue(Car_FirstEditing_Screen.launchingActivity);
        Intent erase = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_EraseImg_Screen.class.getName(), erase.getComponent().getClassName());
        Bitmap erased = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        Car_EraseImg_Screen.erasedBitmap = erased;
        // The screen takes its new car from erasedBitmap, not from the result intent, which is
        // empty.
        shadowOf(screen).receiveResult(erase, Activity.RESULT_OK, new Intent());
        idle();
        // The returned bitmap becomes the original, and the view shows it.
        assertSame(erased, Car_FirstEditing_Screen.originalBitmap);
        assertSame(erased, ((BitmapDrawable) b.mainimgedit.getDrawable()).getBitmap());
        assertFalse(Car_FirstEditing_Screen.launchingActivity);

        b.btnimgeditcut.performClick();
        Intent cut = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_FreeHandCut_Screen.class.getName(), cut.getComponent().getClassName());
        // The cut screen's round trip likewise reads its static cutBitmap.
        Car_FreeHandCut_Screen.cutBitmap = car;
        shadowOf(screen).receiveResult(cut, Activity.RESULT_OK, new Intent());
        idle();
        assertSame(car, ((BitmapDrawable) b.mainimgedit.getDrawable()).getBitmap());

        // Flip mirrors horizontally: column 0 now holds the blue right half and column 79 the red
        // left half.
        b.btnimgeditflip.performClick();
        Bitmap flipped = Car_FirstEditing_Screen.originalBitmap;
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(79, 0));
        // The flipped bitmap replaces originalBitmap and is shown.
        assertSame(flipped, ((BitmapDrawable) b.mainimgedit.getDrawable()).getBitmap());
    }

    @Test
    public void backAsksFirst() {
        screen.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No dismisses the dialog and the screen stays open.
        dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        // The toolbar back button asks the same question, and Yes finishes the screen.
        b.btnimgeditback.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backgroundButtonOpensBackgroundsAndShowsTheInterstitial() {
        assertNotNull(screen.interstitialAd);
        // Opening the backgrounds also shows the interstitial.
        b.btnimgbackgroung.performClick();
        assertEquals(Car_Background_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        idle();
        // The stand-in ad was shown and dismissed, which clears the field.
        assertNull(screen.interstitialAd);
    }

    // ---- texts ----

    @Test
    public void addedTextIsOnTheCanvasAndInTheSnapshot() {
        TextArtView text = addText("HELLO");
        assertEquals("HELLO", text.getstring());
        // Texts are added straight into mainRel, so they are part of the snapshot.
        assertSame(b.mainRel, text.getParent());
        assertTrue(screen.textViews.contains(text));
        assertEquals(View.VISIBLE, b.fontlay.getVisibility());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
        Bitmap shot = done();
        // More than 20 dark pixels inside the text's box show that the text was drawn into the
        // snapshot.
        assertTrue(dark(shot, lp.leftMargin, lp.topMargin, lp.width, lp.height) > 20);
        // No dark pixels above the text's top, so nothing else dark is drawn above it.
        assertEquals(0, dark(shot, 0, 0, shot.getWidth(), lp.topMargin));
    }

    @Test
    public void textDragsResizesEditsAndDeletes() {
        TextArtView text = addText("HELLO");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) text.getLayoutParams();
        int left = lp.leftMargin, top = lp.topMargin;
        // A drag of (30, 20) on the text moves its layout margins by the same amounts.
        touch(text.textView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text.textView, MotionEvent.ACTION_MOVE, 130, 120);
        touch(text.textView, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(left + 30, lp.leftMargin);
        assertEquals(top + 20, lp.topMargin);
        // The dragged text is selected, so its close handle shows.
        assertEquals(View.VISIBLE, text.closeButton.getVisibility());

        // Layout must run first so getWidth returns the laid-out width.
        idle();
        int width = text.getWidth();
        // Dragging the zoom handle outward by (40, 40) grows the layout width.
        touch(text.zoomButton, MotionEvent.ACTION_DOWN, 300, 200);
        touch(text.zoomButton, MotionEvent.ACTION_MOVE, 340, 240);
        assertTrue(lp.width > width);

        // The edit button reopens the dialog with the current text filled in.
        text.editButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.EditText_Custom);
        assertEquals("HELLO", field.getText().toString());
        field.setText("WORLD");
        dialog.findViewById(R.id.text_ADD).performClick();
        assertEquals("WORLD", text.getstring());
        // Editing replaces the text in place; no second text is added.
        assertEquals(1, screen.textViews.size());
        // Close only closes the dialog.
        text.editButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isEditingText);
        assertEquals("WORLD", text.getstring());

        // The close handle removes the text from its parent and from the list, and clears the
        // active text.
        text.closeButton.performClick();
        assertNull(text.getParent());
        assertTrue(screen.textViews.isEmpty());
        assertNull(Car_FirstEditing_Screen.activeTextView);
    }

    @Test
    public void resizingATurnedTextFollowsItsOwnAxes() {
        TextArtView text = addText("HELLO");
        // Layout must run first so getHeight returns the laid-out height.
        idle();
        text.setRotation(90);
        int height = text.getHeight();
        // Turned a quarter, a 50 px drag to the left lies along the text's height: 2 x 50 more.
        touch(text.zoomButton, MotionEvent.ACTION_DOWN, 300, 200);
        touch(text.zoomButton, MotionEvent.ACTION_MOVE, 250, 200);
        // The resize is read back from the layout params rather than from the view's size.
        assertEquals(height + 100, ((RelativeLayout.LayoutParams) text.getLayoutParams()).height);
    }

    @Test
    public void fontRowAndColourChangeTheActiveText() {
        TextArtView text = addText("HELLO");
        idle();
        // The font row holds two typefaces after setUp.
        assertEquals(2, screen.typefaceAdapter.getItemCount());
        // Tapping the second font cell sets that typeface on the active text and records it as
        // selected.
        b.typefaceView.getChildAt(1).findViewById(R.id.ffont1).performClick();
        assertSame(screen.typefaces.get(1), text.textView.getTypeface());
        assertEquals(1, screen.selectedItem);

        // 2.5 swatch widths in is the middle of swatch 2: with a 300 px bar and 10 colours that is
        // 75 px, inside 60 to 90.
        float x = b.colorHpicker.getWidth() * 2.5f / screen.colorPalette.length;
        touch(b.colorHpicker, MotionEvent.ACTION_DOWN, x, 5);
        assertEquals(screen.colorPalette[2], text.getCurrentTextColor());
        // The text remembers the swatch index as well as the colour.
        assertEquals(2, text.getColorposition());
        // A second text takes the swatch that the first one took.
        TextArtView second = addText("TWO");
        touch(b.colorHpicker, MotionEvent.ACTION_DOWN, x, 5);
        assertEquals(screen.colorPalette[2], second.getCurrentTextColor());
    }

    @Test
    public void twoTextsDeselectAndDoubleTapClearsThePlaceholder() {
        TextArtView first = addText("ONE");
        TextArtView second = addText("");
        // Each text gets its own view id.
        assertNotEquals(first.getId(), second.getId());
        // Adding a second text deselects the first, hiding its close handle.
        assertEquals(View.GONE, first.closeButton.getVisibility());
        // A tap on the canvas deselects every text and hides the font bar.
        b.mainRel.performClick();
        assertEquals(View.GONE, second.closeButton.getVisibility());
        assertEquals(View.GONE, b.fontlay.getVisibility());

        // An empty field keeps the placeholder; a double tap clears it and opens the text for typing.
        assertEquals("Double Tap To Enter Text", second.getstring());
        // Down at 0 ms, up at 50 ms and down again at 150 ms, close enough to count as a double
        // tap.
        second.textView.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 0, 50, 50));
        second.textView.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 50, 50, 50));
        second.textView.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 150, 50, 50));
        assertEquals("", second.getstring());
        assertTrue(second.textView.isFocused());

        // The placeholder is put back before Done, and Done replaces it with a single space.
        second.setstring("Double Tap To Enter Text");
        done();
        assertEquals(" ", second.getstring());
    }

    // ---- stickers ----

    @Test
    public void stickerRowPlacesDragsAndSnapshotsAStickerWithoutHandles() {
        // Five stickers are listed from the unpacked sticker folder.
        assertEquals(5, screen.stickerAdapter.getItemCount());
        b.btnimgsticker.performClick();
        assertEquals(View.VISIBLE, b.stickerlay.getVisibility());
        idle();
        assertTrue(b.stickerdisplayview.getChildCount() > 0);
        // Tapping the first sticker cell places one sticker at the centre of the sticker view.
        b.stickerdisplayview.getChildAt(0).findViewById(R.id._image).performClick();
        idle();
        assertEquals(1, b.imgStckview.stickers.size());
        float[] c = b.imgStckview.currentSticker.getCenter();
        assertEquals(b.imgStckview.getWidth() / 2f, c[0], 1f);
        assertEquals(b.imgStckview.getHeight() / 2f, c[1], 1f);

        // A drag starting on the sticker's centre moves that centre by the drag, (30, 20).
        touch(b.imgStckview, MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(b.imgStckview, MotionEvent.ACTION_MOVE, c[0] + 30, c[1] + 20);
        touch(b.imgStckview, MotionEvent.ACTION_UP, c[0] + 30, c[1] + 20);
        float[] moved = b.imgStckview.currentSticker.getCenter();
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);
        assertTrue(b.imgStckview.borderVisible && b.imgStckview.iconsVisible);

        float[] corners = b.imgStckview.currentSticker.getCorners();
        Bitmap shot = done();
        // Done hides the border and icons, so they are not in the snapshot.
        assertFalse(b.imgStckview.borderVisible || b.imgStckview.iconsVisible);
        // The first path in stickerPaths is the sticker placed above; its centre pixel should
        // appear at the moved centre in the snapshot.
        Bitmap png = BitmapFactory.decodeFile(screen.stickerPaths.get(0));
        int centre = png.getPixel(png.getWidth() / 2, png.getHeight() / 2);
        assertEquals(centre, shot.getPixel(Math.round(moved[0]), Math.round(moved[1])));
        // No delete handle is drawn at the top-left corner.
        assertNotEquals(0xFFE53935, shot.getPixel(Math.round(corners[0]), Math.round(corners[1])));
    }

    @Test
    public void aMissingStickerFolderStartsWithAnEmptyRow() {
        File folder = new File(screen.getFilesDir(), "CarAssetsData/Sticker");
        // The files go first because File.delete does not remove a folder that still has contents.
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        // A new screen is built after the folder is gone; the static binding now belongs to it.
        Car_FirstEditing_Screen second = Robolectric.buildActivity(Car_FirstEditing_Screen.class).setup().get();
        assertEquals(0, second.stickerAdapter.getItemCount());
        Car_FirstEditing_Screen.binding.btnimgsticker.performClick();
        // The sticker panel still opens, just with no items in it.
        assertEquals(View.VISIBLE, Car_FirstEditing_Screen.binding.stickerlay.getVisibility());
    }
}
