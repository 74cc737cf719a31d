package app.editor;

import adevents.AdEventListener;
import adevents.AdLoadError;

public final class AdErrorLogger extends AdEventListener {
    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        // Builds a text from the failure's domain, code and message.
        String.format("domain: %s, code: %d, message: %s", error.domain, error.code, error.message);
    }
}
