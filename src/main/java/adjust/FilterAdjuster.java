/*
 * Picks a setter from the filter's runtime type: contrast, brightness and saturation each get a
 * lambda that maps the percentage linearly onto that filter's own parameter and applies it at
 * once. Any other filter leaves b null, so callers test b before use.
 */
package adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * The adjuster of one GPUImage filter: b maps a 0..100 percentage onto the filter's range,
 * 50 being the unchanged image; null for a filter it cannot adjust.
 */
public final class FilterAdjuster {
    public final ProgressSetter b;

    public FilterAdjuster(GPUImageFilter filter) {
        if (filter instanceof GPUImageContrastFilter) {
            GPUImageContrastFilter contrast = (GPUImageContrastFilter) filter;
            // 50 maps to 2.0 * 50 / 100 + 0 = 1.0; 0 gives 0.0 and 100 gives 2.0.
            b = percentage -> contrast.setContrast(range(percentage, 0.0f, 2.0f));
        } else if (filter instanceof GPUImageBrightnessFilter) {
            GPUImageBrightnessFilter brightness = (GPUImageBrightnessFilter) filter;
            // Here 50 gives 2.0 * 50 / 100 - 1 = 0.0, 0 gives -1.0 and 100 gives 1.0.
            b = percentage -> brightness.setBrightness(range(percentage, -1.0f, 1.0f));
        } else if (filter instanceof GPUImageSaturationFilter) {
            GPUImageSaturationFilter saturation = (GPUImageSaturationFilter) filter;
            b = percentage -> saturation.setSaturation(range(percentage, 0.0f, 2.0f));
        } else {
            b = null;
        }
    }

    /**
     * Nothing clamps the input, so 150 on a 0..2 range yields 3.0.
     */
    static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }
}
