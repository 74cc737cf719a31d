/*
 * Gesture listener for a text sticker that turns its text view into an editable field on a double
 * tap. It makes the view focusable, shows the cursor, requests focus and opens the soft keyboard.
 * If the text is one of four placeholder prompts, it is cleared first so typing starts empty; any
 * other text stays.
 */
package app.editor;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public final class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final StickerDragListener holder;

    public StickerGestureListener(StickerDragListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Focus, the cursor and the keyboard are turned on, so the double tap starts editing
        // inside the view.
        StickerDragListener h = holder;
        h.sticker.textView.setFocusable(true);
        h.sticker.textView.setFocusableInTouchMode(true);
        h.sticker.textView.setClickable(true);
        h.sticker.textView.setSelected(true);
        h.sticker.textView.setCursorVisible(true);
        h.sticker.textView.requestFocus();
        ((InputMethodManager) h.sticker.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(h.sticker.textView, 0);
        String text = h.sticker.textView.getText().toString();
        // Only these four exact strings count as placeholders; equals is case-sensitive, so any
        // change in wording keeps the prompt in place.
        if (text.equals("Double Tap To Enter His Name")) {
            h.sticker.textView.setText("");
        } else {
            String text2 = h.sticker.textView.getText().toString();
            if (text2.equals("Double Tap To Enter Text")) {
                h.sticker.textView.setText("");
            } else {
                String text3 = h.sticker.textView.getText().toString();
                if (text3.equals("Double Tap To Enter Her Name")) {
                    h.sticker.textView.setText("");
                } else {
                    String text4 = h.sticker.textView.getText().toString();
                    if (text4.equals("Double Tap To Enter Name")) {
                        h.sticker.textView.setText("");
                    }
                }
            }
        }
        // Returning false tells the GestureDetector the double tap was not consumed.
        return false;
    }
}
