package app.editor;

import android.view.KeyEvent;
import android.view.View;

import callbacks.ResetCallback;

import com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen;
import com.dordavio.carphotobackgroundedit.Car_CustomClrSplashView;

/**
 * Returns the splash screen to plain brush mode. It hides the options, restores the original
 * bitmap, clears the other colour and relabels both controls "Brush".
 */
public final class SplashResetAction implements ResetCallback {
    public final KeyEvent.Callback screen;

    public SplashResetAction(KeyEvent.Callback screen) {
        this.screen = screen;
    }

    @Override
    public final void resetBrushState() {
        Car_ClrSplash_Screen.binding.optionsPanel.setVisibility(View.GONE);

        // The stored callback must be a Car_ClrSplash_Screen, or this cast throws
        // ClassCastException.
        Car_ClrSplash_Screen screen = (Car_ClrSplash_Screen) this.screen;
        screen.isColorApplied = false;

        Car_CustomClrSplashView splashView = Car_ClrSplash_Screen.binding.splashView;
        screen.getClass();
        splashView.getClass();
        // The original bitmap is assigned before resetView runs.
        splashView.displayBitmap = Car_ClrSplash_Screen.originalBitmap;

        Car_CustomClrSplashView splashView2 = Car_ClrSplash_Screen.binding.splashView;
        splashView2.transformMatrix.getValues(splashView2.matrixValues);

        Car_ClrSplash_Screen.binding.splashView.resetView();

        Car_ClrSplash_Screen.binding.splashView.getClass();
        Car_ClrSplash_Screen.binding.splashView.setOtherColor(0);

        Car_ClrSplash_Screen.binding.brushLabel.setText("Brush");
        Car_ClrSplash_Screen.binding.brushTitle.setText("Brush");
    }
}
