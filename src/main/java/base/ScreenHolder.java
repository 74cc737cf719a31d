/*
 * Adds short aliases to AppCompatActivity: registerForResult takes the callback before the
 * contract and forwards both, and the two back getters return the same dispatcher.
 */
package base;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of every screen: AppCompat with the shorter names that the screens call.
 */
public class ScreenHolder extends AppCompatActivity {

    /**
     * Like the call it wraps, this must run before the activity is started, as in onCreate.
     */
    public final <I, O> ActivityResultLauncher<I> registerForResult(ActivityResultCallback<O> callback, ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    public final OnBackPressedDispatcher backDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
