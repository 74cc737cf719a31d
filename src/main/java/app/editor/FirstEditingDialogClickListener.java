/*
 * Handles a click in a dialog of Car_FirstEditing_Screen in one of three ways chosen by mode. Mode
 * 0 dismisses the dialog and closes the screen, and mode 1 only dismisses it. Any other value also
 * clears the screen's isEditingText.
 */
package app.editor;

import android.app.Dialog;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

public final class FirstEditingDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Car_FirstEditing_Screen screen;
    public final Dialog dialog;

    public FirstEditingDialogClickListener(
            Car_FirstEditing_Screen screen, Dialog dialog, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
        case 0:
            dialog.dismiss();
            screen.finish();
            return;

        case 1:
            dialog.dismiss();
            return;

        default:
            // Only this branch touches isEditingText; the other modes leave it unchanged.
            screen.isEditingText = false;
            dialog.dismiss();
            return;

        }
    }
}
