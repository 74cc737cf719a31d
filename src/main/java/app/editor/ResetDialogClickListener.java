/*
 * Handles the two buttons of the erase screen's reset confirmation dialog. Mode 0 dismisses the
 * dialog, empties the undo and redo histories, puts sourceBitmap back into the EraseView and
 * refreshes the undo and redo buttons. Any other mode only dismisses.
 */
package app.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.R;

public final class ResetDialogClickListener implements View.OnClickListener {
    public final ToolbarClickListener parentListener;
    public final Dialog dialog;

    public final int mode;

    public ResetDialogClickListener(ToolbarClickListener parentListener, Dialog dialog, int mode) {
        this.mode = mode;
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        Dialog dialog = this.dialog;
        switch (mode) {
            case 0:
                dialog.dismiss();

                // Drop all history and restore the original image.
                Car_EraseImg_Screen screen = (Car_EraseImg_Screen) parentListener.target;
                screen.undoStack.clear();

                // Both casts need the parent built with an erase screen as its target, as the type
                // 0 toolbar listener is; any other target throws ClassCastException.
                Car_EraseImg_Screen screen2 = (Car_EraseImg_Screen) parentListener.target;
                screen2.redoStack.clear();

                EraseView eraseView = screen2.eraseView;
                Bitmap bitmap = Car_EraseImg_Screen.sourceBitmap;
                int defaultEraseMode = EraseView.DEFAULT_MODE;
                // The photo reverts to sourceBitmap, the bitmap set at first layout. Done writes
                // its result to erasedBitmap, so reset never brings back an erased result.
                eraseView.setPhoto(bitmap);

                // Each button is enabled only while its stack holds steps, and is tinted c4 when
                // the stack is empty and white otherwise.
                screen2.editorViews.undoButton.setEnabled(!screen2.undoStack.isEmpty());
                screen2.editorViews.redoButton.setEnabled(!screen2.redoStack.isEmpty());

                screen2.editorViews.undoButton.setColorFilter(screen2.getResources().getColor(screen2.undoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                screen2.editorViews.redoButton.setColorFilter(screen2.getResources().getColor(screen2.redoStack.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
