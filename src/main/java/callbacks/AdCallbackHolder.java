package callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Callbacks that need no further work; kind names the caller. Kind 7: the main screen's return
 * from the app's settings page (the permission is asked again on the next tap). Kind 8: the
 * app-open ad has closed.
 */
public final class AdCallbackHolder implements ActivityResultCallback<ActivityResult> {
    public final int kind;

    public AdCallbackHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
