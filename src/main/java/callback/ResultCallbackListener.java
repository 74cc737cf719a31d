package callback;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;

/**
 * Screen results that come back through an activity-result launcher; kind picks the screen.
 */
public final class ResultCallbackListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object host;

    public ResultCallbackListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 2:
                // kind 2: Car_EchoImg_Screen, the erase screen's result replaces the cut in every image.
                if (result.getResultCode() == Activity.RESULT_OK && Car_EraseImg_Screen.erasedBitmap != null) {
                    Car_EchoImg_Screen.currentBitmap = Car_EraseImg_Screen.erasedBitmap;
                    ((Car_EchoImg_Screen) host).refreshImages();
                }
                return;
            default:
                return;
        }
    }
}
