package app.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan results are ignored, and the mode argument is not kept.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanListener(int mode) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Nothing to do once the scan is done.
    }
}
