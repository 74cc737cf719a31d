package editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * "No" of a confirm dialog: closes it. Kind 0 is the creations screen's delete dialog.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;
    public final Dialog dialog;

    public CancelClickListener(Activity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
