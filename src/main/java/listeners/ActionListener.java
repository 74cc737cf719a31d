package listeners;

/**
 * The outcome of a runtime permission request made through n3.f_2.
 */
public interface ActionListener {

    void onPermissionGranted();

    void onPermissionDenied();
}
