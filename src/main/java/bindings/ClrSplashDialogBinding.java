package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordavio.carphotobackgroundedit.R;

/**
 * The intro dialog of the colour splash and blur screens (layout dialog_guide): a text and an OK
 * button. The blur screen reads the text as label.
 */
public final class ClrSplashDialogBinding {
    public final View root;
    public final TextView messageText;
    public final TextView label;
    public final View okButton;

    public ClrSplashDialogBinding(View root, TextView messageText, View okButton) {
        this.root = root;
        this.messageText = messageText;
        this.label = messageText;
        this.okButton = okButton;
    }

    public static ClrSplashDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_guide, null, false);
        return new ClrSplashDialogBinding(root, root.findViewById(R.id.guide_text), root.findViewById(R.id.guide_ok));
    }
}
