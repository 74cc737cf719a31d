// Stand-in for Huawei ML Kit's MLImageSegmentationAnalyzer (body/image segmentation), which no
// public registry serves. No model and no network: the foreground is what is left once the
// background, the pixels joined to the image's border that are close to the border's colour, is
// made transparent.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {

    // Largest difference per channel from the border colour that still counts as background.
    private static final int TOLERANCE = 40;

    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    /**
     * The setting is ignored here. Every non-empty frame yields one foreground-only result under
     * key 0, whatever the scene or analyzer type. The real analyzer fills masks, foreground or
     * grayscale as its scene asks.
     */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> results = new SparseArray<>();
        Bitmap source = frame == null ? null : frame.readBitmap();
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return results;
        }
        results.put(0, new MLImageSegmentation(foreground(source)));
        return results;
    }

    /**
     * Does nothing in this stub, unlike the real analyzer, which releases its resources on stop.
     */
    public void stop() {
    }

    private static Bitmap foreground(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);

        // The border colour: the mean of the border pixels.
        long r = 0, g = 0, b = 0;
        int count = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[]{0, height - 1}) {
                int c = pixels[y * width + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x : new int[]{0, width - 1}) {
                int c = pixels[y * width + x];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
        }
        int br = (int) (r / count), bg = (int) (g / count), bb = (int) (b / count);

        // Flood the background in from the border.
        boolean[] background = new boolean[width * height];
        int[] queue = new int[width * height];
        int head = 0, tail = 0;
        for (int x = 0; x < width; x++) {
            tail = seed(pixels, background, queue, tail, x, br, bg, bb);
            tail = seed(pixels, background, queue, tail, (height - 1) * width + x, br, bg, bb);
        }
        for (int y = 0; y < height; y++) {
            tail = seed(pixels, background, queue, tail, y * width, br, bg, bb);
            tail = seed(pixels, background, queue, tail, y * width + width - 1, br, bg, bb);
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % width;
            int y = i / width;
            if (x > 0) tail = seed(pixels, background, queue, tail, i - 1, br, bg, bb);
            if (x < width - 1) tail = seed(pixels, background, queue, tail, i + 1, br, bg, bb);
            if (y > 0) tail = seed(pixels, background, queue, tail, i - width, br, bg, bb);
            if (y < height - 1) tail = seed(pixels, background, queue, tail, i + width, br, bg, bb);
        }
        for (int i = 0; i < pixels.length; i++) {
            if (background[i]) {
                pixels[i] = 0;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int seed(int[] pixels, boolean[] background, int[] queue, int tail, int i,
                            int br, int bg, int bb) {
        if (background[i]) {
            return tail;
        }
        int c = pixels[i];
        if (Math.abs(((c >> 16) & 0xff) - br) <= TOLERANCE
                && Math.abs(((c >> 8) & 0xff) - bg) <= TOLERANCE
                && Math.abs((c & 0xff) - bb) <= TOLERANCE) {
            background[i] = true;
            queue[tail++] = i;
        }
        return tail;
    }
}
