/*
 * Puts the free-hand cut screen into auto-crop mode and gets the background-removed image. run
 * sets the static manualCropActive flag, hides the manual panel and bottom bar, and swaps the two
 * crop buttons' images. A stored resultBitmap is shown at once with Done enabled. Otherwise, when
 * the device is online, a progress dialog opens and a TaskRunnable with code 5 runs on a worker
 * thread, reporting back through a main-looper handler.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runners.TaskRunnable;

public final class BackgroundRemovalTask implements Runnable {
    public final Car_FreeHandCut_Screen screen;

    public BackgroundRemovalTask(Car_FreeHandCut_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        Car_FreeHandCut_Screen.manualCropActive = true;

        Car_FreeHandCut_Screen screen = this.screen;
        screen.binding.manualCropPanel.setVisibility(View.GONE);
        screen.binding.bottomBar.setVisibility(View.GONE);

        screen.binding.autoCropButton.setImageResource(R.drawable.auto_crop_press);
        screen.binding.manualCropButton.setImageResource(R.drawable.manual_crop_unpress);

        Bitmap resultBitmap = screen.resultBitmap;
        if (resultBitmap == null) {


            // Without a connection nothing more happens: the buttons are already switched, but no
            // preview and no progress dialog appear.
            if (Car_FreeHandCut_Screen.isNetworkConnected(screen)) {
                screen.progressDialog = new ProgressDialog(screen, R.style.DimAlertDialog);
                screen.progressDialog.setMessage("Removing background....");
                screen.progressDialog.setCancelable(false);
                screen.progressDialog.show();


                // Run the removal off the main thread and report back through the main looper.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());

                executor.execute(new TaskRunnable(this, 5, handler));
                // shutdown lets the one submitted task finish and then ends the worker thread,
                // which accepts no further tasks.
                executor.shutdown();

            }
        } else {
            screen.binding.previewImage.setImageBitmap(resultBitmap);
            screen.binding.doneButton.setEnabled(true);
        }
    }
}
