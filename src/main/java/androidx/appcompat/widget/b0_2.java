package androidx.appcompat.widget;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

/**
 * The app's result launcher that takes its callback with each launch; it registers once, when
 * the screen is created, and hands each result to the callback of the launch that asked for it.
 */
public final class b0_2 {

    private final ActivityResultLauncher<Intent> launcher;
    private ActivityResultCallback<ActivityResult> pending;

    public b0_2(ComponentActivity activity, ActivityResultContract<Intent, ActivityResult> contract) {
        launcher = activity.registerForActivityResult(contract, result -> {
            ActivityResultCallback<ActivityResult> callback = pending;
            pending = null;
            if (callback != null) {
                callback.onActivityResult(result);
            }
        });
    }

    public void launch(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        pending = callback;
        launcher.launch(intent);
    }

    public void startForResult(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launch(intent, callback);
    }

    public void x(Intent intent, ActivityResultCallback<ActivityResult> callback) {
        launch(intent, callback);
    }
}
