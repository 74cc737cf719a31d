/*
 * Wraps a confirm layout and its message and two button views in final fields; inflate builds one
 * from the layout, or a caller passes views it already has to the constructor.
 */
package dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.R;

/**
 * Binding of dialog_confirm: a message and two buttons. The screens read the buttons under
 * several names; those fields hold the same views.
 */
public final class ConfirmDialogBinding {
    public final RelativeLayout root;
    public final MyPalanquin_RegularTextView messageText;
    public final MyPalanquin_MediumTextView yesButton;
    public final MyPalanquin_MediumTextView noButton;

    /**
     * Each alias holds the same view as messageText, yesButton or noButton; a view keeps one click
     * listener, so setting it through two names leaves only the later one.
     */
    public final MyPalanquin_RegularTextView message;
    public final MyPalanquin_MediumTextView okButton;
    public final MyPalanquin_MediumTextView positiveButton;
    public final MyPalanquin_MediumTextView confirmButton;
    public final MyPalanquin_MediumTextView cancelButton;
    public final MyPalanquin_MediumTextView negativeButton;

    public ConfirmDialogBinding(RelativeLayout root, MyPalanquin_RegularTextView messageText,
                                MyPalanquin_MediumTextView yesButton, MyPalanquin_MediumTextView noButton) {
        this.root = root;
        this.messageText = messageText;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.message = messageText;
        this.okButton = yesButton;
        this.positiveButton = yesButton;
        this.confirmButton = yesButton;
        this.cancelButton = noButton;
        this.negativeButton = noButton;
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are dropped, since there is no parent
        // to build layout parameters from.
        View view = inflater.inflate(R.layout.dialog_confirm, null, false);
        // The cast needs the layout's root to be a RelativeLayout; an id missing from the layout
        // leaves that field null.
        return new ConfirmDialogBinding((RelativeLayout) view,
                view.findViewById(R.id.dialog_message),
                view.findViewById(R.id.dialog_yes),
                view.findViewById(R.id.dialog_no));
    }
}
