package dialogs;

import android.app.Dialog;
import android.view.WindowManager;

/**
 * Shows a dialog built by a screen, with the window attributes that the screen prepared.
 */
public final class DialogUtils {

    public static void showWithAttributes(Dialog dialog, WindowManager.LayoutParams attributes) {
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

    public static void applyAttributes(Dialog dialog, WindowManager.LayoutParams attributes) {
        showWithAttributes(dialog, attributes);
    }
}
