package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.listener.SimpleScaleListener;

/**
 * Follows the first two fingers on a view: their midpoint (focusX, focusY) and the span vector
 * between them. The scale factor compares the current span with the one at the start of the
 * pinch; the coordinates are the view's own, so once the view has taken a step the fingers read
 * the start values again.
 */
public class ScaleDetector {
    public final SimpleScaleListener listener;
    public boolean inProgress;
    public float focusX;
    public float focusY;
    public final Vector2D currentSpanVector = new Vector2D();
    public float startSpan;
    public float currentSpan;

    public ScaleDetector(SimpleScaleListener listener) {
        this.listener = listener;
    }

    public float getScaleFactor() {
        return startSpan > 0 ? currentSpan / startSpan : 1.0f;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (!inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    startSpan = currentSpan;
                    inProgress = true;
                    listener.onScaleBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    measure(event);
                    listener.onScale(view, this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    listener.onScaleEnd(view, this);
                }
                break;
        }
        return true;
    }

    private void measure(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
        currentSpanVector.set(x1 - x0, y1 - y0);
        currentSpan = currentSpanVector.length();
    }
}
