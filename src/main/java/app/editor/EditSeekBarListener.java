/*
 * Routes every progress change from the erase screen's SeekBars to one handler, which picks the
 * control by identity against the screen's binding. Each branch writes a derived value into the
 * screen's EraseView or its paint, updates the matching label, and invalidates the view so it
 * redraws. The label update passes the progress, 100, the SeekBar's maximum, a fresh
 * StringBuilder, "%" and the label to ja1.k.
 */
package app.editor;

import android.graphics.Color;

import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;

/** EditSeekBarListener — applies the erase screen's SeekBar changes to the EraseView
 * and shows each value as a percentage. */
public final class EditSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    public final Car_EraseImg_Screen screen;

    public EditSeekBarListener(Car_EraseImg_Screen car_EraseImg_Screen) {
        this.screen = car_EraseImg_Screen;
    }

    @Override
    public final void onProgressChanged(android.widget.SeekBar seekBar, int i, boolean z) {
        Car_EraseImg_Screen car_EraseImg_Screen = this.screen;
        // Branches are tested in order and the first identity match returns; a SeekBar not in the
        // binding does nothing.
        binding.EditorViews editorViews = car_EraseImg_Screen.binding;
        // Brush width
        if (seekBar == editorViews.brushSizeSeekBar) {
            EraseView eraseView = car_EraseImg_Screen.eraseView;
            // A missing EraseView returns before the label is touched, so the text goes stale
            // until the view exists.
            if (eraseView == null) return;
            // Progress of 25 or less leaves the width and radius unchanged while the label still
            // updates; e.g. progress 40 gives stroke width 40 and radius 20.
            if (i > 25) {
                eraseView.erasePaint.setStrokeWidth(i);
                car_EraseImg_Screen.eraseView.brushRadius = (i * 1.0f) / 2.0f;
            }
            MyRoboto_RegularTextView myRoboto_RegularTextView = car_EraseImg_Screen.binding.brushSizeText;
            if (myRoboto_RegularTextView != null) {
                java.lang.StringBuilder sb = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.brushSizeSeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.brushSizeSeekBar.getMax(), sb, "%", myRoboto_RegularTextView);
            }
            // Redraws so the new brush size is visible at once.
            car_EraseImg_Screen.eraseView.invalidate();
            return;
        }
        // Erase size
        if (seekBar == editorViews.eraseSizeSeekBar) {
            EraseView eraseView2 = car_EraseImg_Screen.eraseView;
            if (eraseView2 == null) return;
            // There is no lower bound here, unlike the brush branch; e.g. progress 15 gives
            // eraseSize 30, and progress 0 gives 0.
            eraseView2.eraseSize = i * 2;
            MyRoboto_RegularTextView myRoboto_RegularTextView2 = editorViews.eraseSizeText;
            if (myRoboto_RegularTextView2 != null) {
                java.lang.StringBuilder sb2 = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.eraseSizeSeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.eraseSizeSeekBar.getMax(), sb2, "%", myRoboto_RegularTextView2);
            }
            car_EraseImg_Screen.eraseView.invalidate();
            return;
        }
        if (seekBar == editorViews.radiusSeekBar) {
            // This branch has no null check, so eraseView must be set before the radius SeekBar
            // moves. The +5 keeps a minimum radius: progress 0 gives 5, and 20 gives 25.
            car_EraseImg_Screen.eraseView.floodRadius = editorViews.radiusSeekBar.getProgress() + 5;
            MyRoboto_RegularTextView myRoboto_RegularTextView3 = car_EraseImg_Screen.binding.radiusText;
            if (myRoboto_RegularTextView3 != null) {
                java.lang.StringBuilder sb3 = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.radiusSeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.radiusSeekBar.getMax(), sb3, "%", myRoboto_RegularTextView3);
            }
            car_EraseImg_Screen.eraseView.invalidate();
            return;
        }
        if (seekBar == editorViews.offsetSeekBar) {
            // No null check here either; e.g. progress 10 gives floodOffset 20.
            car_EraseImg_Screen.eraseView.floodOffset = editorViews.offsetSeekBar.getProgress() * 2;
            MyRoboto_RegularTextView myRoboto_RegularTextView4 = car_EraseImg_Screen.binding.offsetText;
            if (myRoboto_RegularTextView4 != null) {
                java.lang.StringBuilder sb4 = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.offsetSeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.offsetSeekBar.getMax(), sb4, "%", myRoboto_RegularTextView4);
            }
            car_EraseImg_Screen.eraseView.invalidate();
            return;
        }
        if (seekBar == editorViews.offsetASeekBar) {
            // Twice the progress, as with floodOffset above. eraseView must be non-null here.
            car_EraseImg_Screen.eraseView.wandOffset = editorViews.offsetASeekBar.getProgress() * 2;
            MyRoboto_RegularTextView myRoboto_RegularTextView5 = car_EraseImg_Screen.binding.offsetAText;
            if (myRoboto_RegularTextView5 != null) {
                java.lang.StringBuilder sb5 = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.offsetASeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.offsetASeekBar.getMax(), sb5, "%", myRoboto_RegularTextView5);
            }
            car_EraseImg_Screen.eraseView.invalidate();
            return;
        }
        // Stroke shadow radius
        if (seekBar == editorViews.shadowSeekBar) {
            EraseView eraseView3 = car_EraseImg_Screen.eraseView;
            // The progress value is used directly as the shadow blur radius in pixels.
            float f = i;
            // The shadow has no offset and a black colour; per Android's Paint, a radius of 0
            // removes the shadow layer.
            eraseView3.erasePaint.setShadowLayer(f, 0.0f, 0.0f, Color.BLACK);
            // Unlike the other branches, this one redraws before the label update.
            eraseView3.invalidate();
            MyRoboto_RegularTextView myRoboto_RegularTextView6 = car_EraseImg_Screen.binding.shadowText;
            if (myRoboto_RegularTextView6 != null) {
                java.lang.StringBuilder sb6 = new java.lang.StringBuilder();
                ja1.k(car_EraseImg_Screen.binding.shadowSeekBar.getProgress(), 100,
                        car_EraseImg_Screen.binding.shadowSeekBar.getMax(), sb6, "%", myRoboto_RegularTextView6);
            }
        }
    }

    /**
     * No-op; all work happens in onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    /**
     * No-op; nothing is committed when the drag ends.
     */
    @Override
    public final void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }
}
