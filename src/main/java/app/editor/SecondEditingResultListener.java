/*
 * Handles the results of screens launched from the second editing screen and passes bitmaps
 * between screens through static fields. Kind 0 shows Car_EchoImg_Screen's bitmap as the
 * background. Kinds 3 and 4 redisplay Car_SecondEditing_Screen.originalBitmap, and any other kind
 * first copies Car_OverLay_Screen.overlayBitmap into it. Kinds 1 and 2 turn a photo into
 * Car_SecondEditing_Screen.cachedBitmap, set resetPending and launch the free-hand cut screen
 * through cutResultLauncher. Kind 1 reads its photo from a content URI in the result, and kind 2
 * from the camera's temp file in the app's files directory.
 */
package app.editor;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import prefs.PrefsHelper;

import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_OverLay_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;
import com.google.android.gms.internal.ads.yc1;

import java.io.File;

/**
 * Activity-result handler for the second editing screen, where kind picks which result is handled.
 * Every kind acts only when the result code is -1 (Activity.RESULT_OK).
 */
public final class SecondEditingResultListener implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Car_SecondEditing_Screen screen;

    public SecondEditingResultListener(Car_SecondEditing_Screen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        switch (this.kind) {
            case 0:
                {
                    // Kind 0 shows the echo output only when the cut/echo chain returned OK; a
                    // cancelled chain leaves the background as it was.
                    Bitmap echoBitmap = Car_EchoImg_Screen.currentBitmap;
                    if (result.getResultCode() == -1 && echoBitmap != null) {
                        ((ImageView) screen.binding.backgroundImage).setImageBitmap(echoBitmap);
                    }
                    break;
                }
            case 1:
                {
                    if (result.getResultCode() == -1) {
                        Intent resultIntent = result.getData();
                        // The picked image arrives as the data URI of the returned intent.
                        Uri imageUri = resultIntent.getData();
                        try {
                            Car_SecondEditing_Screen target = screen;
                            Context ctx = target.getApplicationContext();
                            // The orientation is used below as a rotation in degrees; 0 or less
                            // means the bitmap is used as decoded.
                            int orientation = target.getImageOrientation(ctx, imageUri);
                            ContentResolver resolver = target.getContentResolver();
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, imageUri);
                            if (orientation > 0) {
                                try {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(orientation);
                                    int w = bitmap.getWidth();
                                    int h = bitmap.getHeight();
                                    // For orientation 90, a 4000x3000 decode becomes 3000x4000. If
                                    // the rotation throws, bitmap becomes null and the
                                    // unsupported-photo message is shown instead of opening the
                                    // cut screen.
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
                                } catch (Exception e) {
                                    bitmap = null;
                                }
                            }
                            if (bitmap == null) {
                                Toast.makeText(screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                            } else {
                                // halve photos larger than 2500 px on either side
                                int w = bitmap.getWidth();
                                // Only one halving is done: 3000x2000 becomes 1500x1000, 2400x2600
                                // becomes 1200x1300, and 6000x4000 becomes 3000x2000, which is
                                // still above the limit.
                                if (w > 2500 || bitmap.getHeight() > 2500)
                                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                                Car_SecondEditing_Screen.cachedBitmap = bitmap;
                                // The cut screen is launched only after cachedBitmap holds the new
                                // photo.
                                Car_SecondEditing_Screen.resetPending = true;
                                Intent freehandIntent = new Intent(screen, Car_FreeHandCut_Screen.class);
                                screen.cutResultLauncher.launch(freehandIntent);
                            }
                        } catch (Exception e) {
                            // Any exception while reading the orientation or decoding ends in the
                            // same message, and no cut screen opens.
                            Toast.makeText(screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            case 2:
                {
                    if (result.getResultCode() == -1) {
                        Car_SecondEditing_Screen.resetPending = true;
                        File tmpDir = screen.getFilesDir();
                        // The name comes from the same PrefsHelper value ImageSourceDialogListener
                        // stores before launching the camera, so temp<name>.jpg here is the file
                        // the camera wrote.
                        String q = PrefsHelper.getCamFileName();
                        StringBuilder sb = new StringBuilder();
                        sb.append("temp");
                        sb.append(q);
                        sb.append(".jpg");
                        String name = sb.toString();
                        File tmpFile = new File(tmpDir, name);
                        String path = tmpFile.getAbsolutePath();
                        Bitmap tmpBitmap = BitmapFactory.decodeFile(path);
                        // Every capture is halved whatever its size, so 4000x3000 becomes
                        // 2000x1500. The scaled bitmap is passed with the temp file to yc1.a, and
                        // what that call returns becomes the final cachedBitmap.
                        Car_SecondEditing_Screen.cachedBitmap = tmpBitmap;
                        // scale the captured photo down to half size
                        Car_SecondEditing_Screen.cachedBitmap = yc1.a(tmpFile, Car_SecondEditing_Screen.cachedBitmap = Bitmap.createScaledBitmap(tmpBitmap, tmpBitmap.getWidth() / 2, Car_SecondEditing_Screen.cachedBitmap.getHeight() / 2, false));
                        Intent freehandIntent = new Intent(screen, Car_FreeHandCut_Screen.class);
                        screen.cutResultLauncher.launch(freehandIntent);
                        // The temp file is removed only after it has been decoded and passed to
                        // yc1.a; launch returns without waiting for the cut screen.
                        tmpFile.delete();
                    }
                    break;
                }
            case 3:
                {
                    // Kinds 3 and 4 share this body: they redraw the main image from the static
                    // originalBitmap as it stands when the result arrives.
                    if (result.getResultCode() == -1) {
                        ((ImageView) screen.binding.mainImage).setImageBitmap(Car_SecondEditing_Screen.originalBitmap);
                    }
                    break;
                }
            case 4:
                {
                    if (result.getResultCode() == -1) {
                        ((ImageView) screen.binding.mainImage).setImageBitmap(Car_SecondEditing_Screen.originalBitmap);
                    }
                    break;
                }

            default:
                {
                    if (result.getResultCode() == -1) {
                        // The overlay screen's output becomes the new originalBitmap, so later
                        // kind 3 or 4 results redisplay it.
                        Car_SecondEditing_Screen.originalBitmap = Car_OverLay_Screen.overlayBitmap;
                        ((ImageView) screen.binding.mainImage).setImageBitmap(Car_SecondEditing_Screen.originalBitmap);
                    }
                    break;
                }
        }
    }
}
