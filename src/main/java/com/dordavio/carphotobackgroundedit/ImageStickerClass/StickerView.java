/*
 * Keeps an ordered list of stickers, draws them over the child views, and lets touch move, scale,
 * rotate or delete the current one. Each sticker carries its own matrix. When a gesture starts,
 * that matrix is copied into downMatrix, and every move rebuilds it from that copy plus the total
 * finger change so far. ACTION_DOWN first tests the current sticker's two handles, then the
 * stickers from last to first. A sticker that is hit moves to the end of the list so it draws on
 * top. A second finger turns a running gesture into a pinch, and lifting any finger ends the
 * gesture.
 */
package com.dordavio.carphotobackgroundedit.ImageStickerClass;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.sticker.StickerItem;

/**
 * The sticker canvas of the first editing screen. It draws the placed stickers and, while
 * borderVisible and iconsVisible say so, the current sticker's border and its two handles
 * (delete at the top-left corner, scale and rotate at the bottom-right). A finger drags a
 * sticker, two fingers scale and rotate it. Touches that hit no sticker pass through to the
 * views below.
 */
public class StickerView extends FrameLayout {
    /**
     * The only position placeSticker checks; any other value leaves the scaled sticker at the
     * view's top-left.
     */
    public static final int POSITION_CENTER = 1;
    /**
     * Gesture states: DRAG follows one finger, PINCH follows two, and HANDLE follows the
     * scale-and-rotate handle. In NONE, moves change nothing.
     */
    private static final int NONE = 0, DRAG = 1, PINCH = 2, HANDLE = 3;

