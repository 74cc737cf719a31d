package app.editor;

/**
 * Carries the erase view that a loaded step image is shown in.
 */
public final class RenderCallback {
    public final EraseView view;

    public RenderCallback(EraseView view) {
        this.view = view;
    }
}
