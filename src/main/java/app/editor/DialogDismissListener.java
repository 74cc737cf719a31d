/*
 * Handles a click on a dialog button: the dialog is dismissed in every branch, and only type 2
 * goes on to close the erase screen.
 */
package app.editor;

import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;

/** DialogDismissListener — dismisses the dialog; type=2 also closes the erase screen
 * with a cancelled result. */
public final class DialogDismissListener implements android.view.View.OnClickListener {
    public final int             type;
    public final android.app.Dialog   dialog;
    public final Car_EraseImg_Screen            screen;

    public DialogDismissListener(Car_EraseImg_Screen car_EraseImg_Screen, android.app.Dialog dialog, int i) {
        this.type = i;
        this.screen = car_EraseImg_Screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.app.Dialog dialog = this.dialog;
        // Types 0, 1 and any value other than 2 only dismiss the dialog.
        switch (this.type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                android.content.Intent intent = new android.content.Intent();
                android.app.Activity activity = this.screen;
                // Code 0 is RESULT_CANCELED; it is set before finish so the caller receives it.
                activity.setResult(0, intent);
                activity.finish();
                return;
            default:
                dialog.dismiss();
        }
    }
}
