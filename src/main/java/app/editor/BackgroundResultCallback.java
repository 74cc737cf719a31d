/*
 * Handles the results of activities started from the background screen, with mode picking the
 * case. Mode 0 takes a gallery image, mode 1 takes a camera photo from a temp file, and any other
 * value handles the crop screen's return. Picked and captured images are stored in the static
 * Car_Background_Screen.chosenBitmap. The temp photo path is rebuilt each time from the app files
 * directory as "temp" plus PrefsHelper.getCamFileName() plus ".jpg", so it matches the file named
 * by ImageSourceClickListener only while that stored name is unchanged.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.Car_Crop_Screen;
import com.google.android.gms.internal.ads.yc1;

import java.io.File;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import prefs.PrefsHelper;

public final class BackgroundResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final Car_Background_Screen screen;

    public BackgroundResultCallback(Car_Background_Screen car_Background_Screen, int i) {
        this.mode = i;
        this.screen = car_Background_Screen;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.mode) {
            case 0:
                boolean wasChosen = Car_Background_Screen.isBackgroundChosen;
                this.screen.getClass();
                // -1 is Activity.RESULT_OK; any other code, such as a cancel, returns without
                // touching chosenBitmap.
                if (result.getResultCode() == -1) {
                    Uri data = result.getData().getData();
                    try {
                        Car_Background_Screen car_Background_Screen = this.screen;
                        // The orientation in degrees is read before decoding so a sideways photo
                        // can be turned upright; a value of 0 or below skips the rotation.
                        int imageOrientation = car_Background_Screen.getImageOrientation(car_Background_Screen.getApplicationContext(), data);
                        Car_Background_Screen car_Background_Screen2 = this.screen;
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(car_Background_Screen2.getContentResolver(), data);
                        if (imageOrientation > 0) {
                            try {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(imageOrientation);
                                // Rotates a copy with filtering off; any exception here sets
                                // bitmap to null, and the photo is then rejected with a toast
                                // below.
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            } catch (Exception e) {
                                bitmap = null;
                            }
                        }
                        if (bitmap == null) {
                            Toast.makeText(this.screen, "Photo not supported, select another photo", 0).show();
                            return;
                        }
                        // Halves both sides when either one exceeds 2500 pixels, which keeps the
                        // aspect ratio: 4000x3000 becomes 2000x1500, while 2400x1800 is kept.
                        // There is only one halving, so 6000x4000 still ends at 3000x2000.
                        if (bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500) {
                            Car_Background_Screen.chosenBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                        } else {
                            Car_Background_Screen.chosenBitmap = bitmap;
                        }
                        Intent intent = new Intent(this.screen, (Class<?>) Car_Crop_Screen.class);
                        // The crop screen's result comes back to a new callback in mode 2, which
                        // takes the default branch.
                        this.screen.imageLoader.startForResult(intent, new BackgroundResultCallback(this.screen, 2));
                        return;
                    } catch (Exception e) {
                        Toast.makeText(this.screen, "Photo not supported, select another photo", 0).show();
                        return;
                    }
                }
                return;
            case 1:
                boolean wasChosen2 = Car_Background_Screen.isBackgroundChosen;
                this.screen.getClass();
                if (result.getResultCode() == -1) {
                    Car_Background_Screen car_Background_Screen3 = this.screen;
                    // Rebuilds the camera target path the same way the capture launcher named it.
                    File file = new File(car_Background_Screen3.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");
                    try {
                        String absolutePath = file.getAbsolutePath();
                        Car_Background_Screen.chosenBitmap = BitmapFactory.decodeFile(absolutePath);
                        // Camera photos are always halved, whatever their size; a null from
                        // decodeFile makes this call throw, and control goes to the catch.
                        Car_Background_Screen.chosenBitmap = Bitmap.createScaledBitmap(Car_Background_Screen.chosenBitmap, Car_Background_Screen.chosenBitmap.getWidth() / 2, Car_Background_Screen.chosenBitmap.getHeight() / 2, false);
                        Bitmap bitmap2 = Car_Background_Screen.chosenBitmap;
                        // The result of yc1.a for the file and the halved bitmap replaces
                        // chosenBitmap.
                        Car_Background_Screen.chosenBitmap = yc1.a(file, bitmap2);
                        // Further work on the photo is posted to run 150 ms later on the current
                        // thread's looper.
                        new Handler().postDelayed(new EditorTaskRunnable(this.screen, 1, file), 150L);
                    } catch (Exception e) {
                        Toast.makeText(car_Background_Screen3, "Invalid photo", 0).show();
                    }
                    // The temp file is removed whether or not decoding succeeded.
                    if (file.exists()) {
                        file.delete();
                        return;
                    }
                    return;
                }
                return;
            default:
                boolean wasChosen3 = Car_Background_Screen.isBackgroundChosen;
                this.screen.getClass();
                // Crop accepted: clear the temp photo, set isBackgroundChosen, and close this
                // screen with RESULT_OK and an empty intent.
                if (result.getResultCode() == -1) {
                    Car_Background_Screen car_Background_Screen5 = this.screen;
                    File file2 = new File(car_Background_Screen5.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");
                    if (file2.exists()) {
                        file2.delete();
                    }
                    Car_Background_Screen.isBackgroundChosen = true;
                    car_Background_Screen5.setResult(-1, new Intent());
                    car_Background_Screen5.finish();
                    return;
                }
                // Crop not accepted: the temp photo is still removed, and isBackgroundChosen is
                // reset to false while the screen stays open.
                Car_Background_Screen car_Background_Screen6 = this.screen;
                File file3 = new File(car_Background_Screen6.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");
                if (file3.exists()) {
                    file3.delete();
                }
                Car_Background_Screen.isBackgroundChosen = false;
                return;
        }
    }
}
