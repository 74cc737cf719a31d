package adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * GPUImage filters by type: 1 contrast, 11 brightness, 15 saturation, the three types the first
 * editing screen uses. Their start values are set by the adjusters.
 */
public final class FilterFactory {

    public static GPUImageFilter create(int type) {
        switch (type) {
            case 1:
                return new GPUImageContrastFilter(2.0f);
            case 11:
                return new GPUImageBrightnessFilter(1.5f);
            case 15:
                return new GPUImageSaturationFilter(1.0f);
            default:
                throw new IllegalArgumentException("No filter of type " + type);
        }
    }
}
