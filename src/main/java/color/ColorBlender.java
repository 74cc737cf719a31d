package color;

import androidx.core.graphics.ColorUtils;

/**
 * The picked colour with the opacity bar's value (0 to 255) as its alpha.
 */
public final class ColorBlender {

    public static int blend(int color, int opacity) {
        return ColorUtils.setAlphaComponent(color, opacity);
    }
}
