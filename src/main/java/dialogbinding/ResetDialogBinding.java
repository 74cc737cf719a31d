package dialogbinding;

import android.view.LayoutInflater;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.R;

/**
 * The yes/no dialog (layout g5_reset_dialog). The blur screen calls its buttons positive/negative,
 * the colour splash screen confirm/cancel.
 */
public final class ResetDialogBinding {
    public final View root;
    public final MyPalanquin_RegularTextView messageText;
    public final MyPalanquin_MediumTextView positiveButton;
    public final MyPalanquin_MediumTextView negativeButton;
    public final MyPalanquin_MediumTextView confirmButton;
    public final MyPalanquin_MediumTextView cancelButton;

    public ResetDialogBinding(View root, MyPalanquin_RegularTextView messageText,
            MyPalanquin_MediumTextView positiveButton, MyPalanquin_MediumTextView negativeButton) {
        this.root = root;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.confirmButton = positiveButton;
        this.cancelButton = negativeButton;
    }

    public static ResetDialogBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.g5_reset_dialog, null, false);
        return new ResetDialogBinding(root, (MyPalanquin_RegularTextView) root.findViewById(R.id.dialog_message),
                (MyPalanquin_MediumTextView) root.findViewById(R.id.dialog_yes),
                (MyPalanquin_MediumTextView) root.findViewById(R.id.dialog_no));
    }
}
