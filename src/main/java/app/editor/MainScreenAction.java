/*
 * Carries out a main-screen button's action once the permission check reports back to it.
 */
package app.editor;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;

import listeners.ActionListener;

/**
 * Stores the main screen and a mode value: what a main-screen button does once the permission is
 * granted (0 camera, 1 gallery, 2 creations). A refusal shows the permission prompt.
 */
public final class MainScreenAction implements ActionListener {
    public final int mode;
    public final Car_Main_Screen screen;

    public MainScreenAction(Car_Main_Screen activity, int mode) {
        this.mode = mode;
        this.screen = activity;
    }

    @Override
    public final void onPermissionGranted() {
        switch (this.mode) {
            case 0:
                screen.openCamera();
                return;
            case 1:
                // The static flag is set before the picker is launched, so it is already true by
                // the time the picker returns.
                Car_Main_Screen.isPickingExternalImage = true;
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Intent intentPick = new Intent(Intent.ACTION_PICK, external);
                // Intent.setType clears any data URI, so the picker is matched by the image MIME
                // type alone.
                intentPick.setType("image/*");
                screen.galleryLauncher.launch(intentPick);
                return;
            default:
                // The next screen is started before this one finishes, and finish removes the main
                // screen from the back stack.
                screen.startActivity(new Intent(screen, Car_MyCreate_Screen.class));
                screen.finish();
                return;
        }
    }

    @Override
    public final void onPermissionDenied() {
        screen.requestNotificationPermission();
    }
}
