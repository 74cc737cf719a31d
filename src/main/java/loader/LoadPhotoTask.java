package loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import app.editor.EditorTaskRunnable;
import app.editor.EraseView;
import app.editor.RenderCallback;
import app.editor.TaskHolderRunnable;

/**
 * Loads the step image filesDir/step/IMG_<id>.png off the main thread and hands it to the erase
 * view on the main thread (EditorTaskRunnable type 0).
 */
public final class LoadPhotoTask implements Runnable {
    public final EraseView view;
    public final String id;
    public final RenderCallback callback;
    public final int kind;

    public LoadPhotoTask(EraseView view, String id, RenderCallback callback, int kind) {
        this.view = view;
        this.id = id;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            File file = new File(new File(view.getContext().getFilesDir(), "step"), "IMG_" + id + ".png");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The canvas draws into the loaded bitmap, so it must be mutable.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            FileInputStream in = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            handler.post(new EditorTaskRunnable(this, 0, bitmap));
        } catch (Exception e) {
            handler.post(new TaskHolderRunnable(this, 1));
        }
    }
}
