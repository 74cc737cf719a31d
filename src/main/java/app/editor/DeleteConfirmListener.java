/*
 * Click listener for the preview screen's delete dialog. Kind 0 deletes the previewed image file,
 * asks the media scanner to rescan its path so the media store notices the removal, and moves to
 * the creations screen. On a failed delete it shows a message and stays, and any other kind only
 * dismisses the dialog.
 */
package app.editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_Preview_Screen;

import java.io.File;

public final class DeleteConfirmListener implements View.OnClickListener {
    public final int kind;
    public final Car_Preview_Screen screen;
    public final Dialog dialog;

    public DeleteConfirmListener(Car_Preview_Screen screen, Dialog dialog, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Car_Preview_Screen activity = screen;
        switch (this.kind) {
            case 0:
                {
                    dialog.dismiss();
                    // The path comes from the intent's imgPath extra; the intent must carry
                    // extras, since getExtras() returns null when it has none.
                    activity.imagePath = activity.getIntent().getExtras().getString("imgPath");
                    File file = new File(activity.imagePath);
                    if (!file.delete()) {
                        Toast.makeText(activity, "Failed to delete this image", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Toast.makeText(activity, "Deleted", Toast.LENGTH_SHORT).show();
                    String filePath = activity.imagePath;
                    File file2 = new File(filePath);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file2);
                    scanIntent.setData(contentUri);
                    activity.sendBroadcast(scanIntent);
                    // The creations screen is started before this one finishes, so the user lands
                    // there instead of going back.
                    activity.startActivity(new Intent(activity, Car_MyCreate_Screen.class));
                    activity.finish();
                    break;
                }
            default:
                {
                    dialog.dismiss();
                    break;
                }
        }
    }
}
