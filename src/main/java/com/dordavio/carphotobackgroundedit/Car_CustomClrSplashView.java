package com.dordavio.carphotobackgroundedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.editor.ToolTouchListener;

/**
 * The colour splash painting view. It shows resultBitmap (a copy of the grey photo) fitted into the
 * view through viewMatrix; ToolTouchListener paints strokes into it with brushPaint, whose shader is
 * baseBitmap: the original photo brings the colours back, the grey one erases them, and a tint set
 * by setOtherColor colours them.
 */
public class Car_CustomClrSplashView extends ImageView {
    /**
     * Brush diameter in image pixels; on screen it is brushSize * brushScale. It starts as 120
     * screen pixels (brush slider 70 + 50) and is converted when the photo is fitted.
     */
    public static float brushSize = 120.0f;
    /** Image to screen scale of the photo as shown (fit scale times zoom). */
    public static float brushScale = 1.0f;
    /** Image to screen scale of the fitted photo, without zoom. */
    public float sizeScale = 1.0f;
    public float zoomScale = 1.0f;

    public Paint brushPaint;
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap baseBitmap;
    public Bitmap resultBitmap;
    public Canvas drawCanvas;
    public int otherColor = 0;

    public final Matrix viewMatrix = new Matrix();
    public final float[] matrixValues = new float[9];

    public boolean toastShown;
    public int pointerCount, lastPointerCount;
    public PointF touchPoint = new PointF();
    public final PointF lastPoint = new PointF();
    public final PointF downPoint = new PointF();
    public float imageX, imageY;
    public boolean isDrawing;
    public final Path brushOutline = new Path();
    public final Path imagePath = new Path();
    public final Path screenPath = new Path();

    public Car_CustomClrSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The statics are shared by the brush preview; each visit starts them afresh.
        brushSize = 120.0f;
        brushScale = 1.0f;
        setScaleType(ScaleType.MATRIX);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3.0f);
        outlinePaint.setColor(Color.WHITE);
        viewMatrix.getValues(matrixValues);
    }

    /** Starts a visit: the grey copy to paint on, the original photo as the brush. */
    public void initDrawing() {
        resultBitmap = Car_ClrSplash_Screen.grayBitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawCanvas = new Canvas(resultBitmap);
        baseBitmap = Car_ClrSplash_Screen.originalBitmap;
        zoomScale = 1.0f;
        resetPaths();
        setOtherColor(0);
        setImageBitmap(resultBitmap);
        setOnTouchListener(new ToolTouchListener(this, getContext(), 2));
        if (getWidth() > 0 && getHeight() > 0) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resultBitmap != null && w > 0 && h > 0) {
            fitImage();
        }
    }

    /** Fits the photo into the view; the brush keeps its size on screen. */
    public void fitImage() {
        float fit = Math.min((float) getWidth() / resultBitmap.getWidth(), (float) getHeight() / resultBitmap.getHeight());
        brushSize = brushSize * sizeScale / fit;
        sizeScale = fit;
        applyScale();
        updateBrushPreview();
    }

    /** Shows the photo centred at sizeScale * zoomScale and refreshes the touch mapping. */
    public void applyScale() {
        if (resultBitmap == null) {
            return;
        }
        float scale = sizeScale * zoomScale;
        viewMatrix.setScale(scale, scale);
        viewMatrix.postTranslate((getWidth() - resultBitmap.getWidth() * scale) / 2.0f,
                (getHeight() - resultBitmap.getHeight() * scale) / 2.0f);
        viewMatrix.getValues(matrixValues);
        brushScale = scale;
        setImageMatrix(viewMatrix);
        invalidate();
    }

    /** The preview circle shows the brush at its size on screen. */
    public void updateBrushPreview() {
        if (Car_ClrSplash_Screen.binding != null) {
            Car_ClrSplash_Screen.binding.magnifyingView.setShapeRadiusRatio(brushSize);
            Car_ClrSplash_Screen.binding.magnifyingView.invalidate();
        }
    }

    /** A new brush over the current baseBitmap; a stroke in progress is dropped. */
    public void resetPaths() {
        brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setShader(new BitmapShader(baseBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        setOtherColor(otherColor);
        imagePath.reset();
        screenPath.reset();
        brushOutline.reset();
        isDrawing = false;
        invalidate();
    }

    /** Tints what the brush paints with this colour at its alpha; 0 paints baseBitmap as it is. */
    public void setOtherColor(int color) {
        otherColor = color;
        brushPaint.setColorFilter(color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /** Brings back the whole grey picture. */
    public void resetView() {
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(Car_ClrSplash_Screen.grayBitmap, 0.0f, 0.0f, null);
        imagePath.reset();
        screenPath.reset();
        brushOutline.reset();
        isDrawing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke in progress is shown in screen coordinates until the finger lifts.
        if (isDrawing && brushPaint != null) {
            canvas.drawPath(screenPath, brushPaint);
            canvas.drawPath(brushOutline, outlinePaint);
        }
    }
}
