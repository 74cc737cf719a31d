/*
 * Applies a pinch gesture from ScaleDetector to a view as a move, a scale and a rotation, for
 * either a StickerTouchListener (mode 0) or a MultiTouchListener (mode 1). onScaleBegin must run
 * first: it stores the focus as the pivot and saves the starting span vector. Each onScale then
 * measures its focus offset and angle from those stored values. The two modes differ only in which
 * translateView helper moves the view.
 */
package app.editor;

import android.view.View;

import app.gesture.MultiTouchListener;
import app.gesture.ScaleDetector;
import app.gesture.Vector2D;
import app.listener.SimpleScaleListener;

public final class TransformListener extends SimpleScaleListener {

    /**
     * 0 when built for a StickerTouchListener and 1 for a MultiTouchListener; onScale casts
     * touchListener according to this value.
     */
    public int mode;
    public final View.OnTouchListener touchListener;
    /**
     * Focus point at gesture start, used as the view's pivot and as the origin of each move
     * offset.
     */
    public float pivotX, pivotY;
    /**
     * Span vector at gesture start; onScale reads it but does not update it.
     */
    public final Vector2D lastPoint = new Vector2D();

    // The int argument is ignored; the mode follows from the listener type.
    public TransformListener(MultiTouchListener listener, int mode) {
        this(listener);
    }
    public TransformListener(StickerTouchListener stickerListener, int mode) {
        this(stickerListener);
    }

    public TransformListener(MultiTouchListener touchListener) {
        super(null);
        this.mode = 1;
        this.touchListener = touchListener;
    }

    public TransformListener(StickerTouchListener listener) {
        super(null);
        this.mode = 0;
        this.touchListener = listener;
    }

    @Override
    public final void onScale(View view, ScaleDetector scaleDetector) {
        StickerTouchListener listener;

        switch (mode) {
            case 0:
                listener = (StickerTouchListener) touchListener;
                listener.getClass();

                float scale = scaleDetector.getScaleFactor();
                // angle
                float angle = Vector2D.getAngle(lastPoint, scaleDetector.currentSpanVector);
                // position
                float dx = scaleDetector.focusX - pivotX;
                float dy = scaleDetector.focusY - pivotY;

                // Handle pivot correction
                if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                    float[] dumpBefore = {0, 0};
                    view.getMatrix().mapPoints(dumpBefore);
                    view.setPivotX(pivotX);
                    view.setPivotY(pivotY);

                    // transform
                    float[] dumpAfter = {0, 0};
                    view.getMatrix().mapPoints(dumpAfter);

                    // adjust difference
                    float adjustedX = dumpAfter[0] - dumpBefore[0];
                    float adjustedY = dumpAfter[1] - dumpBefore[1];
                    view.setTranslationX(view.getTranslationX() - adjustedX);
                    view.setTranslationY(view.getTranslationY() - adjustedY);
                }

                // transform postion
                StickerTouchListener.translateView(view, dx, dy);

                // transform scale
                float adjustedScale = view.getScaleX() * scale;
                // Scale is clamped to 0.5..2.0, and both axes get the same value. For example, a
                // scale of 1.8 times a factor of 1.2 gives 2.16, which is stored as 2.0.
                adjustedScale = Math.max(0.5f, Math.min(2.0f, adjustedScale));
                view.setScaleX(adjustedScale);
                view.setScaleY(adjustedScale);

                // rotation
                float newRotation = view.getRotation() + angle;
                // Keeps rotation within -180..180 with a single wrap: 170 plus 20 is 190, which is
                // stored as -170.
                if (newRotation > 180.0) {
                    newRotation -= 360.0f;
                } else if (newRotation < -180.0) {
                    newRotation += 360.0f;
                }
                view.setRotation(newRotation);
                break;
            default:

                // Same steps as mode 0, but the view is moved with
                // MultiTouchListener.translateView.
                MultiTouchListener objd = (MultiTouchListener) touchListener;
                objd.getClass();

                // Scale factor
                float scaleFactor = scaleDetector.getScaleFactor();

                // Current angle
                float angle2 = Vector2D.getAngle(lastPoint, scaleDetector.currentSpanVector);

                // Position delta
                dx = scaleDetector.focusX - pivotX;
                dy = scaleDetector.focusY - pivotY;

                // Pivot correction
                if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                    float[] dump1 = {0, 0};
                    view.getMatrix().mapPoints(dump1);
                    view.setPivotX(pivotX);
                    view.setPivotY(pivotY);
                    float[] dump2 = {0, 0};
                    view.getMatrix().mapPoints(dump2);
                    float dumpx = dump2[0] - dump1[0];
                    float dumpy = dump2[1] - dump1[1];
                    view.setTranslationX(view.getTranslationX() - dumpx);
                    view.setTranslationY(view.getTranslationY() - dumpy);
                }

                // Translate view
                MultiTouchListener.translateView(view, dx, dy);

                // Adjust scale
                float newScale = view.getScaleX() * scaleFactor;
                newScale = Math.max(0.5f, Math.min(2.0f, newScale));
                view.setScaleX(newScale);
                view.setScaleY(newScale);

                // Rotation correction
                float rotationAngle = view.getRotation() + angle2;
                if (rotationAngle > 180.0f) {
                    rotationAngle -= 360.0f;
                } else if (rotationAngle < -180.0f) {
                    rotationAngle += 360.0f;
                }
                view.setRotation(rotationAngle);
                break;
        }
    }

    @Override
    public final void onScaleBegin(ScaleDetector scaleDetector) {
        switch (mode) {
            case 0:
                // Both modes record the same starting state.
                pivotX = scaleDetector.focusX;
                pivotY = scaleDetector.focusY;
                lastPoint.set(scaleDetector.currentSpanVector);
                break;
            default:
                pivotX = scaleDetector.focusX;
                pivotY = scaleDetector.focusY;
                lastPoint.set(scaleDetector.currentSpanVector);
                break;
        }
    }
}
