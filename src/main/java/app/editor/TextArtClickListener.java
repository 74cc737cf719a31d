package app.editor;

import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

/**
 * Clicks on a text sticker: mode 0 (the text itself) makes it the active text and opens the font
 * and colour panel, mode 1 (close) removes it, mode 2 (edit) opens the add-text dialog on it.
 */
public final class TextArtClickListener implements View.OnClickListener {
    public final TextArtView textArt;
    public final Car_FirstEditing_Screen screen;
    public final int mode;

    public TextArtClickListener(TextArtView textArt, Car_FirstEditing_Screen screen, int mode) {
        this.textArt = textArt;
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                screen.deselectTextViews();
                Car_FirstEditing_Screen.activeTextView = textArt;
                Car_FirstEditing_Screen.binding.fontlay.setVisibility(View.VISIBLE);
                return;
            case 1:
                Car_FirstEditing_Screen.binding.mainRel.removeView(textArt);
                screen.textViews.remove(textArt);
                if (Car_FirstEditing_Screen.activeTextView == textArt) {
                    Car_FirstEditing_Screen.activeTextView = null;
                    Car_FirstEditing_Screen.binding.fontlay.setVisibility(View.GONE);
                }
                return;
            default:
                Car_FirstEditing_Screen.activeTextView = textArt;
                screen.isEditingText = true;
                screen.showAddTextDialog(screen);
                return;
        }
    }
}
