/*
 * A view sized to a given drawing area that turns touch strokes into closed paths, appending each
 * finished one to the shared CropState.paths list and widening CropState's bounds as points
 * arrive. A stroke runs down, then moves, then up or cancel; currentPath carries it between those
 * events and is null outside a stroke. The done button, zoom view and source view are attached
 * through setters and each is checked for null before use.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The tracing view of the free-hand cut: draws the outline under the finger, shows the spot
 * magnified in the zoom view, and records each closed outline and the bounds of all traced points
 * in CropState. The done button is enabled once there is an outline.
 */
public class PaintHolder extends View {

    /** Stroke of the outlines. The cut sets it transparent before it snapshots the drawing area. */
    public static Paint paint;

    /**
     * The zoom patch is 240×240 pixels; at 2× scale it shows a 120×120 region of the drawing area
     * around the finger.
     */
    private static final int ZOOM_SIZE = 240;
    private static final float ZOOM_SCALE = 2f;

    private final int areaWidth;
    private final int areaHeight;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentPath;
    private ImageView ib;
    private ImageView zoom;
    private View main;

    public PaintHolder(Context context, int width, int height) {
        super(context);
        areaWidth = width;
        areaHeight = height;
        // The stroke paint is static, so each new PaintHolder replaces the paint every instance
        // and the cut code see.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(5f);
        paint.setColor(Color.CYAN);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3f);
        markPaint.setColor(Color.RED);
    }

    public void setIb(ImageView ib) {
        this.ib = ib;
    }

    public void setZoom(ImageView zoom) {
        this.zoom = zoom;
    }

    public void setMain(View main) {
        this.main = main;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize lets an exact parent size win and caps the requested size at an at-most
        // limit.
        setMeasuredDimension(resolveSize(areaWidth, widthMeasureSpec), resolveSize(areaHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pair<Path, Paint> outline : CropState.paths) {
            // Stored outlines are drawn with the shared stroke, not the fill paint each was saved
            // with.
            canvas.drawPath(outline.first, paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The first outline seeds the bounds from its first point, so values left from an
                // earlier cut don't leak in; later outlines only widen them.
                if (CropState.paths.isEmpty()) {
                    CropState.left = x;
                    CropState.right = x;
                    CropState.top = y;
                    CropState.bottom = y;
                } else {
                    addToBounds(x, y);
                }
                showZoom(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no stroke in progress, such as one after up, is ignored.
                if (currentPath == null) {
                    return true;
                }
                // Points batched since the last event are replayed so fast strokes keep every
                // sampled point in both the path and the bounds.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    currentPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    addToBounds((int) event.getHistoricalX(i), (int) event.getHistoricalY(i));
                }
                currentPath.lineTo(x, y);
                addToBounds(x, y);
                showZoom(x, y);
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled stroke is closed and saved just like a lifted finger.
            case MotionEvent.ACTION_CANCEL:
                if (currentPath == null) {
                    return true;
                }
                currentPath.lineTo(x, y);
                addToBounds(x, y);
                // The outline is closed back to where the finger went down.
                currentPath.close();
                // Each saved outline gets its own fill-style paint with the default colour.
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                fill.setStyle(Paint.Style.FILL);
                CropState.paths.add(new Pair<>(currentPath, fill));
                currentPath = null;
                if (zoom != null) {
                    zoom.setVisibility(View.GONE);
                }
                if (ib != null) {
                    ib.setEnabled(true);
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    /**
     * Widens the bounds to include the point; e.g. left 10, right 50 and x 60 give right 60 with
     * left unchanged.
     */
    private static void addToBounds(int x, int y) {
        CropState.left = Math.min(CropState.left, x);
        CropState.right = Math.max(CropState.right, x);
        CropState.top = Math.min(CropState.top, y);
        CropState.bottom = Math.max(CropState.bottom, y);
    }

    // Shows the drawing area around the finger, magnified, with the finger's spot marked.
    private void showZoom(int x, int y) {
        if (zoom == null) {
            return;
        }
        View source = main != null ? main : this;
        // A new patch bitmap is made on each down and move event.
        Bitmap patch = Bitmap.createBitmap(ZOOM_SIZE, ZOOM_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(patch);
        canvas.drawColor(Color.WHITE);
        canvas.save();
        // These three steps map the finger point to the patch centre: with the finger at (300,
        // 200), the point (310, 200) ends at (120 + 2·10, 120) = (140, 120).
        canvas.translate(ZOOM_SIZE / 2f, ZOOM_SIZE / 2f);
        canvas.scale(ZOOM_SCALE, ZOOM_SCALE);
        canvas.translate(-x, -y);
        // The drawing area draws this view too, so the outline shows in the patch.
        source.draw(canvas);
        canvas.restore();
        canvas.drawCircle(ZOOM_SIZE / 2f, ZOOM_SIZE / 2f, 8f, markPaint);
        zoom.setImageBitmap(patch);
        zoom.setVisibility(View.VISIBLE);
    }
}
