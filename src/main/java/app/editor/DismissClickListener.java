/*
 * Click listener that closes the dialog it was built with. Both branches of the switch end in
 * dismiss, so every mode closes the dialog the same way and leaves nothing else changed on screen.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public final int mode;

    public DismissClickListener(Dialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                Bitmap cutBitmap = Car_FreeHandCut_Screen.cutBitmap;
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
