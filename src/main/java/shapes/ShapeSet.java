package shapes;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The path and paints of the brush preview circle: a translucent fill and a border of the given
 * width.
 */
public final class ShapeSet {
    public final Path path = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The same paint as fillPaint.
    public final Paint paint = fillPaint;

    public ShapeSet(int borderWidth) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.argb(128, 255, 255, 255));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
    }
}
