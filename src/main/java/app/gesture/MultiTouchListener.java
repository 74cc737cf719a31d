/*
 * Every event goes to the scale detector first. A one-finger move then shifts the view by the
 * finger's offset from where it went down, unless a pinch is running. activePointerId, lastX and
 * lastY record which finger drags and from which point.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.editor.StickerTouchListener;
import app.editor.TransformListener;

/**
 * Drags a view with one finger; two fingers scale and rotate it (TransformListener mode 1).
 */
public class MultiTouchListener implements View.OnTouchListener {

    public final ScaleDetector scaleDetector;
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public float lastX, lastY;

    public MultiTouchListener() {
        this.scaleDetector = new ScaleDetector(new TransformListener(this, 1));
    }

    /** Moves the view by a delta given in its own coordinates. */
    public static void translateView(View view, float dx, float dy) {
        StickerTouchListener.translateView(view, dx, dy);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Runs first so that inProgress already reflects this event when the move case checks it.
        scaleDetector.onTouchEvent(view, event);
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // -1 means the tracked id is absent from this event, as after UP reset it to
                // invalid.
                if (pointerIndex != -1 && !scaleDetector.inProgress) {
                    // lastX and lastY stay fixed: coordinates are the view's own, so once shifted
                    // the finger sits near the same local point again.
                    translateView(view, event.getX(pointerIndex) - lastX, event.getY(pointerIndex) - lastY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the dragging finger lifted, the other of the first two takes over: upIndex 0
                // gives newIndex 1, with its point as the new origin.
                int upIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(upIndex) == activePointerId) {
                    int newIndex = upIndex == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
        }
        // Returning true keeps the rest of the gesture coming.
        return true;
    }
}