    public boolean borderVisible = true;
    public boolean iconsVisible = true;
    public final ArrayList<StickerItem> stickers = new ArrayList<>();
    /**
     * The sticker that gets the border, the handles and all gestures; null after a delete until
     * another sticker is placed or touched.
     */
    public StickerItem currentSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius in pixels; a touch within 1.5 times this counts as hitting a handle.
     */
    private final float iconRadius;
    /**
     * The current sticker's matrix as it was when the gesture started.
     */
    private final Matrix downMatrix = new Matrix();
    private int touchMode = NONE;
    /**
     * Gesture start values: downX and downY are the first finger's position for DRAG, midX and
     * midY are the pivot, and startSpan and startAngle are the distance and direction that scale
     * and rotation are measured against.
     */
    private float downX, downY, midX, midY, startSpan, startAngle;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels; at density 3 this is 36 px, so a handle is hit within 54 px.
        iconRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.GRAY);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
    }

    public void setShowBorder(boolean show) {
        borderVisible = show;
        invalidate();
    }

    public void setShowIcons(boolean show) {
        iconsVisible = show;
        invalidate();
    }

    /** Adds the sticker at half the view's size; position 1 puts it in the middle. */
    public void placeSticker(StickerItem item, int position) {
        // Fits the sticker inside the view, then halves that. Example: view 1000x800 and sticker
        // 400x200 give min(2.5, 4) / 2 = 1.25, a 500x250 sticker.
        float scale = Math.min(getWidth() / (float) item.getWidth(), getHeight() / (float) item.getHeight()) / 2f;
        // Reset drops any earlier transform of the item before it is scaled.
        item.matrix.reset();
        item.matrix.postScale(scale, scale);
        if (position == POSITION_CENTER) {
            // Centres the scaled size; in the example above the offset is ((1000 - 500) / 2, (800
            // - 250) / 2) = (250, 275).
            item.matrix.postTranslate((getWidth() - item.getWidth() * scale) / 2f, (getHeight() - item.getHeight() * scale) / 2f);
        }
        // The end of the list is drawn last and hit-tested first, so the new sticker is on top.
        stickers.add(item);
        currentSticker = item;
        borderVisible = true;
        iconsVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers cover them.
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null) {
            return;
        }
        // The four corner points of the transformed sticker as x, y pairs in view pixels; the
        // outline joins them in order, so pairs 0 and 2 are opposite corners and hold the two
        // handles.
        float[] c = currentSticker.getCorners();
        if (borderVisible) {
            // i runs 0, 2, 4, 6; the modulo joins the last corner back to the first, closing the
            // outline.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
        }
        if (iconsVisible) {
            // Half the radius sets the arm length of the cross and the radius of the inner ring.
            float r = iconRadius / 2;
            // iconPaint is shared by both handles, so its colour is set before each circle.
            iconPaint.setColor(0xFFE53935);
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, markPaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, markPaint);
            iconPaint.setColor(0xFF1E88E5);
            canvas.drawCircle(c[4], c[5], iconRadius, iconPaint);
            canvas.drawCircle(c[4], c[5], r, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from NONE; only a handle or sticker hit below sets a mode.
                touchMode = NONE;
                // Handles are tested before any sticker body and only while they are shown, so a
                // handle lying over another sticker still wins.
                if (currentSticker != null && iconsVisible) {
                    float[] c = currentSticker.getCorners();
                    if (Math.hypot(x - c[0], y - c[1]) <= iconRadius * 1.5f) {
                        // Delete handle: the sticker leaves the list and no sticker is current.
                        stickers.remove(currentSticker);
                        currentSticker = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(x - c[4], y - c[5]) <= iconRadius * 1.5f) {
                        // The handle scales and rotates about the sticker's centre, so the
                        // baseline is the finger's distance and angle from that centre.
                        float[] center = currentSticker.getCenter();
                        midX = center[0];
                        midY = center[1];
                        startSpan = (float) Math.hypot(x - midX, y - midY);
                        startAngle = angle(midX, midY, x, y);
                        downMatrix.set(currentSticker.matrix);
                        touchMode = HANDLE;
                        return true;
                    }
                }
                StickerItem hit = null;
                // Walks from the top of the stack down and stops at the first sticker containing
                // the point.
                for (int i = stickers.size() - 1; i >= 0 && hit == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        hit = stickers.get(i);
                    }
                }
                if (hit == null) {
                    // Returning false leaves the touch to the views below, and this view then gets
                    // no more events of that gesture.
                    return false;
                }
                // The touched sticker becomes current and is drawn on top.
                stickers.remove(hit);
                stickers.add(hit);
                currentSticker = hit;
                borderVisible = true;
                iconsVisible = true;
                downX = x;
                downY = y;
                // Drag moves are measured from this point and this matrix.
                downMatrix.set(hit.matrix);
                touchMode = DRAG;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger only takes over a gesture this view already started. Pointers 0
                // and 1 give the pivot, span and angle.
                if (currentSticker != null && touchMode != NONE && event.getPointerCount() >= 2) {
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    startSpan = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.matrix);
                    touchMode = PINCH;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker == null) {
                    return true;
                }
                if (touchMode == DRAG) {
                    // Rebuilt from the saved matrix, so the offset is the total since the down:
                    // down at (100, 100) and finger at (130, 90) give a shift of (30, -10).
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                } else if (touchMode == PINCH && event.getPointerCount() >= 2 && startSpan > 0) {
                    float span = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
                    // Example: fingers 200 px apart at the start and 300 px apart now give a scale
                    // of 1.5.
                    float scale = span / startSpan;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postScale(scale, scale, midX, midY);
                    currentSticker.matrix.postRotate(angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - startAngle, midX, midY);
                    // After scaling and rotating about the starting midpoint, moves the sticker by
                    // how far the fingers' midpoint has travelled.
                    currentSticker.matrix.postTranslate((event.getX(0) + event.getX(1)) / 2 - midX, (event.getY(0) + event.getY(1)) / 2 - midY);
                } else if (touchMode == HANDLE && startSpan > 0) {
                    // Scale is the finger's distance from the centre now over its distance at the
                    // start, e.g. 150 / 100 = 1.5. Rotation is the change in its angle, so the
                    // handle stays with the finger.
                    float scale = (float) Math.hypot(x - midX, y - midY) / startSpan;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postScale(scale, scale, midX, midY);
                    currentSticker.matrix.postRotate(angle(midX, midY, x, y) - startAngle, midX, midY);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any finger lifting ends the gesture; the remaining finger moves nothing until a
                // new down.
                touchMode = NONE;
                return true;
        }
        return true;
    }

    /**
     * Direction in degrees of the vector from (x0, y0) to (x1, y1), from -180 to 180. Because y
     * grows down the screen, larger angles turn clockwise.
     */
    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
