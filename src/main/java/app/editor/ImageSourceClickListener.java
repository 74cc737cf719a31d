/*
 * Handles the buttons of the image source dialog. Mode 0 starts the camera, mode 1 opens the
 * gallery picker, and any other mode just closes the dialog. Both launching modes set
 * Car_Main_Screen.isPickingExternalImage first and dismiss the dialog after the launch.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;

import java.io.File;
import java.io.IOException;

import prefs.PrefsHelper;

public final class ImageSourceClickListener implements View.OnClickListener {
    public final int mode;
    public final Car_Background_Screen screen;
    public final Dialog dialog;

    public ImageSourceClickListener(Car_Background_Screen car_Background_Screen, Dialog dialog, int i) {
        this.mode = i;
        this.screen = car_Background_Screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Car_Main_Screen.isPickingExternalImage = true;
                // A fresh timestamp gives each capture its own temp file name. commit writes it
                // synchronously, so code that later rebuilds the path from PrefsHelper sees the
                // same name.
                String valueOf = String.valueOf(System.currentTimeMillis());
                PrefsHelper.editor.putString("setCamFileName", valueOf);
                PrefsHelper.editor.commit();
                File file = new File(screen.getFilesDir(), "temp" + PrefsHelper.getCamFileName() + ".jpg");

                try {
                    if (!file.exists()) {
                        // A failure to create the file is only logged, and the camera is still
                        // launched with the URI.
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The authority must match a FileProvider declared as the package name plus
                // ".provider", or getUriForFile throws IllegalArgumentException.
                Uri outputUri = FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", file);
                intent.putExtra("output", outputUri);
                // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which grants the receiving camera app
                // read access to the provider URI.
                intent.addFlags(1);
                this.screen.pickPhotoLauncher.launch(intent);
                this.dialog.dismiss();
                return;
            case 1:
                Car_Main_Screen.isPickingExternalImage = true;
                Intent intent2 = new Intent("android.intent.action.PICK",
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent2.setType("image/*");
                screen.pickImageLauncher.launch(intent2);
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
