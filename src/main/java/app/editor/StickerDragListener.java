/*
 * Drags a TextArtView sticker around its RelativeLayout parent by rewriting its margins, and
 * passes every event on to a GestureDetector backed by StickerGestureListener. Each touch first
 * hides the border and icons of the separate sticker view on Car_FirstEditing_Screen, and a down
 * shows this sticker's own handles.
 */
package app.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

public final class StickerDragListener implements View.OnTouchListener {

    public final TextArtView sticker;
    public final GestureDetector gestureDetector;

    public StickerDragListener(TextArtView sticker) {
        this.sticker = sticker;
        this.gestureDetector = new GestureDetector(sticker.context, new StickerGestureListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Car_FirstEditing_Screen.binding.stickerView.borderVisible = false;
        Car_FirstEditing_Screen.binding.stickerView.iconsVisible = false;
        Car_FirstEditing_Screen.binding.stickerView.invalidate();

        TextArtView sticker = this.sticker;
        View self = sticker.self;
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) self.getLayoutParams();

        // While the text is focused for editing, the sticker does not move and the event is not
        // consumed.
        if (sticker.textView.isFocused()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                self.performClick();

                // The tag is unboxed as an Integer, so a missing tag throws; only a tag of 2 shows
                // the close button.
                if ((Integer) sticker.textView.getTag() == 2) {
                    sticker.closeButton.setVisibility(View.VISIBLE);
                } else {
                    sticker.closeButton.setVisibility(View.GONE);
                }

                sticker.rotateButton.setVisibility(View.VISIBLE);
                sticker.zoomButton.setVisibility(View.VISIBLE);
                sticker.outlineRing.setVisibility(View.VISIBLE);
                sticker.editButton.setVisibility(View.VISIBLE);

                // rotationAngle and lastAngle hold the finger's offset from the top and left
                // margins, so a move keeps the same grab point.
                sticker.rotationAngle = (int) (event.getRawX() - params.leftMargin);
                sticker.lastAngle = (int) (event.getRawY() - params.topMargin);
            }

            case MotionEvent.ACTION_MOVE -> {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                sticker.container = (RelativeLayout) sticker.getParent();

                // A new margin is taken only while at most two thirds of the sticker passes the
                // left or top edge and at most one third passes the right or bottom edge. For
                // example, width 300 in a 1080 container allows left margins from -199 to 979, and
                // a step outside that range keeps the last margin.
                if (x - sticker.rotationAngle > -(2 * self.getWidth() / 3) &&
                        x - sticker.rotationAngle < sticker.container.getWidth() - self.getWidth() / 3) {
                    params.leftMargin = x - sticker.rotationAngle;
                }

                if (y - sticker.lastAngle > -(2 * self.getHeight() / 3) &&
                        y - sticker.lastAngle < sticker.container.getHeight() - self.getHeight() / 3) {
                    params.topMargin = y - sticker.lastAngle;
                }

                params.rightMargin = -1000;
                params.bottomMargin = -1000;
                self.setLayoutParams(params);
            }
        }

        self.invalidate();
        // Whether the event is consumed is decided by the gesture detector's result.
        return gestureDetector.onTouchEvent(event);
    }
}
