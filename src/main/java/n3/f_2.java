/*
 * Permission results reach the caller through the static pending field. b sets it just before
 * requesting and a empties it before calling back, so one request is tracked at a time, and a
 * second b call before the answer replaces the first listener.
 */
package n3;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import listeners.ActionListener;

/**
 * Runtime permissions: b asks for them (or answers at once when all are held) and a hands the
 * activity's onRequestPermissionsResult to the listener that asked.
 */
public final class f_2 {

    public static final int REQUEST_CODE = 1101;
    public static ActionListener pending;

    public static void b(Activity activity, String[] permissions, ActionListener listener) {
        // Every permission is checked with no early exit. An empty array leaves granted true, so
        // the listener is told yes at once.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
            return;
        }
        pending = listener;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void a(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        ActionListener listener = pending;
        // Cleared before the callback, so a listener that calls b again keeps its new pending
        // entry.
        pending = null;
        // An empty result array, as from an interrupted request, counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }
}
