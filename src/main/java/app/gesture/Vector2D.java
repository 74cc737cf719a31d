package app.gesture;

import android.graphics.PointF;

/**
 * A 2D vector; the span between two fingers.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    public void set(Vector2D other) {
        set(other.x, other.y);
    }

    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        if (length != 0) {
            x /= length;
            y /= length;
        }
    }

    /** The angle in degrees that turns vector1 onto vector2. Both are normalised. */
    public static float getAngle(Vector2D vector1, Vector2D vector2) {
        vector1.normalize();
        vector2.normalize();
        double degrees = (180.0 / Math.PI) * (Math.atan2(vector2.y, vector2.x) - Math.atan2(vector1.y, vector1.x));
        return (float) degrees;
    }
}
