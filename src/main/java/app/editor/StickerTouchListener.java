/*
 * Every touch on a sticker view first goes to a ScaleDetector, whose TransformListener applies
 * pinch scale and rotation. The listener then hides the text controls and the sticker border and
 * icons on the editing screen. One-finger moves shift the view while tracking a single active
 * pointer id, and they are skipped while the detector reports a gesture in progress.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

import app.gesture.ScaleDetector;

/**
 * Drags a view with one finger and passes scale and rotate gestures on.
 */
public final class StickerTouchListener implements View.OnTouchListener {

    public final ScaleDetector scaleDetector;
    /**
     * Id of the pointer that drives dragging; it is INVALID_POINTER_ID between gestures.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public float lastX, lastY;

    public StickerTouchListener() {
        this.scaleDetector = new ScaleDetector(new TransformListener(this, 0));
    }

    /**
     * Translates the view by the specified deltas in X and Y directions.
     */
    public static void translateView(View view, float dx, float dy) {
        float[] delta = new float[]{dx, dy};
        // mapVectors applies the view's scale and rotation but not its translation, so a delta in
        // the view's own coordinates becomes a delta in the parent. With a rotation of 90, a local
        // move of (10, 0) becomes (0, 10).
        view.getMatrix().mapVectors(delta);
        view.setTranslationX(view.getTranslationX() + delta[0]);
        view.setTranslationY(view.getTranslationY() + delta[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(view, event);
        if (Car_FirstEditing_Screen.activeTextView != null) {
            Car_FirstEditing_Screen.activeTextView.hideControls();
            Car_FirstEditing_Screen.binding.textControlsLayout.setVisibility(View.GONE);
        }
        if (Car_FirstEditing_Screen.binding.stickerView != null) {
            Car_FirstEditing_Screen.binding.stickerView.setShowBorder(false);
            Car_FirstEditing_Screen.binding.stickerView.setShowIcons(false);
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY are set only on down and on a pointer change; moves are measured
                // from them, and they are not updated during MOVE.
                lastX = event.getX();
                lastY = event.getY();
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // -1 means the active pointer is not in this event, for example after ACTION_UP
                // has reset it, so the move is ignored.
                if (pointerIndex != -1) {
                    float currentX = event.getX(pointerIndex);
                    float currentY = event.getY(pointerIndex);
                    if (!scaleDetector.inProgress) {
                        float deltaX = currentX - lastX;
                        float deltaY = currentY - lastY;
                        translateView(view, deltaX, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int tempPointerId = event.getPointerId(pointerIndex);
                if (tempPointerId == activePointerId)
                {
                    // When the driving finger lifts, dragging hands over to the other of the first
                    // two pointers and restarts from that pointer's position, so the view does not
                    // jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

}
