package app.editor;

import android.view.KeyEvent;
import android.view.View;

import callbacks.ResetCallback;

import color.ColorBlender;

import com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen;
import com.dordavio.carphotobackgroundedit.Car_CustomClrSplashView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The colour picker's listener on the splash screen. Cancel returns the screen to plain brush mode:
 * it hides the options, restores the original bitmap, clears the other colour and relabels both
 * controls "Brush". OK makes the brush paint the photo tinted with the picked colour.
 */
public final class SplashResetAction implements ResetCallback, AmbilWarnaDialog.OnAmbilWarnaListener {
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
        splashView.baseBitmap = Car_ClrSplash_Screen.originalBitmap;

        Car_CustomClrSplashView splashView2 = Car_ClrSplash_Screen.binding.splashView;
        splashView2.viewMatrix.getValues(splashView2.matrixValues);

        Car_ClrSplash_Screen.binding.splashView.resetPaths();

        Car_ClrSplash_Screen.binding.splashView.getClass();
        Car_ClrSplash_Screen.binding.splashView.setOtherColor(0);

        Car_ClrSplash_Screen.binding.brushLabel.setText("Brush");
        Car_ClrSplash_Screen.binding.brushTitle.setText("Brush");
    }

    @Override
    public final void onCancel(AmbilWarnaDialog dialog) {
        resetBrushState();
    }

    @Override
    public final void onOk(AmbilWarnaDialog dialog, int color) {
        Car_ClrSplash_Screen screen = (Car_ClrSplash_Screen) this.screen;
        // The opacity bar now recolours the brush too.
        screen.selectedColor = color;
        screen.isColorApplied = true;

        Car_CustomClrSplashView splashView = Car_ClrSplash_Screen.binding.splashView;
        splashView.baseBitmap = Car_ClrSplash_Screen.originalBitmap;
        splashView.viewMatrix.getValues(splashView.matrixValues);
        splashView.resetPaths();
        splashView.setOtherColor(ColorBlender.blend(color, screen.opacity));

        Car_ClrSplash_Screen.binding.brushLabel.setText("Brush");
        Car_ClrSplash_Screen.binding.brushTitle.setText("Brush");
    }
}
