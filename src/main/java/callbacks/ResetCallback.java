package callbacks;

/**
 * Cancel of the colour splash screen's colour picker: the brush goes back to the photo's own
 * colours.
 */
public interface ResetCallback {
    void resetBrushState();
}
