/*
 * Handles the buttons of a dialog on the colour-splash screen, choosing what to do from the action
 * code fixed at construction. Every action dismisses the dialog first. Action 0 then puts the
 * splash editor back to its starting state through static bindings on Car_ClrSplash_Screen, action
 * 2 closes the screen as cancelled, and every other code only dismisses.
 */
package app.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen;
import com.dordavio.carphotobackgroundedit.Car_CustomClrSplashView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 resets the editor, 2 cancels the screen, and 1, 3 or any
     * other value only dismiss.
     */
    public final int action;
    public final Car_ClrSplash_Screen screen;
    public final Dialog dialog;

    public DialogClickListener(Car_ClrSplash_Screen carClrSplashScreen, Dialog dialog, int action) {
        this.action = action;
        this.screen = carClrSplashScreen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Car_ClrSplash_Screen clrSplashScreen = this.screen;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();

                Car_ClrSplash_Screen.clearWorkDirectory();

                Car_ClrSplash_Screen.binding.splashView.resetView();

                Car_ClrSplash_Screen.binding.splashView.zoomScale = 1.0f;
                Car_ClrSplash_Screen.binding.splashView.applyScale();
                Car_ClrSplash_Screen.binding.splashView.updateBrushPreview();

                Car_CustomClrSplashView splashView = Car_ClrSplash_Screen.binding.splashView;
                try {
                    // Stroke width is brushSize times the class-wide brushScale; any exception
                    // here is swallowed, so the slider and labels below are still reset.
                    splashView.brushPaint.setStrokeWidth(splashView.brushSize * Car_CustomClrSplashView.brushScale);
                } catch (Exception unused) {
                }

                // The preview radius ratio is the brush size in image pixels, (progress + 50) /
                // sizeScale, as the slider sets it.
                Car_ClrSplash_Screen.binding.brushSeekBar.setProgress(70);
                // With the slider at 70 the numerator is 120, so a sizeScale of 2 gives a ratio of
                // 60.
                Car_ClrSplash_Screen.binding.brushPreview.setShapeRadiusRatio(
                        (float) (Car_ClrSplash_Screen.binding.brushSeekBar.getProgress() + 50) / splashView.sizeScale);
                Car_ClrSplash_Screen.binding.toolNameText.setText("Brush");
                Car_ClrSplash_Screen.binding.toolTitleText.setText("Brush");

                MyRoboto_RegularTextView myRobotoRegularTextView = Car_ClrSplash_Screen.binding.brushSizeText;
                StringBuilder sb = new StringBuilder();
                ja1.k(Car_ClrSplash_Screen.binding.brushSeekBar.getProgress(), 100, Car_ClrSplash_Screen.binding.brushSeekBar.getMax(), sb, "%", myRobotoRegularTextView);
                break;
            case 1:
                dialog.dismiss();
                break;

            case 2:
                dialog.dismiss();
                Intent intent = new Intent();
                // A blank Intent with RESULT_CANCELED tells the calling activity that nothing was
                // produced, and finish() then closes this screen.
                clrSplashScreen.setResult(Activity.RESULT_CANCELED, intent);
                clrSplashScreen.finish();
                break;

            case 3:
            default:
                dialog.dismiss();
                break;
        }
    }
}
