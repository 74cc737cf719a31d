/*
 * Handles a dialog button for the main screen. Mode 0 does nothing. Any other mode opens the app's
 * details page in the system settings through the screen's permissionLauncher, so the screen
 * receives a result when the user comes back.
 */
package app.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dordavio.carphotobackgroundedit.Car_Main_Screen;

public final class SettingsOpenClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Car_Main_Screen screen;

    public SettingsOpenClickListener(
            Car_Main_Screen activity, int mode) {
        this.mode = mode;
        this.screen = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Uri uri;
        Intent intent;
        switch (this.mode) {
        case 0:
            return;

        default:
            // Opens this app's page in the system settings.
            uri = Uri.fromParts("package", screen.getApplicationContext().getPackageName(), null);
            intent = new Intent();
            // The action is written as a string; it is the value of
            // Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(uri);
            // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(268435456);
            screen.permissionLauncher.launch(intent);
            return;
        }
    }
}
