/*
 * Drives the main activity under Robolectric. Before each test it builds the activity in a known
 * start state. Each test then clicks a control, drains the main looper and checks the intent the
 * activity started or the dialog it showed. The shared preference that marks the assets as saved
 * is committed before the activity is built, so start-up reads it as already true. Tests that
 * click camera, gallery or creations call grant first; the denied-permission test skips it and
 * answers the request itself.
 */
package com.dordavio.carphotobackgroundedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Car_Main_Screen main;

    @Before
    public void open() throws ReflectiveOperationException {
        // These helpers run before the activity exists, so anything the activity reads during
        // creation is already in place.
        AppStartTest.freshFileProvider();
        AppStartTest.primaryStorage();
        Application app = RuntimeEnvironment.getApplication();
        // The data is unpacked already: the start test covers the first run.
        app.getSharedPreferences("CarPhotoEditorPrefs", Context.MODE_PRIVATE).edit().putBoolean("setAllAssetsSave", true).commit();
        // Static fields live on across tests in the same run, so this one is cleared before each
        // build.
        n3.f_2.pending = null;
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners are ready when the test begins.
        main = Robolectric.buildActivity(Car_Main_Screen.class).setup().get();
        // Runs work the activity posted to the main looper during start-up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same permission the denied test answers for, so with it granted the buttons go straight
     * to their action.
     */
    private void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Clicks, drains the looper so posted work runs, then takes the next started intent off the
     * shadow's queue; it returns null when nothing was started.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cameraButtonStartsCaptureIntoFileProvider() {
        grant();
        Intent intent = click(R.id.btncamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri must come from the app's FileProvider, whose authority is the package
        // name plus ".provider".
        assertEquals(main.getPackageName() + ".provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("temp" + prefs.PrefsHelper.getCamFileName() + ".jpg"));
        // A static flag on the activity, set as the camera intent goes out.
        assertTrue(Car_Main_Screen.isPickingExternalImage);
    }

    @Test
    public void galleryButtonStartsImagePick() {
        grant();
        Intent intent = click(R.id.btngallery);
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        assertEquals("image/*", intent.getType());
    }

    @Test
    public void creationsButtonOpensMyCreations() {
        grant();
        Intent intent = click(R.id.btncreation);
        assertEquals(Car_MyCreate_Screen.class.getName(), intent.getComponent().getClassName());
        // Opening My Creations also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void deniedPermissionShowsSettingsDialog() {
        // Without grant the click asks for the permission, and the test then delivers a denial
        // with the screen's own request code.
        main.findViewById(R.id.btncamera).performClick();
        main.onRequestPermissionsResult(n3.f_2.REQUEST_CODE, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // Both buttons in the accent colour, readable against what lies behind them.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = ((AlertDialog) dialog).getButton(which);
            int[] at = new int[2];
            // Window coordinates match the bitmap drawn from the decor view, and sampling one
            // pixel inside the top-left corner reads the background behind the label rather than
            // its edge.
            button.getLocationInWindow(at);
            assertEquals(main.getColor(R.color.colorAccent), button.getCurrentTextColor());
            // Contrast ratios run from 1 (identical colours) to 21 (black on white), and the test
            // requires more than 3.
            assertTrue(ColorUtils.calculateContrast(button.getCurrentTextColor(), shot.getPixel(at[0] + 1, at[1] + 1)) > 3);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings screen is opened for a result, so it is read from the for-result queue
        // rather than getNextStartedActivity.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getData().toString());
    }

    @Test
    public void optionPopupSharesRatesAndOpensPrivacy() {
        // The popup is opened again through the menu button before each of the three choices.
        click(R.id.optionMenuBtn);
        main.optionMenuPopup.getContentView().findViewById(R.id.ShareLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getString(R.string.app_name)));

        click(R.id.optionMenuBtn);
        main.optionMenuPopup.getContentView().findViewById(R.id.RateLayout).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getData().toString());

        click(R.id.optionMenuBtn);
        main.optionMenuPopup.getContentView().findViewById(R.id.termsLayout).performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(Car_Privacy_Screen.class.getName(), privacy.getComponent().getClassName());
        // Built from the captured intent, so the privacy screen starts exactly as the main screen
        // launched it.
        Car_Privacy_Screen screen = Robolectric.buildActivity(Car_Privacy_Screen.class, privacy).setup().get();
        screen.findViewById(R.id.btnprivacyback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backLeavesTheApp() {
        // Back goes through the dispatcher, the same path a system back press takes.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void nativeAdIsShownInThePlaceholder() {
        assertNotNull(main.adView);
        // Exactly one child: the ad view placed in the placeholder.
        assertEquals(1, ((android.widget.FrameLayout) main.findViewById(R.id.fl_adplaceholder)).getChildCount());
    }
}
