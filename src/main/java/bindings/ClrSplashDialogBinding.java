package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordavio.carphotobackgroundedit.R;

/**
 * The colour splash screen's intro dialog (layout dialog_guide): a text and an OK button.
 */
public final class ClrSplashDialogBinding {
    public final View root;
    public final TextView messageText;
    public final View okButton;

    public ClrSplashDialogBinding(View root, TextView messageText, View okButton) {
        this.root = root;
        this.messageText = messageText;
        this.okButton = okButton;
    }

    public static ClrSplashDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_guide, null, false);
        return new ClrSplashDialogBinding(root, (TextView) root.findViewById(R.id.guide_text), root.findViewById(R.id.guide_ok));
    }
}
