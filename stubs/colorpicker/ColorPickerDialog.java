/*
 * Stand-in for the colour picker dialog the app was built with (an AmbilWarna-style
 * "ColorPickerDialog(context, initialColor, listener)" whose field "dialog" is shown), which no
 * package registry serves. A small working picker: a row of colour swatches and a hue bar, a
 * preview, and OK / Cancel buttons that report to the listener.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog {

    /** What the picker reports: OK with the chosen colour, or a cancel. */
    public interface OnColorPickerListener {
        void onCancel(ColorPickerDialog dialog);

        void onOk(ColorPickerDialog dialog, int color);
    }

    /** The swatch colours; each swatch view carries its colour as its tag. */
    public static final int[] SWATCHES = {Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, Color.MAGENTA, Color.WHITE};

    public final AlertDialog dialog;
    public final OnColorPickerListener listener;
    public final View preview;
    public final SeekBar hueBar;
    public int color;

    public ColorPickerDialog(Context context, int initialColor, OnColorPickerListener listener) {
        this.listener = listener;
        this.color = initialColor | 0xFF000000;
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        preview = new View(context);
        preview.setBackgroundColor(color);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int swatchColor : SWATCHES) {
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(v -> setColor((Integer) v.getTag()));
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        content.addView(row);

        hueBar = new SeekBar(context);
        hueBar.setMax(360);
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hueBar.setProgress((int) hsv[0]);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setColor(Color.HSVToColor(new float[]{progress, 1f, 1f}));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(hueBar);

        dialog = new AlertDialog.Builder(context)
                .setView(content)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (ColorPickerDialog.this.listener != null) {
                        ColorPickerDialog.this.listener.onOk(ColorPickerDialog.this, color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    if (ColorPickerDialog.this.listener != null) {
                        ColorPickerDialog.this.listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (ColorPickerDialog.this.listener != null) {
                            ColorPickerDialog.this.listener.onCancel(ColorPickerDialog.this);
                        }
                    }
                })
                .create();
    }

    public void setColor(int color) {
        this.color = color | 0xFF000000;
        preview.setBackgroundColor(this.color);
    }

    public int getColor() {
        return color;
    }

    public void show() {
        dialog.show();
    }
}
