/*
 * Exercises the saved-images grid and the preview screen against real PNG files. Setup writes two
 * 20x20 images into a folder named after the app under the first external media directory, the
 * folder the grid lists. Helpers build the grid activity, advance the main looper's clock, and
 * inflate a single cell to reach its holder. The first test runs one long cycle: select mode, an
 * empty delete, tick and delete, reopen, tap into preview, delete there, and reopen to the empty
 * view. Each of its steps depends on the files the earlier steps left behind.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.editor.GridItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    private File folder;
    private File first;
    private File second;

    @Before
    public void twoSavedImages() throws Exception {
        // Must run before getExternalMediaDirs, so that index 0 names a directory.
        AppStartTest.primaryStorage();
        android.app.Application app = RuntimeEnvironment.getApplication();
        folder = new File(app.getExternalMediaDirs()[0], app.getString(R.string.app_name));
        // The result is ignored because the folder may already exist.
        folder.mkdirs();
        first = save("car_1.png");
        second = save("car_2.png");
    }

    private File save(String name) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle(int ms) {
        // Advances the looper's clock by ms and runs every task that falls due within it; the 200
        // ms and 1000 ms waits below depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Car_MyCreate_Screen open() {
        Car_MyCreate_Screen screen = Robolectric.buildActivity(Car_MyCreate_Screen.class).setup().get();
        idle(0);
        return screen;
    }

    private static GridItemHolder cell(Car_MyCreate_Screen screen, int position) {
        GridView grid = screen.findViewById(R.id.mycreationgrid);
        // Asks the adapter for a fresh cell with no view to reuse and reads the holder stored in
        // its tag; clicks on it reach the listeners bound in getView.
        return (GridItemHolder) grid.getAdapter().getView(position, null, grid).getTag();
    }

    @Test
    public void selectsOneDeletesItAndPreviewDeletesTheOther() {
        Car_MyCreate_Screen screen = open();
        assertEquals(2, ((GridView) screen.findViewById(R.id.mycreationgrid)).getAdapter().getCount());

        // Nothing ticked: delete only says so.
        screen.findViewById(R.id.select_img).performClick();
        // Gives the delayed work of entering select mode time to run before the flag and the
        // delete button are checked.
        idle(200);
        assertTrue(screen.flag);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_delsel).getVisibility());
        screen.findViewById(R.id.img_delsel).performClick();
        assertEquals("Image not selected", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Tick the first cell, confirm the delete.
        GridItemHolder holder = cell(screen, 0);
        // Ticks position 0, so selectedFlags and imginfo share the same index order.
        holder.checkboxLayout.performClick();
        assertEquals(Boolean.TRUE, screen.selectedFlags.get(0));
        // imginfo holds file paths as strings, which the delete is expected to remove from disk.
        String ticked = (String) screen.imginfo.get(0);
        screen.findViewById(R.id.img_delsel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesBtn).performClick();
        assertFalse(new File(ticked).exists());
        // After a delete the screen restarts itself, so the grid is rebuilt below as a new
        // activity.
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_MyCreate_Screen.class.getName(), again.getComponent().getClassName());

        // The list again: one image; a tap opens it in Preview.
        screen = open();
        assertEquals(1, screen.imginfo.size());
        String other = (String) screen.imginfo.get(0);
        // Taps within a second of the last one open nothing, so the clock moves on first.
        idle(1000);
        cell(screen, 0).generateLayout.performClick();
        Intent previewIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Car_Preview_Screen.class.getName(), previewIntent.getComponent().getClassName());
        // "adpt" tells the preview it was opened from the grid rather than right after a save.
        assertEquals("adpt", previewIntent.getStringExtra("from"));
        assertEquals(other, previewIntent.getStringExtra("imgPath"));

        // Preview deletes after confirming and returns to My Creations.
        Car_Preview_Screen preview = Robolectric.buildActivity(Car_Preview_Screen.class, previewIntent).setup().get();
        preview.findViewById(R.id.btnpreviewdelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesBtn).performClick();
        assertFalse(new File(other).exists());
        assertEquals(Car_MyCreate_Screen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Deleting in the preview starts My Creations and finishes the preview.
        assertTrue(preview.isFinishing());

        // No images left: the empty view.
        screen = open();
        // With the folder empty, the empty-state image is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mycreationimage).getVisibility());
    }

    @Test
    public void selectAllTicksEveryImage() {
        Car_MyCreate_Screen screen = open();
        screen.findViewById(R.id.imgSelAll).performClick();
        idle(200);
        // One click ticks both images; a second click clears every flag again.
        assertTrue(screen.allSelected);
        assertEquals(2, screen.selectedFlags.size());
        assertFalse(screen.selectedFlags.contains(Boolean.FALSE));
        screen.findViewById(R.id.imgSelAll).performClick();
        idle(200);
        assertFalse(screen.selectedFlags.contains(Boolean.TRUE));
    }

    @Test
    public void backReturnsToMainScreen() {
        Car_MyCreate_Screen screen = open();
        screen.findViewById(R.id.btncreationback).performClick();
        // The back button starts the main screen, not just finishing this one.
        assertEquals(Car_Main_Screen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void previewBackFromSaveGoesToMainScreen() {
        // The intent has no "from" extra, as when the preview follows a save, so back leads to the
        // main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Car_Preview_Screen.class).putExtra("imgPath", first.getPath());
        Car_Preview_Screen preview = Robolectric.buildActivity(Car_Preview_Screen.class, intent).setup().get();
        preview.findViewById(R.id.btnpreviewback).performClick();
        assertEquals(Car_Main_Screen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        // Leaving by back deletes nothing.
        assertTrue(second.exists());
    }
}
