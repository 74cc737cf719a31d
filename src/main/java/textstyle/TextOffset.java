package textstyle;

/**
 * A text shadow's offset in pixels.
 */
public final class TextOffset {
    public final int dx;
    public final int dy;

    public TextOffset(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
