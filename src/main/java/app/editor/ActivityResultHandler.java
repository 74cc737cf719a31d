/*
 * Reacts to the outcome of an activity launched from the editor, choosing its branch by the type
 * fixed at construction. Two kinds of branch exist. One closes the listener's screen and relays a
 * success or cancel code to the screen's own caller. The other clears the shared static crop state
 * in CropState, sets the static Car_Main_Screen.hasPendingResult flag, and then reloads
 * CropState.originalBitmap into the screen. The reset has to come before the reload so that the
 * screen redraws with no crop paths and zeroed bounds.
 */
package app.editor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dordavio.carphotobackgroundedit.Car_Main_Screen;

import crop.CropState;

/** ActivityResultHandler — handles activity-result callbacks.
 * type=2, type=5 and type=8 or above: finish the screen, passing RESULT_OK on or cancelling;
 * the other types, unless the result is RESULT_OK, flag a pending result, reset the crop
 * state and reload the screen's image. */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    /**
     * Selects the switch branch in onActivityResult; any value outside 0 to 7, including a
     * negative one, takes the default branch.
     */
    public final int type;
    /**
     * Gives access to the screen whose setResult, finish and loadBitmap are called; it must be
     * non-null for any branch to complete.
     */
    public final EditorActionListener listener;

    public ActivityResultHandler(EditorActionListener editorActionListener, int i) {
        this.type = i;
        this.listener = editorActionListener;
    }

    @Override // ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        EditorActionListener editorActionListener = this.listener;
        switch (this.type) {
            case 0: {
                // The value of getClass() is unused; the call throws NullPointerException when the
                // listener is null, before any shared state is changed.
                editorActionListener.getClass();
                // -1 is Activity.RESULT_OK; every other code, such as RESULT_CANCELED (0) or a
                // custom code, enters the reset path.
                if (result.getResultCode() != -1) {
                    // The flag is set before the try block, so it stays set even if the reset
                    // below throws.
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        // Clearing empties the list shared through CropState, so every reader of
                        // CropState.paths sees no crop paths afterwards.
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        // Zeroing all four bounds leaves a 0-by-0 crop rectangle at the origin.
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    // This runs after the catch, so the screen reloads the original bitmap even
                    // when the reset threw partway through.
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                // With RESULT_OK, neither the crop state nor the screen is touched.
                return;
            }
            // Same reset-and-reload steps as case 0.
            case 1: {
                editorActionListener.getClass();
                if (result.getResultCode() != -1) {
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                return;
            }
            case 2: {
                // Only two codes reach the caller: -1 when the result was RESULT_OK and 0 for
                // anything else, e.g. a custom code 3 becomes 0.
                if (result.getResultCode() == -1) {
                    // The empty Intent carries no extras back, only the code.
                    editorActionListener.screen.setResult(-1, new android.content.Intent());
                    // setResult is called before finish so the code is delivered when the screen
                    // closes.
                    editorActionListener.screen.finish();
                    return;
                } else {
                    editorActionListener.screen.setResult(0, new android.content.Intent());
                    editorActionListener.screen.finish();
                    return;
                }
            }
            // Same reset-and-reload steps as case 0.
            case 3: {
                editorActionListener.getClass();
                if (result.getResultCode() != -1) {
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                return;
            }
            // Same reset-and-reload steps as case 0.
            case 4: {
                editorActionListener.getClass();
                if (result.getResultCode() != -1) {
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                return;
            }
            // Same finish-with-result steps as case 2.
            case 5: {
                if (result.getResultCode() == -1) {
                    editorActionListener.screen.setResult(-1, new android.content.Intent());
                    editorActionListener.screen.finish();
                    return;
                } else {
                    editorActionListener.screen.setResult(0, new android.content.Intent());
                    editorActionListener.screen.finish();
                    return;
                }
            }
            // Same reset-and-reload steps as case 0.
            case 6: {
                editorActionListener.getClass();
                if (result.getResultCode() != -1) {
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                return;
            }
            // Same reset-and-reload steps as case 0.
            case 7: {
                editorActionListener.getClass();
                if (result.getResultCode() != -1) {
                    Car_Main_Screen.hasPendingResult = true;
                    try {
                        if (CropState.paths.size() > 0) {
                            CropState.paths.clear();
                        }
                        CropState.left = 0;
                        CropState.top = 0;
                        CropState.right = 0;
                        CropState.bottom = 0;


                    } catch (Exception unused) {
                    }
                    editorActionListener.screen.loadBitmap(CropState.originalBitmap);
                    return;
                }
                return;
            }
            // Reached for type 8 and above and for negative types; it acts like case 2.
            default: {
                if (result.getResultCode() == -1) {
                    editorActionListener.screen.setResult(-1, new android.content.Intent());
                    editorActionListener.screen.finish();
                    return;
                } else {
                    editorActionListener.screen.setResult(0, new android.content.Intent());
                    editorActionListener.screen.finish();
                    return;
                }
            }
        }
    }
}
