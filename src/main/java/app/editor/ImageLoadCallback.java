/*
 * Handles results from editor screens opened by Car_FirstEditing_Screen, with mode choosing what
 * to read. Mode 0 shows a background image, mode 1 takes Car_EraseImg_Screen.erasedBitmap, and any
 * other mode takes Car_FreeHandCut_Screen.cutBitmap; both bitmap cases set originalBitmap, show it
 * in resultView and call reapplyAdjustments. Each path clears launchingActivity, whether the
 * result is OK or not.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.Car_Crop_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import databinding.EditorViews2;

public final class ImageLoadCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final Car_FirstEditing_Screen screen;

    public ImageLoadCallback(Car_FirstEditing_Screen Car_FirstEditing_Screen, int i) {
        this.mode = i;
        this.screen = Car_FirstEditing_Screen;
    }

    /**
     * Hands the result on to onResult unchanged.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        onResult(result);
    }

    /**
     * obj is cast to ActivityResult in every case, so anything else throws ClassCastException.
     */
    public final void onResult(Object obj) {
        int example = this.mode;
        Car_FirstEditing_Screen Car_FirstEditing_Screen = this.screen;
        switch (example) {
            case 0:
                ActivityResult activityResult = (ActivityResult) obj;
                EditorViews2 editorViews2 = Car_FirstEditing_Screen.binding;
                // -1 is Activity.RESULT_OK; any other code leaves the views unchanged.
                if (activityResult.getResultCode() == -1) {
                    // Without the isBackgroundChosen flag the image is decoded from chosenPath and
                    // stretched with FIT_XY.
                    if (!Car_Background_Screen.isBackgroundChosen) {
                        Car_FirstEditing_Screen.binding.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
                        Bitmap bitmap = BitmapFactory.decodeFile(Car_Background_Screen.chosenPath);
                        Car_FirstEditing_Screen.binding.backgroundView.setImageBitmap(bitmap);
                        Car_FirstEditing_Screen.launchingActivity = false;
                        return;
                    }
                    // With the flag set, croppedBitmap is shown with CENTER_CROP and the flag is
                    // reset, so the next result reads chosenPath unless it is set again.
                    Car_FirstEditing_Screen.binding.backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Car_Background_Screen.isBackgroundChosen = false;
                    Car_FirstEditing_Screen.binding.backgroundView.setImageBitmap(Car_Crop_Screen.croppedBitmap);
                    Car_FirstEditing_Screen.launchingActivity = false;
                    return;
                } else {
                    Car_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
            case 1:
                ActivityResult activityResult2 = (ActivityResult) obj;
                EditorViews2 editorViews22 = Car_FirstEditing_Screen.binding;
                if (activityResult2.getResultCode() == -1) {
                    Car_FirstEditing_Screen.originalBitmap = Car_EraseImg_Screen.erasedBitmap;
                    // Both branches show the same bitmap, so defaultStyle does not change what
                    // appears here.
                    if (Car_FirstEditing_Screen.defaultStyle == 1) {
                        Car_FirstEditing_Screen.binding.resultView.setImageBitmap(Car_FirstEditing_Screen.originalBitmap);
                    } else {
                        Car_FirstEditing_Screen.binding.resultView.setImageBitmap(Car_FirstEditing_Screen.originalBitmap);
                    }
                    // Called only after originalBitmap holds the new image.
                    Car_FirstEditing_Screen.reapplyAdjustments();
                    Car_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Car_FirstEditing_Screen.launchingActivity = false;
                return;
            default:
                ActivityResult activityResult3 = (ActivityResult) obj;
                EditorViews2 editorViews23 = Car_FirstEditing_Screen.binding;
                if (activityResult3.getResultCode() == -1) {
                    // Same steps as mode 1, reading the freehand cut result instead.
                    Car_FirstEditing_Screen.originalBitmap = Car_FreeHandCut_Screen.cutBitmap;
                    if (Car_FirstEditing_Screen.defaultStyle == 1) {
                        Car_FirstEditing_Screen.binding.resultView.setImageBitmap(Car_FirstEditing_Screen.originalBitmap);
                    } else {
                        Car_FirstEditing_Screen.binding.resultView.setImageBitmap(Car_FirstEditing_Screen.originalBitmap);
                    }
                    Car_FirstEditing_Screen.reapplyAdjustments();
                    Car_FirstEditing_Screen.launchingActivity = false;
                    return;
                }
                Car_FirstEditing_Screen.launchingActivity = false;
                return;
        }
    }
}
