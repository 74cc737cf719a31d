/*
 * Performs one of four closing actions for the photo editing screens, chosen by an integer kind
 * and applied to a target object that each case casts to its own type. Kind 7 closes the blur
 * screen with a success result. Kind 8 checks that a freehand cut kept enough opaque pixels before
 * showing it. Kind 9 records in preferences that assets were saved. Kind 10 finishes a save by
 * scanning the file, closing the cut screen and opening the preview. Other kinds return at once.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;


import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_Preview_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import app.editor.AdFieldClearer;
import app.editor.BackgroundRemovalTask;
import app.editor.MediaScanListener;

import prefs.PrefsHelper;


/**
 * One Runnable type shared by many posted actions; kind picks the action and target must be of the
 * type that case casts to.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run(); only 7, 8, 9 and 10 have an action.
     */
    public final int kind;
    /**
     * Must match the kind: a blur screen for 7, a BackgroundRemovalTask for 8, a main screen for
     * 9, an editing screen for 10; otherwise run() throws ClassCastException.
     */
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    final public void run() {
        switch (this.kind) {
            case 7:
                Car_Blur_Screen blurScreen = (Car_Blur_Screen) this.target;
                if (blurScreen.saveDialog.isShowing()) {
                    blurScreen.saveDialog.dismiss();
                }
                // -1 is Activity.RESULT_OK, so the caller sees success; the empty Intent carries
                // no extras.
                blurScreen.setResult(-1, new Intent());
                blurScreen.finish();
                return;
            case 8:
                Car_FreeHandCut_Screen cutScreen = ((BackgroundRemovalTask) this.target).screen;
                try {
                    Bitmap source = cutScreen.cutBitmap;
                    int height = source.getHeight();
                    int width = source.getWidth();
                    // Bounds of the non-transparent area
                    int left = 0;
                    // Each scan walks lines inward from one edge and stops at the first line
                    // holding a pixel that is not 0 (transparent black); the outer condition ends
                    // the scan once a nonzero bound is found.
                    for (int x = 0; x < width && left == 0; x++) {
                        for (int y = 0; y < height; y++) {
                            if (source.getPixel(x, y) != 0) {
                                left = x;
                                break;
                            }
                        }
                    }
                    int right = 0;
                    for (int x = width - 1; x >= 0 && right == 0; x--) {
                        for (int y = 0; y < height; y++) {
                            if (source.getPixel(x, y) != 0) {
                                right = x;
                                break;
                            }
                        }
                    }
                    int top = 0;
                    for (int y = 0; y < height && top == 0; y++) {
                        for (int x = 0; x < width; x++) {
                            if (source.getPixel(x, y) != 0) {
                                top = y;
                                break;
                            }
                        }
                    }
                    int bottom = 0;
                    for (int y = height - 1; y >= 0 && bottom == 0; y--) {
                        for (int x = 0; x < width; x++) {
                            if (source.getPixel(x, y) != 0) {
                                bottom = y;
                                break;
                            }
                        }
                    }
                    // The crop size is right minus left by bottom minus top; opaque columns 10 to
                    // 70 give a width of 60. When no opaque pixel exists, all bounds stay 0, the
                    // zero size makes createBitmap throw, and the catch reports a failed cut.
                    Bitmap cropped = Bitmap.createBitmap(source, left, top, right - left, bottom - top);
                    // The cut is kept only when the crop exceeds 50 pixels on both sides, so 60 by
                    // 40 fails; the crop serves only this test, and the uncropped cutBitmap is
                    // what gets shown.
                    if (cropped.getWidth() > 50 && cropped.getHeight() > 50) {
                        cutScreen.progressDialog.dismiss();
                        Bitmap result = cutScreen.resultBitmap = cutScreen.cutBitmap;
                        cutScreen.binding.imageView.setImageBitmap(result);
                        // Done goes on with the shown cut.
                        cutScreen.binding.doneButton.setEnabled(true);
                        cutScreen.progressDialog.dismiss();
                    } else {
                        Car_FreeHandCut_Screen.showCutFailed(cutScreen);
                        cutScreen.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    // Any exception in scanning or cropping is handled as a failed cut, and the
                    // dialog is still dismissed.
                    Car_FreeHandCut_Screen.showCutFailed(cutScreen);
                    cutScreen.progressDialog.dismiss();
                }
                return;
            case 9:
                Car_Main_Screen mainScreen = (Car_Main_Screen) this.target;
                // commit() writes the flag synchronously before the loading dialog closes.
                PrefsHelper.editor.putBoolean("setAllAssetsSave", true);
                PrefsHelper.editor.commit();
                mainScreen.loadingDialog.dismiss();
                return;
            case 10:
                Car_SecondEditing_Screen editScreen = (Car_SecondEditing_Screen) this.target;
                // saveSucceeded and savedPath must be set on the editing screen before this runs.
                if (editScreen.saveSucceeded) {
                    // The scan registers the saved file with the media store so other apps can
                    // list it.
                    MediaScannerConnection.scanFile(editScreen, new String[]{editScreen.savedPath}, null, new MediaScanListener(1));
                    // The static cut-screen reference is cleared after finishing so a later save
                    // does not finish it again.
                    Activity cutActivity = Car_FreeHandCut_Screen.instance;
                    if (cutActivity != null) {
                        try {
                            cutActivity.finish();
                            Car_FreeHandCut_Screen.instance = null;
                        } catch (Exception e) {
                            Log.e("Tag", "Exception e " + e.getMessage());
                        }
                    }
                    editScreen.progressDialog.dismiss();
                    Intent intent = new Intent(editScreen, Car_Preview_Screen.class);
                    // The preview screen reads the saved file's path from the "imgPath" extra.
                    intent.putExtra("imgPath", editScreen.savedPath);
                    editScreen.startActivity(intent);
                    InterstitialAd adRequester = editScreen.interstitialAd;
                    if (adRequester != null) {
                        adRequester.show(editScreen);
                        editScreen.interstitialAd.setFullScreenContentCallback(new AdFieldClearer(editScreen, 3));
                    }
                    // The editing screen finishes whether or not an interstitial was shown.
                    editScreen.finish();
                } else {
                    editScreen.progressDialog.dismiss();
                    // 0 is Toast.LENGTH_SHORT; the screen stays open so the user can try saving
                    // again.
                    Toast.makeText(editScreen, "Saving failed", 0).show();
                }
                return;
            default:
                return;
        }
    }
}
