/*
 * Holds the editing screen, the dialog's views and the dialog, and on click either rewrites the
 * active text or builds a new one through the screen's static activeTextView and binding and its
 * instance lists. Either way it then shows the font controls, hides the keyboard, clears the
 * colour button's background and dismisses the dialog.
 */
package editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

import app.editor.TextArtClickListener;
import app.editor.TextArtView;
import bindings.DialogBinding;

/**
 * The add-text dialog's add button. While a text is being edited it takes the typed letters;
 * otherwise a new text sticker with them goes on the canvas, centred, and becomes the active
 * text. An empty field leaves the sticker's placeholder.
 */
public final class AddTextClickListener implements View.OnClickListener {
    public final Car_FirstEditing_Screen screen;
    public final DialogBinding binding;
    public final Dialog dialog;

    public AddTextClickListener(Car_FirstEditing_Screen screen, DialogBinding binding, Dialog dialog) {
        this.screen = screen;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String text = binding.editText.getText().toString();
        // Both must hold: an editing flag with no active text falls through to adding a new one.
        if (screen.isEditingText && Car_FirstEditing_Screen.activeTextView != null) {
            Car_FirstEditing_Screen.activeTextView.setstring(text);
            // Clearing the flag makes the next press add a text instead of editing.
            screen.isEditingText = false;
        } else {
            TextArtView textArt = new TextArtView(screen, screen);
            // deselectTextViews finds each text by its id, and the close button shows for tag 2.
            textArt.setId(View.generateViewId());
            textArt.setnum(2);
            if (!text.isEmpty()) {
                textArt.setstring(text);
            }
            // An index outside the typeface list keeps the view's own typeface; the cast assumes
            // the list holds Typeface objects.
            if (screen.selectedItem >= 0 && screen.selectedItem < screen.typefaces.size()) {
                textArt.textView.setTypeface((Typeface) screen.typefaces.get(screen.selectedItem));
                textArt.setfontstyleposition(screen.selectedItem);
            }
            textArt.setOnClickListener(new TextArtClickListener(textArt, screen, 0));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) textArt.getLayoutParams();
            // Centres the text: a 1080-wide area and a 400-wide text give 340; a text wider than
            // the area gets 0.
            params.leftMargin = Math.max(0, (Car_FirstEditing_Screen.binding.mainRel.getWidth() - params.width) / 2);
            params.topMargin = Math.max(0, (Car_FirstEditing_Screen.binding.mainRel.getHeight() - params.height) / 2);
            // Deselecting before adding keeps earlier texts from staying selected next to the new
            // one.
            screen.deselectTextViews();
            Car_FirstEditing_Screen.binding.mainRel.addView(textArt, params);
            screen.textViews.add(textArt);
            Car_FirstEditing_Screen.activeTextView = textArt;
        }
        Car_FirstEditing_Screen.binding.fontlay.setVisibility(View.VISIBLE);
        ((InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
        Car_FirstEditing_Screen.binding.btnimgcolor.setBackgroundColor(Color.TRANSPARENT);
        dialog.dismiss();
    }
}
