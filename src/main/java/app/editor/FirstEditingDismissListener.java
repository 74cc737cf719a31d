/*
 * When a dialog closes, puts the screen's cachedBitmap back into the photo view, which it reaches
 * through the class's static binding and not through the instance.
 */
package app.editor;

import android.content.DialogInterface;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

public final class FirstEditingDismissListener implements DialogInterface.OnDismissListener {
    public final Car_FirstEditing_Screen screen;

    public FirstEditingDismissListener(Car_FirstEditing_Screen activity) {
        this.screen = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Car_FirstEditing_Screen.binding.photoView.setImageBitmap(screen.cachedBitmap);
    }
}
