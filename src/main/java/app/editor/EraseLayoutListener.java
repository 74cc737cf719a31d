/*
 * Builds the erase canvas once the screen's layout has real sizes. On the first global-layout pass
 * it takes the source bitmap from the static field of whichever launching screen's flag is set and
 * scales it to the canvas container. It then wraps the bitmap in a new EraseView added to that
 * container, seeds three brush settings from the seek bars, and clicks zoom so the editor opens in
 * zoom mode.
 */
package app.editor;

import android.view.View;
import android.view.ViewTreeObserver;

import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;

import imageutil.BitmapScaler;

public final class EraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Car_EraseImg_Screen screen;

    public EraseLayoutListener(Car_EraseImg_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onGlobalLayout() {
        Car_EraseImg_Screen screen = this.screen;
        // Global layout fires again on later layout changes, and layoutReady makes this setup run
        // only once per screen.
        if (!screen.layoutReady) {
            screen.layoutReady = true;

            if (Car_FirstEditing_Screen.launchingActivity) {
                Car_EraseImg_Screen.sourceBitmap = Car_FirstEditing_Screen.originalBitmap;
            } else if (Car_EchoImg_Screen.eraseLaunched) {
                Car_EraseImg_Screen.sourceBitmap = Car_EchoImg_Screen.currentBitmap;
            } else {
                Car_EraseImg_Screen.sourceBitmap = Car_FreeHandCut_Screen.cutBitmap;
            }

            // Any exception from resizing is swallowed, which leaves the unscaled bitmap in
            // sourceBitmap.
            try {
                View container = screen.editorViews.canvasContainer;
                if (container != null) {
                    Car_EraseImg_Screen.sourceBitmap = BitmapScaler.resizeBitmap(Car_EraseImg_Screen.sourceBitmap, container.getWidth(), screen.editorViews.canvasContainer.getHeight());
                }
            } catch (Exception ignored) {
            }

            EraseView eraseView = new EraseView(screen, screen, screen, Car_EraseImg_Screen.sourceBitmap);
            screen.eraseView = eraseView;

            screen.editorViews.canvasContainer.addView(eraseView);

            // Example: progress 10 on each bar gives eraseSize 20, floodRadius 15 and floodOffset
            // 20.
            screen.eraseView.eraseSize = screen.editorViews.eraseSizeSeekBar.getProgress() * 2;
            screen.eraseView.floodRadius = screen.editorViews.radiusSeekBar.getProgress() + 5;
            screen.eraseView.floodOffset = screen.editorViews.offsetSeekBar.getProgress() * 2;

            screen.editorViews.zoomButton.callOnClick();
        }
    }
}
