package helpers;

import android.graphics.Bitmap;

public final class CommonUtils {

    /** True when the bitmap has no visible pixel left (every pixel fully transparent). */
    public static boolean isFullyTransparent(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                if ((pixel >>> 24) != 0) {
                    return false;
                }
            }
        }
        return true;
    }
}
