/*
 * Finds the largest whole-pixel text size, between 8 and maxTextSize, at which the text fits the
 * view's inner box. It does this by binary search over StaticLayout measurements made with a copy
 * of the view's paint. Text changes, size changes, typeface changes, setTextSize,
 * setEnableSizeCache and refreshText all rerun the fit, and every path except a text change clears
 * the cache first. Cached sizes are keyed by text length only, so two texts of the same length
 * share a size until the cache is cleared. onDraw paints a stroked copy of the layout before the
 * normal text.
 */
package com.dordavio.carphotobackgroundedit.Text_sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import textstyle.TextOffset;

/**
 * An EditText whose text size shrinks from the size given to setTextSize until the text fits its
 * box. With the size cache on, a fitted size is remembered per text length until the box or the
 * font changes. It can draw a stroke (strokeColor, strokeWidth) under the text and a shadow
 * (shadowColor, shadowRadius, shadowOffset); refreshText applies them.
 */
public class ResizeTextView extends EditText {
    /**
     * Lower bound of the search, used as pixels; when nothing fits, the text is set to this size.
     */
    private static final float MIN_TEXT_SIZE = 8f;

    /**
     * 0 turns the stroke off.
     */
    public int strokeColor;
    /**
     * Stroke width in pixels.
     */
    public float strokeWidth = 1.0f;
    public int shadowColor;
    public float shadowRadius;
    public TextOffset shadowOffset = new TextOffset(0, 0);

    /**
     * Scratch paint for measuring, so trial sizes never touch the paint the view draws with.
     */
    private final TextPaint testPaint = new TextPaint();
    /**
     * Maps text length to fitted pixel size. SparseIntArray returns 0 for a missing key, which no
     * fitted size can equal because sizes start at 8.
     */
    private final SparseIntArray sizeCache = new SparseIntArray();
    private boolean enableSizeCache = true;
    private float maxTextSize;
    /**
     * Fields are set only after the super constructor returns, and that constructor may already
     * call overridden methods such as setTypeface; this flag makes them skip fitting until then.
     */
    private boolean initialized;

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts from the size the attributes gave, in pixels.
        maxTextSize = getTextSize();
        initialized = true;
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
        updateTextSize();
    }

    /** The size in sp that the text starts from; it is shrunk to fit. */
    @Override
    public void setTextSize(float size) {
        // Converts sp to pixels: 20 sp at a scaled density of 2 becomes 40 px. Only this overload
        // is overridden; the super.setTextSize with a unit used below is not.
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        sizeCache.clear();
        updateTextSize();
    }

    @Override
    public void setTypeface(android.graphics.Typeface tf) {
        super.setTypeface(tf);
        if (initialized) {
            sizeCache.clear();
            updateTextSize();
        }
    }

    /** Fits the text size to the current box. */
    public void updateTextSize() {
        if (!initialized) {
            return;
        }
        // The inner box, without padding and compound drawables.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        // Before layout the box is empty and nothing is fitted; onSizeChanged runs this again once
        // the view has a size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Empty text is measured as one letter, so an empty box still gets a size that fits a
        // line.
        CharSequence text = getText().length() > 0 ? getText() : "M";
        int size;
        int key = text.length();
        if (enableSizeCache && sizeCache.get(key) != 0) {
            size = sizeCache.get(key);
        } else {
            // Binary search for the largest size that fits. With low 8 and high 40: 24 fits, so
            // low becomes 25; 32 does not, so high becomes 31; and so on until low passes high.
            int low = (int) MIN_TEXT_SIZE;
            int high = Math.max(low, (int) maxTextSize);
            size = low;
            while (low <= high) {
                int mid = (low + high) >>> 1;
                if (fits(text, mid, width, height)) {
                    size = mid;
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            if (enableSizeCache) {
                sizeCache.put(key, size);
            }
        }
        // Applied in pixels, bypassing the sp override above, and only when it differs from the
        // current size.
        if (getTextSize() != size) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, int size, int width, int height) {
        // Copies the view's paint so typeface and other settings match, then applies the trial
        // size.
        testPaint.set(getPaint());
        testPaint.setTextSize(size);
        // Laid out at the box width with the view's line spacing and font padding, so its height
        // can be compared with the box.
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), testPaint, width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        if (layout.getHeight() > height) {
            return false;
        }
        // A word longer than the box is broken inside; that does not fit either.
        for (int i = 0; i < layout.getLineCount() - 1; i++) {
            char last = text.charAt(Math.max(0, layout.getLineEnd(i) - 1));
            if (!Character.isWhitespace(last)) {
                return false;
            }
        }
        return true;
    }

    /** Applies the shadow fields and fits the text again. */
    public void refreshText() {
        // Applies the shadow through TextView's shadow layer, using the offset's dx and dy.
        setShadowLayer(shadowRadius, shadowOffset.dx, shadowOffset.dy, shadowColor);
        sizeCache.clear();
        updateTextSize();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits only on a real size change.
        if (w != oldw || h != oldh) {
            sizeCache.clear();
            updateTextSize();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Each edit refits; with the cache on, a length seen before reuses its size without
        // measuring.
        updateTextSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // The stroke pass runs only with a colour, a positive width and a layout.
        if (strokeColor != 0 && strokeWidth > 0 && layout != null) {
            TextPaint paint = getPaint();
            // The paint's colour, style and width are saved and restored afterwards, so
            // super.onDraw fills the text over the stroke with its usual settings.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            int boxHeight = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
            int top = getExtendedPaddingTop();
            if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                // Matches TextView's vertical placement: in a 100 px box, a centred 60 px layout
                // starts 20 px below the top padding.
                top += (boxHeight - layout.getHeight()) / 2;
            } else if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                top += boxHeight - layout.getHeight();
            }
            canvas.save();
            canvas.translate(getCompoundPaddingLeft(), top);
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        super.onDraw(canvas);
    }
}
