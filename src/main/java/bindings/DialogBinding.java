/*
 * Holds the add-text dialog's root layout, text field, add button and close button as final
 * fields; the constructor stores the four views as passed.
 */
package bindings;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The views of dialog_add_text.
 */
public final class DialogBinding {
    public final LinearLayout root;
    public final EditText editText;
    public final ImageView addButton;
    public final ImageView closeButton;

    public DialogBinding(LinearLayout root, EditText editText, ImageView addButton, ImageView closeButton, int kind) {
        this.root = root;
        this.editText = editText;
        this.addButton = addButton;
        this.closeButton = closeButton;
    }
}
