// Stand-in for Huawei ML Kit's MLImageSegmentationScene, which no public registry serves: which
// results the analyzer returns.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationScene {
    public static final int ALL = 0;
    public static final int MASK_ONLY = 1;
    public static final int FOREGROUND_ONLY = 2;
    public static final int GRAYSCALE_ONLY = 3;
}
