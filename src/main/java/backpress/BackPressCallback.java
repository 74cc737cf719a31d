package backpress;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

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
            case 0:
                // kind 0: Car_SecondEditing_Screen
                // Asks first: yes (6) leaves, no (2) stays.
                com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen editScreen =
                        (com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen) host;
                android.app.Dialog exitDialog = new android.app.Dialog(editScreen);
                exitDialog.requestWindowFeature(1);
                exitDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                exitDialog.setContentView(com.dordavio.carphotobackgroundedit.R.layout.dialog_second_confirm);
                ((android.widget.TextView) exitDialog.findViewById(com.dordavio.carphotobackgroundedit.R.id.se_confirm_message)).setText("Are you sure you want to exit?");
                exitDialog.findViewById(com.dordavio.carphotobackgroundedit.R.id.se_confirm_yes).setOnClickListener(new app.editor.ImageSourceDialogListener(editScreen, exitDialog, 6));
                exitDialog.findViewById(com.dordavio.carphotobackgroundedit.R.id.se_confirm_no).setOnClickListener(new app.editor.ImageSourceDialogListener(editScreen, exitDialog, 2));
                exitDialog.show();
                return;
            case 1:
                // kind 1: Car_Background_Screen
                // Leaves without a background: the first editing screen only clears its flag.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                return;
            case 2:
                // kind 2: Car_Blur_Screen
                ((com.dordavio.carphotobackgroundedit.Car_Blur_Screen) host).showExitDialog();
                return;
            case 3:
                // kind 3: Car_ClrSplash_Screen
                ((com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen) host).showExitDialog();
                return;
            case 4:
                // kind 4: Car_Crop_Screen
                // Leaves without a crop.
                host.setResult(Activity.RESULT_CANCELED);
                host.finish();
                return;
            case 5:
                // kind 5: Car_EchoImg_Screen
                // Leaves without a result: nothing reaches the second editing screen, and a later
                // erase no longer takes the echo's image.
                com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen.eraseLaunched = false;
                com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen.currentBitmap = null;
                host.finish();
                return;
            case 6:
                // kind 6: Car_EraseImg_Screen
                // Asks before leaving; yes leaves with a cancelled result.
                ((com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen) host).showExitDialog();
                return;
            case 7:
                // kind 7: Car_FirstEditing_Screen
                // Asks first: yes (0) leaves the screen, no (1) stays.
                com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen firstScreen =
                        (com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen) host;
                android.app.Dialog leaveDialog = new android.app.Dialog(firstScreen);
                leaveDialog.requestWindowFeature(1);
                leaveDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
                leaveDialog.setContentView(com.dordavio.carphotobackgroundedit.R.layout.dialog_firstedit_exit);
                leaveDialog.findViewById(com.dordavio.carphotobackgroundedit.R.id.fe_exit_yes).setOnClickListener(new app.editor.FirstEditingDialogClickListener(firstScreen, leaveDialog, 0));
                leaveDialog.findViewById(com.dordavio.carphotobackgroundedit.R.id.fe_exit_no).setOnClickListener(new app.editor.FirstEditingDialogClickListener(firstScreen, leaveDialog, 1));
                leaveDialog.show();
                return;
            case 8:
                // kind 8: Car_FreeHandCut_Screen
                com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen.showExitDialog(
                        (com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen) host);
                return;
            case 9:
                // kind 9: Car_Main_Screen
                // Leaves the app.
                host.finish();
                return;
            case 10:
                // kind 10: Car_MyCreate_Screen
                // The main screen finished when it opened this one, so it is started again.
                host.startActivity(new android.content.Intent(host, com.dordavio.carphotobackgroundedit.Car_Main_Screen.class));
                host.finish();
                return;
            case 12:
                // kind 12: Car_Preview_Screen
                // Back to the list it came from, else to the main screen.
                if ("adpt".equals(host.getIntent().getStringExtra("from"))) {
                    host.startActivity(new android.content.Intent(host, com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen.class));
                } else {
                    host.startActivity(new android.content.Intent(host, com.dordavio.carphotobackgroundedit.Car_Main_Screen.class));
                }
                host.finish();
                return;
            case 11:
                // kind 11: Car_OverLay_Screen
                // Leaves without a result.
                host.finish();
                return;
            default:
                return;
        }
    }
}
