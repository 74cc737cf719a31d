/*
 * Click listener for the second editing screen's dialogs, with kind picking the action. Kinds 0, 2
 * and 5 only dismiss, and any kind above 5 also closes the screen. Kind 1 clears the background
 * image and shows the screen's currentBitmap as the main image. Kinds 3 and 4 set
 * Car_Main_Screen's external-pick flag and launch the camera or the gallery through the screen's
 * result launchers. For the camera, the temp file name is kept in PrefsHelper so the result side
 * can find the photo.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import prefs.PrefsHelper;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

import java.io.File;
import java.io.IOException;

public final class ImageSourceDialogListener implements View.OnClickListener {
    public final int kind;
    public final Car_SecondEditing_Screen screen;
    public final Dialog dialog;

    public ImageSourceDialogListener(Car_SecondEditing_Screen screen, Dialog dialog, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Car_SecondEditing_Screen activity = screen;
        switch (this.kind) {
            case 0:
                {
                    dialog.dismiss();
                    break;
                }
            case 1:
                {
                    dialog.dismiss();
                    ((ImageView) activity.binding.backgroundImage).setImageResource(0);
                    Car_SecondEditing_Screen.originalBitmap = Car_FirstEditing_Screen.resultBitmap;
                    // The second assignment replaces the first, so originalBitmap ends as the
                    // screen's currentBitmap.
                    Car_SecondEditing_Screen.originalBitmap = activity.currentBitmap;
                    ((ImageView) activity.binding.mainImage).setImageBitmap(Car_SecondEditing_Screen.originalBitmap);
                    break;
                }
            case 2:
                {
                    dialog.dismiss();
                    break;
                }
            case 3:
                {
                    Car_Main_Screen.isPickingExternalImage = true;
                    // The current time in milliseconds names the photo; for example, 123 gives
                    // temp123.jpg in the app's files directory.
                    String cameraFileName = String.valueOf(System.currentTimeMillis());
                    PrefsHelper.editor.putString("setCamFileName", cameraFileName);
                    // commit() writes synchronously. The name is read back with
                    // PrefsHelper.getCamFileName(), the same call SecondEditingResultListener uses
                    // to rebuild the file path when the camera returns.
                    PrefsHelper.editor.commit();
                    File dir = activity.getFilesDir();
                    String q = PrefsHelper.getCamFileName();
                    StringBuilder sb = new StringBuilder();
                    sb.append("temp");
                    sb.append(q);
                    sb.append(".jpg");
                    String name = sb.toString();
                    File imagePath = new File(dir, name);
                    // The file is created empty before the camera writes to it; an IOException is
                    // only printed, and the intent is still launched.
                    try {
                        boolean exists = imagePath.exists();
                        if (!exists) {
                            imagePath.createNewFile();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    String packageName = activity.getPackageName();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(packageName);
                    sb2.append(".provider");
                    String authorityStr = sb2.toString();
                    // FileProvider needs the authority packageName.provider to match a provider
                    // declared for the app, and the camera receives a content URI, not the file
                    // path.
                    Uri photoUri = FileProvider.getUriForFile(activity, authorityStr, imagePath);
                    cameraIntent.putExtra("output", photoUri);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the camera app
                    // open the URI.
                    cameraIntent.addFlags(1);
                    activity.cameraResultLauncher.launch(cameraIntent);
                    dialog.dismiss();
                    break;
                }
            case 4:
                {
                    Car_Main_Screen.isPickingExternalImage = true;
                    Intent galleryIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    galleryIntent.setType("image/*");
                    activity.galleryResultLauncher.launch(galleryIntent);
                    dialog.dismiss();
                    break;
                }
            case 5:
                {
                    dialog.dismiss();
                    break;
                }
            default:
                {
                    dialog.dismiss();
                    activity.finish();
                    break;
                }
        }
    }
}
