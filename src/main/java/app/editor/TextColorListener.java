/*
 * Forwards each slider pick to the text held in the screen's static activeTextView, storing both
 * colour and slider position on it.
 */
package app.editor;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Library.ColorSlider;

/**
 * The first editing screen's colour slider: the active text takes the picked colour.
 */
public final class TextColorListener implements ColorSlider.OnColorSelectedListener {
    public final Car_FirstEditing_Screen screen;

    public TextColorListener(Car_FirstEditing_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onColorChanged(int position, int color) {
        // Null when no text is active, as after closing it, so the pick is dropped.
        if (Car_FirstEditing_Screen.activeTextView != null) {
            Car_FirstEditing_Screen.activeTextView.setColorText(color);
            Car_FirstEditing_Screen.activeTextView.setColorposition(position);
        }
    }
}
