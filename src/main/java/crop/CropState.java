package crop;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the free-hand cut shared by the cut screen, its tracing view and its buttons: the
 * photo shown, the traced outlines and their bounds in the photo's pixels.
 */
public final class CropState {

    /** The photo shown in the cut screen, fitted to the drawing area. */
    public static Bitmap originalBitmap;
    /** The last manual cut. */
    public static Bitmap croppedBitmap;
    /** One closed outline each, with the paint it was traced with. */
    public static final List<Pair<Path, Paint>> paths = new ArrayList<>();
    /** Bounds of all traced points. */
    public static int left;
    public static int top;
    public static int right;
    public static int bottom;

    private CropState() {
    }
}
