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
            case 1:
                // kind 1: Car_Background_Screen
                return;
            case 2:
                // kind 2: Car_Blur_Screen
                return;
            case 3:
                // kind 3: Car_ClrSplash_Screen
                return;
            case 5:
                // kind 5: Car_EchoImg_Screen
                return;
            case 6:
                // kind 6: Car_EraseImg_Screen
                return;
            case 7:
                // kind 7: Car_FirstEditing_Screen
                return;
            case 8:
                // kind 8: Car_FreeHandCut_Screen
                return;
            case 9:
                // kind 9: Car_Main_Screen
                return;
            case 10:
                // kind 10: Car_MyCreate_Screen
                return;
            case 11:
                // kind 11: Car_OverLay_Screen
                return;
            default:
                return;
        }
    }
}
