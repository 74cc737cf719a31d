package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordavio.carphotobackgroundedit.R;

/**
 * The blur screen's guide dialog (layout dialog_guide): a text and an OK button.
 */
public final class RenderCallback {
    public final View root;
    public final TextView label;
    public final View okButton;

    public RenderCallback(View root, TextView label, View okButton) {
        this.root = root;
        this.label = label;
        this.okButton = okButton;
    }

    public static RenderCallback inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_guide, null, false);
        return new RenderCallback(root, (TextView) root.findViewById(R.id.guide_text), root.findViewById(R.id.guide_ok));
    }
}
