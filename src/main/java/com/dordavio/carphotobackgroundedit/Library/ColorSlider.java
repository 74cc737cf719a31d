/*
 * Splits the view's width into one equal bar per colour, raises and outlines the selected bar, and
 * turns a touch's x into a bar index. Selection changes on down, move and up redraw the view and
 * report the index and its colour to the listener.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour bars of equal width; the selected one is drawn full height with a stroke, the
 * others shorter. A touch picks the bar under the finger and tells the listener.
 */
public class ColorSlider extends View {

    public interface OnColorSelectedListener {
        /**
         * position indexes the array last given to setColors.
         */
        void onColorChanged(int position, int color);
    }

    /**
     * Empty until setColors; while empty, nothing is drawn and touches are consumed without
     * effect.
     */
    private int[] colors = new int[0];
    /**
     * -1 means no bar is selected.
     */
    private int selectedPosition = -1;
    private OnColorSelectedListener listener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        strokePaint.setColor(Color.WHITE);
    }

    public void setColors(int[] colors) {
        // Cloned so later changes to the caller's array do not show here. The selection is cleared
        // because an old index may not fit the new colours.
        this.colors = colors.clone();
        selectedPosition = -1;
        invalidate();
    }

    public void setListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float barWidth = getWidth() / (float) colors.length;
        // Unselected bars lose a sixth of the height at top and bottom; at height 60 they run from
        // 10 to 50.
        float inset = getHeight() / 6f;
        for (int i = 0; i < colors.length; i++) {
            fillPaint.setColor(colors[i]);
            float left = i * barWidth;
            if (i == selectedPosition) {
                canvas.drawRect(left, 0, left + barWidth, getHeight(), fillPaint);
                // The same rectangle, stroked over the fill, marks the selection.
                canvas.drawRect(left, 0, left + barWidth, getHeight(), strokePaint);
            } else {
                canvas.drawRect(left, inset, left + barWidth, getHeight() - inset, fillPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (colors.length == 0 || getWidth() == 0) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Maps x to a bar: width 500, 10 colours and x 237 give 2370 / 500 = 4. A finger past
            // either edge gives an index outside the array, which the next line clamps.
            int position = (int) (event.getX() * colors.length / getWidth());
            position = Math.max(0, Math.min(colors.length - 1, position));
            // Moves and ups report only a change of bar; a down always reports, even on the bar
            // already selected.
            if (position != selectedPosition || action == MotionEvent.ACTION_DOWN) {
                selectedPosition = position;
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(position, colors[position]);
                }
            }
        }
        return true;
    }
}
