/*
 * Keeps a drawable and the matrix that places it on the view. draw wraps the drawable in that
 * matrix, getCorners and getCenter push local points through it, and contains pulls a view point
 * back through its inverse.
 */
package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * One sticker on a StickerView: its drawable and where the matrix puts it.
 */
public class StickerItem {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public StickerItem(Drawable drawable) {
        this.drawable = drawable;
        // Intrinsic sizes are -1 for a drawable with no size; the floor of 1 keeps bounds and the
        // local rectangle non-empty.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The four corners on the view, clockwise from top-left, as x,y pairs. */
    public float[] getCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return center;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as scale 0, contains no point.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // With scale 2, a touch at (150, 50) maps to (75, 25), inside a 100 by 100 drawable.
        inverse.mapPoints(point);
        return new RectF(0, 0, getWidth(), getHeight()).contains(point[0], point[1]);
    }
}
