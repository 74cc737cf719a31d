/*
 * Editor-action listener that handles nothing; returning false leaves every action to the text
 * view's default behaviour.
 */
package app.editor;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
}
