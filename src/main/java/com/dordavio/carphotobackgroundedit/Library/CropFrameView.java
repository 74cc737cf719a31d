/*
 * Keeps the crop frame in bitmap pixels, plus a matrix that fits the bitmap centred in the view.
 * Drawing and hit-testing map the frame to view pixels through that matrix. A finger's view-pixel
 * movement is divided by the matrix scale and passed to dragFrame, which clamps the frame to the
 * bitmap and to a minimum size. setBitmap must come before getCroppedBitmap, which cuts the framed
 * part out of the bitmap.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame on it. Dragging inside the frame moves it;
 * dragging a corner or an edge resizes it. The frame is kept in bitmap pixels.
 */
public class CropFrameView extends View {
    /**
     * Edge values are separate bits, so a corner grab combines two, e.g. LEFT | TOP; MOVE is used
     * alone.
     */
    private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    private Bitmap bitmap;
    private final RectF frame = new RectF();
    /**
     * Maps bitmap pixels to view pixels using only scale and translate; set in updateMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24 dp in pixels: how far a touch may be from an edge and still grab it.
     */
    private final float touchSlop;
    private int dragMode = NONE;
    private float lastX, lastY;

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A new bitmap starts with the frame covering all of it.
        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        updateMatrix();
        invalidate();
    }

    /** The framed part of the bitmap, in bitmap pixels. */
    public Bitmap getCroppedBitmap() {
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        // Rounds and clamps to the bitmap, keeping at least 1 pixel: a frame from 10.4 to 99.6 on
        // a 100-wide bitmap gives left 10 and width 90.
        int width = Math.max(1, Math.min(Math.round(frame.right), bitmap.getWidth()) - left);
        int height = Math.max(1, Math.min(Math.round(frame.bottom), bitmap.getHeight()) - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** The frame as it is drawn, in view pixels. */
    public RectF getFrameOnScreen() {
        RectF onScreen = new RectF();
        // Writes the mapped rectangle into a new RectF; the frame itself stays in bitmap pixels.
        matrix.mapRect(onScreen, frame);
        return onScreen;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed here.
        updateMatrix();
    }

    // Fits the bitmap into the view, centred, keeping its aspect.
    private void updateMatrix() {
        // Needs both the bitmap and a size. setBitmap and onSizeChanged both call this, so
        // whichever comes last sets the matrix.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // CENTER scales uniformly and centres: a 2000x1000 bitmap in a 1000x1000 view gets scale
        // 0.5 and sits 250 px down.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // The whole bitmap's bounds in view pixels, which limit the shading.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        RectF f = getFrameOnScreen();
        // Shade the parts of the image outside the frame.
        canvas.drawRect(image.left, image.top, image.right, f.top, shadePaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, shadePaint);
        // The side bands span only the frame's height, between the full-width bands above and
        // below, so no area is shaded twice.
        canvas.drawRect(image.left, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when nothing is grabbed lets the touch pass on, and this view
                // then gets no more events of that gesture.
                dragMode = hitTest(x, y);
                lastX = x;
                lastY = y;
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != NONE) {
                    // View pixels to bitmap pixels.
                    float scale = matrix.mapRadius(1f);
                    dragFrame((x - lastX) / scale, (y - lastY) / scale);
                    // Deltas are taken move by move, so when dragFrame clamps, the frame stops
                    // while the finger goes on.
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
        }
        return false;
    }

    // Which edges a touch at (x, y) grabs, or MOVE inside the frame, or NONE.
    private int hitTest(float x, float y) {
        // Touches outside the frame grown by touchSlop on each side grab nothing.
        RectF f = getFrameOnScreen();
        if (x < f.left - touchSlop || x > f.right + touchSlop || y < f.top - touchSlop || y > f.bottom + touchSlop) {
            return NONE;
        }
        int mode = NONE;
        // Left is tested before right, so on a frame narrower than twice touchSlop on screen, a
        // touch near both edges grabs the left one; top and bottom work the same way.
        if (Math.abs(x - f.left) <= touchSlop) {
            mode |= LEFT;
        } else if (Math.abs(x - f.right) <= touchSlop) {
            mode |= RIGHT;
        }
        if (Math.abs(y - f.top) <= touchSlop) {
            mode |= TOP;
        } else if (Math.abs(y - f.bottom) <= touchSlop) {
            mode |= BOTTOM;
        }
        // A touch inside the frame but within touchSlop of an edge resizes; only a touch farther
        // in moves the frame.
        if (mode == NONE && f.contains(x, y)) {
            mode = MOVE;
        }
        return mode;
    }

    private void dragFrame(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The frame stays at least a tenth of the image on each side.
        float minW = Math.max(1f, w / 10f);
        float minH = Math.max(1f, h / 10f);
        if (dragMode == MOVE) {
            // Limits the shift so the frame stays inside the bitmap: with left at 5, a dx of -20
            // moves the frame only -5.
            dx = Math.max(-frame.left, Math.min(dx, w - frame.right));
            dy = Math.max(-frame.top, Math.min(dy, h - frame.bottom));
            frame.offset(dx, dy);
            return;
        }
        if ((dragMode & LEFT) != 0) {
            // Left is kept at 0 or more and at most right - minW: with right at 400, minW 100 and
            // left + dx = 350, left becomes 300.
            frame.left = Math.max(0, Math.min(frame.left + dx, frame.right - minW));
        }
        if ((dragMode & RIGHT) != 0) {
            // Right is kept at w or less and at least left + minW; top and bottom below follow the
            // same rules.
            frame.right = Math.min(w, Math.max(frame.right + dx, frame.left + minW));
        }
        if ((dragMode & TOP) != 0) {
            frame.top = Math.max(0, Math.min(frame.top + dy, frame.bottom - minH));
        }
        if ((dragMode & BOTTOM) != 0) {
            frame.bottom = Math.min(h, Math.max(frame.bottom + dy, frame.top + minH));
        }
    }
}
