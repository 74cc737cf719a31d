package app.editor;

import android.view.View;

import prompt.PromptView;

/**
 * Dismiss listener of the echo screen's instruction overlay: closing it needs no further step.
 */
public final class EchoPromptListener implements PromptView.DismissListener {

    @Override
    public void onDismiss(View target) {
    }
}
