/*
 * Tests the overlay screen on a solid blue 100x60 photo and three 40x40 effect PNGs written to
 * files/CarAssetsData/filter_effect. The screen is reached the way the app reaches it, through the
 * overlay button of the second editing screen. Setup passes the photo in the static
 * Car_FirstEditing_Screen.resultBitmap and captures the for-result intent. Each test builds the
 * overlay activity from that intent. Checks draw the photo area into a bitmap and sample its
 * centre, so they test what is on screen rather than fields.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class OverlayScreenTest {

    /**
     * The folder the overlay screen lists; the last test removes it.
     */
    private File effects;
    private Car_SecondEditing_Screen second;
    /**
     * Kept so the later result can be fed back to the second screen through the same intent,
     * matching its request code.
     */
    private Intent overlayIntent;

    private void png(String name, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The "none" file is fully transparent, so position 0 adds nothing even if drawn.
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(effects, name))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A blue photo, the effects "none", red and green, opened from the second editing screen. */
    @Before
    public void openFromSecondEditing() throws IOException {
        effects = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CarAssetsData/filter_effect");
        effects.mkdirs();
        png("0_none.png", Color.TRANSPARENT);
        png("1_red.png", Color.RED);
        png("2_green.png", Color.GREEN);
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Must be set before the second editing screen is built, because that screen takes its
        // picture from this static.
        Car_FirstEditing_Screen.resultBitmap = photo;
        second = Robolectric.buildActivity(Car_SecondEditing_Screen.class).setup().get();
        second.findViewById(R.id.se_btn_overlay).performClick();
        // The overlay screen is started for a result, so it appears in the for-result queue.
        overlayIntent = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals(Car_OverLay_Screen.class.getName(), overlayIntent.getComponent().getClassName());
    }

    private Car_OverLay_Screen open() {
        Car_OverLay_Screen s = Robolectric.buildActivity(Car_OverLay_Screen.class, overlayIntent).setup().get();
        // Lets the list bind its rows before choose looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    private static void choose(Car_OverLay_Screen s, int position) {
        RecyclerView list = s.binding.n;
        // findViewHolderForAdapterPosition returns null for an unbound row, so this relies on open
        // having drained the looper.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id._image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The centre pixel of the photo area as it shows. */
    private static int centre(Car_OverLay_Screen s) {
        View area = s.binding.i;
        Bitmap b = Bitmap.createBitmap(area.getWidth(), area.getHeight(), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(b));
        // The area must be laid out with a non-zero size, or createBitmap throws.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void secondEffectLaysOverThePhotoAndIsMarked() {
        Car_OverLay_Screen s = open();
        // One entry per PNG in the folder, with the photo untouched until a choice is made.
        assertEquals(3, s.binding.n.getAdapter().getItemCount());
        assertEquals(Color.BLUE, centre(s));
        assertEquals("60%", s.binding.b.getText().toString());
        choose(s, 1);
        assertNotNull(s.binding.g.getDrawable());
        assertEquals(View.VISIBLE, s.binding.h.getVisibility());
        // Red blended over blue: with no overlay the red channel is 0.
        assertTrue(Color.red(centre(s)) > 40);
        RecyclerView list = s.binding.n;
        // Only the chosen row shows its selection mark.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectioneffect).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.selectioneffect).getVisibility());
    }

    @Test
    public void lowerOpacityBlendsLessWithItsLabel() {
        Car_OverLay_Screen s = open();
        choose(s, 1);
        SeekBar bar = s.binding.o;
        // setProgress fires the listener synchronously, so the sample right after it already shows
        // the new opacity.
        bar.setProgress(150);
        int strong = centre(s);
        bar.setProgress(30);
        int weak = centre(s);
        // More opacity means more red and less blue in the same pixel, with a margin of 60 in red.
        assertTrue(Color.red(strong) > Color.red(weak) + 60);
        assertTrue(Color.blue(weak) > Color.blue(strong));
        // The label follows the bar: progress 30 reads "20%".
        assertEquals("20%", s.binding.b.getText().toString());
    }

    @Test
    public void noneRemovesTheOverlay() {
        Car_OverLay_Screen s = open();
        choose(s, 1);
        choose(s, 0);
        // Choosing "none" keeps a BitmapDrawable but one with no bitmap, so the cast is safe and
        // getBitmap is null.
        assertNull(((BitmapDrawable) s.binding.g.getDrawable()).getBitmap());
        assertEquals(View.GONE, s.binding.h.getVisibility());
        assertEquals(Color.BLUE, centre(s));
    }

    @Test
    public void doneGivesTheSecondEditingScreenThePhotoWithTheOverlay() {
        Car_OverLay_Screen s = open();
        choose(s, 1);
        // Taken before Done, to check that the saved bitmap holds what was on screen.
        int expected = centre(s);
        s.binding.d.performClick();
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        Bitmap out = Car_OverLay_Screen.overlayBitmap;
        assertEquals(expected, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
        shadowOf(second).receiveResult(overlayIntent, Activity.RESULT_OK, new Intent());
        // The second screen takes the very same object, not a copy, both as its original and as
        // the image it shows.
        assertSame(out, Car_SecondEditing_Screen.originalBitmap);
        assertSame(out, ((BitmapDrawable) second.binding.mainImage.getDrawable()).getBitmap());
    }

    @Test
    public void backLeavesWithoutAResult() {
        Car_OverLay_Screen s = open();
        s.binding.c.performClick();
        assertTrue(s.isFinishing());
        // Back sets no result, so the default RESULT_CANCELED remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    @Test
    public void missingEffectsFolderOpensWithAnEmptyList() {
        // The files go first because File.delete does not remove a directory that still has
        // entries.
        for (File f : effects.listFiles()) {
            f.delete();
        }
        effects.delete();
        Car_OverLay_Screen s = open();
        // With the folder gone the list is empty and the photo stays plain blue.
        assertEquals(0, s.binding.n.getAdapter().getItemCount());
        assertEquals(Color.BLUE, centre(s));
    }
}
