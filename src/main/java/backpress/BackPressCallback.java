package backpress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;

import app.editor.FirstEditingDialogClickListener;
import app.editor.ImageSourceDialogListener;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen;
import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

import dialogs.ConfirmDialogBinding;

/**
 * The back-press handling of the screens; kind picks the screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {

    public final Activity host;
    public final int kind;

    public BackPressCallback(Activity host, boolean enabled, int kind) {
        super(enabled);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                // Car_SecondEditing_Screen: asks first; yes (6) leaves, no (2) stays.
                Car_SecondEditing_Screen editScreen = (Car_SecondEditing_Screen) host;
                Dialog exitDialog = new Dialog(editScreen);
                ConfirmDialogBinding exitBinding = confirmDialog(exitDialog, "Are you sure you want to exit?");
                exitBinding.yesButton.setOnClickListener(new ImageSourceDialogListener(editScreen, exitDialog, 6));
                exitBinding.noButton.setOnClickListener(new ImageSourceDialogListener(editScreen, exitDialog, 2));
                exitDialog.show();
                return;
            }
            case 1:
                // Car_Background_Screen: leaves without a background; the first editing screen only
                // clears its flag.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                return;
            case 2:
                // Car_Blur_Screen
                ((Car_Blur_Screen) host).showExitDialog();
                return;
            case 3:
                // Car_ClrSplash_Screen
                ((Car_ClrSplash_Screen) host).showExitDialog();
                return;
            case 4:
                // Car_Crop_Screen: leaves without a crop.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                return;
            case 5:
                // Car_EchoImg_Screen: leaves without a result. Nothing reaches the second editing
                // screen, and a later erase no longer takes the echo's image.
                Car_EchoImg_Screen.eraseLaunched = false;
                Car_EchoImg_Screen.currentBitmap = null;
                host.finish();
                return;
            case 6:
                // Car_EraseImg_Screen: asks before leaving; yes leaves with a cancelled result.
                ((Car_EraseImg_Screen) host).showExitDialog();
                return;
            case 7: {
                // Car_FirstEditing_Screen: asks first; yes (0) leaves the screen, no (1) stays.
                Car_FirstEditing_Screen firstScreen = (Car_FirstEditing_Screen) host;
                Dialog leaveDialog = new Dialog(firstScreen);
                ConfirmDialogBinding leaveBinding = confirmDialog(leaveDialog, "Leave this screen? Your edit will be lost.");
                leaveBinding.yesButton.setOnClickListener(new FirstEditingDialogClickListener(firstScreen, leaveDialog, 0));
                leaveBinding.noButton.setOnClickListener(new FirstEditingDialogClickListener(firstScreen, leaveDialog, 1));
                leaveDialog.show();
                return;
            }
            case 8:
                // Car_FreeHandCut_Screen
                Car_FreeHandCut_Screen.showExitDialog((Car_FreeHandCut_Screen) host);
                return;
            case 9:
                // Car_Main_Screen: leaves the app.
                host.finish();
                return;
            case 10:
                // Car_MyCreate_Screen: the main screen finished when it opened this one, so it is
                // started again.
                host.startActivity(new Intent(host, Car_Main_Screen.class));
                host.finish();
                return;
            case 11:
                // Car_OverLay_Screen: leaves without a result.
                host.finish();
                return;
            case 12:
                // Car_Preview_Screen: back to the list it came from, else to the main screen.
                if ("adpt".equals(host.getIntent().getStringExtra("from"))) {
                    host.startActivity(new Intent(host, Car_MyCreate_Screen.class));
                } else {
                    host.startActivity(new Intent(host, Car_Main_Screen.class));
                }
                host.finish();
                return;
            default:
                return;
        }
    }

    /** A yes/no dialog with the message, in the host's style; the caller sets the buttons. */
    private static ConfirmDialogBinding confirmDialog(Dialog dialog, String message) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ConfirmDialogBinding binding = ConfirmDialogBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.root);
        binding.messageText.setText(message);
        return binding;
    }
}
