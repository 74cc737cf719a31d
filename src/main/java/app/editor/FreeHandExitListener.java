/*
 * Handles a click on the freehand cut screen's exit dialog: type 0 tears down the cut session and
 * leaves the screen, while any other type just closes the dialog. Where type 0 goes next depends
 * on two static flags on the editing screens, which are read here and cleared.
 */
package app.editor;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

/** FreeHandExitListener — type=0: dismiss the dialog and leave the freehand cut screen,
 * deleting its temporary image; other types only dismiss the dialog. */
public final class FreeHandExitListener implements android.view.View.OnClickListener {
    public final Car_FreeHandCut_Screen   screen;
    public final android.app.Dialog dialog;
    public final int             type;

    public FreeHandExitListener(Car_FreeHandCut_Screen car_FreeHandCut_Screen, android.app.Dialog dialog, int i) {
        this.type = i;
        this.screen = car_FreeHandCut_Screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.app.Dialog dialog = this.dialog;
        switch (this.type) {
            case 0:
                dialog.dismiss();
                // Clears the static flag so that other code no longer sees a manual crop as
                // running.
                Car_FreeHandCut_Screen.manualCropActive = false;
                Car_FreeHandCut_Screen car_FreeHandCut_Screen = this.screen;
                car_FreeHandCut_Screen.binding.container
                        .removeView(car_FreeHandCut_Screen.segmentView);
                // The temp file name combines "temp", the name from PrefsHelper.getCamFileName()
                // and ".jpg".
                java.io.File file = new java.io.File(car_FreeHandCut_Screen.getFilesDir(),
                        "temp" + prefs.PrefsHelper.getCamFileName() + ".jpg");
                if (file.exists()) file.delete();
                // Not opened from an editing screen: go back to the main screen
                if (!Car_FirstEditing_Screen.launchingActivity && !Car_SecondEditing_Screen.resetPending) {
                    Car_FirstEditing_Screen.launchingActivity = false;
                    Car_SecondEditing_Screen.resetPending    = false;
                    // Clears the pending-result flag that ActivityResultHandler sets, so the main
                    // screen starts fresh.
                    Car_Main_Screen.hasPendingResult = false;
                    car_FreeHandCut_Screen.startActivity(
                            new android.content.Intent(car_FreeHandCut_Screen, Car_Main_Screen.class));
                    car_FreeHandCut_Screen.finish();
                } else {
                    // Opened from an editing screen: return code 0 (RESULT_CANCELED) to that
                    // caller instead of starting a new main screen.
                    car_FreeHandCut_Screen.setResult(0, new android.content.Intent());
                    car_FreeHandCut_Screen.finish();
                }
                return;
            default:
                dialog.dismiss();
        }
    }
}
