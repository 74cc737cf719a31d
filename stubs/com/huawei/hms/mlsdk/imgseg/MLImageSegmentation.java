// Stand-in for Huawei ML Kit's MLImageSegmentation, which no public registry serves: one
// segmentation result.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {

    private final Bitmap foreground;

    public MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The input image with everything but the foreground transparent. */
    public Bitmap getForeground() {
        return foreground;
    }
}
