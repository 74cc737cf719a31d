package editor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;

import java.io.File;
import java.util.ArrayList;

/**
 * "Yes" of the creations screen's delete dialog: deletes the ticked images, then shows the list
 * again.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Car_MyCreate_Screen screen;
    public final Dialog dialog;
    public final ArrayList<String> paths;

    public DeleteClickListener(Car_MyCreate_Screen screen, Dialog dialog, ArrayList<String> paths) {
        this.screen = screen;
        this.dialog = dialog;
        this.paths = paths;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        for (String path : paths) {
            File file = new File(path);
            file.delete();
            // The media scanner drops the deleted path from gallery listings.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            screen.sendBroadcast(scanIntent);
        }
        Toast.makeText(screen, "Deleted", Toast.LENGTH_SHORT).show();
        // A fresh creations screen lists what is left.
        screen.startActivity(new Intent(screen, Car_MyCreate_Screen.class));
        screen.finish();
    }
}
