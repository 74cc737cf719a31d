/*
 * A touch-drawing view that paints strokes over a bitmap. Touch down and move build currentPath.
 * On touch up, the path and the paint in use are pushed as a pair onto paths and paintList, and
 * every onDraw replays them by index over finalbitmap, with a circle cursor under the finger.
 * setupBlurBrush swaps in a paint whose shader is a given bitmap, so strokes show that bitmap
 * where drawn. Touches are handled only while Car_Blur_Screen.isAdjustPanelOpen is true, and the
 * undo, redo and done buttons on its viewBinding are re-tinted here.
 */
package com.dordavio.carphotobackgroundedit.Library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.PorterDuff;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawingView extends View {
    public static final int INITIAL_MODE = 0;
    /**
     * Entry i is the paint for path i in paths; drawMyViewCanvas relies on both lists being filled
     * in the same order.
     */
    public final ArrayList paintList = new ArrayList();
    public final ArrayList paths = new ArrayList();
    /**
     * In this class these are only checked for emptiness, to set the redo button's state.
     */
    public final ArrayList redoPaintList = new ArrayList();
    public final ArrayList redoPaths = new ArrayList();
    /**
     * Canvas that draws into finalbitmap, made in createFinalBitmap; getBitmap paints through it.
     */
    public Canvas currentBitmap;
    public Path currentPath;
    public Paint drawPaint;
    public final int DEFAULT_PAINT_WIDTH;
    public Path cursorPath;
    public int screenHeight;
    public int screenWidth;
    /**
     * Diameter of the cursor circle, and the stroke width after setupBlurBrush; 60 until that
     * call.
     */
    public int brushSize;
    public Paint cursorPaint;
    public Bitmap finalbitmap;
    public Paint paint;
    public int paintColor = -10092544;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DEFAULT_PAINT_WIDTH = 10;
        brushSize = 60;
        toastShown = false;
        setupPaint();
    }

    /**
     * paintList holds references, so every stored stroke that shares this Paint object is redrawn
     * in the new colour.
     */
    public void setPaintColor(int color) {
        this.paintColor = color;
        this.paint.setColor(color);
    }

    // Stroke width is not changed here.
    public void setPaintStrokeWidth(int width) {
    }

    /**
     * Called from the constructor: builds the default stroke paint with round joins and caps at
     * DEFAULT_PAINT_WIDTH, an empty current path, a plain paint for the bitmap, and a 5-pixel
     * outline paint for the cursor.
     */
    public final void setupPaint() {
        this.currentPath = new Path();
        this.paint = new Paint();
        this.paint = new Paint();
        this.paint.setColor(this.paintColor);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth((float) this.DEFAULT_PAINT_WIDTH);
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeJoin(Join.ROUND);
        this.paint.setStrokeCap(Cap.ROUND);
        this.drawPaint = new Paint();
        this.cursorPaint = new Paint();
        this.cursorPath = new Path();
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setColor(-16776961);
        this.cursorPaint.setStyle(Style.STROKE);
        this.cursorPaint.setColor(-65536);
        this.cursorPaint.setStrokeWidth(5.0f);
    }

    /**
     * The colour argument is not applied; only a redraw is requested, so finalbitmap stays as the
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        invalidate();
    }

    /**
     * Draws every finished stroke with its own paint in order, then the cursor; used for both the
     * screen and finalbitmap.
     */
    public final void drawMyViewCanvas(Canvas canvas) {
        int i = 0;
        Iterator it = this.paths.iterator();
        while (it.hasNext()) {
            canvas.drawPath((Path) it.next(), (Paint) this.paintList.get(i));
            i++;
        }
        canvas.drawPath(this.cursorPath, this.cursorPaint);
    }

    /**
     * Paints the finished strokes, and the cursor if one is showing, onto finalbitmap itself; the
     * unfinished currentPath is left out.
     */
    public Bitmap getBitmap() {
        drawMyViewCanvas(this.currentBitmap);
        return this.finalbitmap;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // finalbitmap, screenWidth and screenHeight must be set before the first size change.
        createFinalBitmap();
    }

    /**
     * Makes finalbitmap a mutable copy of itself at the screen values, with currentBitmap drawing
     * into it, so the photo it was given is never painted on.
     */
    public final void createFinalBitmap() {
        // The size comes from screenWidth and screenHeight, not from the new view size passed to
        // onSizeChanged.
        this.finalbitmap = Bitmap.createScaledBitmap(this.finalbitmap, this.screenWidth, this.screenHeight, true).copy(Bitmap.Config.ARGB_8888, true);
        this.currentBitmap = new Canvas(this.finalbitmap);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Order sets stacking: bitmap first, then finished strokes, then the stroke in progress,
        // then the cursor on top.
        canvas.drawBitmap(this.finalbitmap, 0.0f, 0.0f, this.drawPaint);
        drawMyViewCanvas(canvas);
        canvas.drawPath(this.currentPath, this.paint);
        canvas.drawPath(this.cursorPath, this.cursorPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // When the panel is closed, the touch is refused with a toast shown once, and false is
        // returned.
        if (Car_Blur_Screen.isAdjustPanelOpen) {

        // Clearing toastShown lets the toast appear again the next time a touch is refused.
        toastShown = false;
        Car_Blur_Screen.hasEdits = true;

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        ImageView doneButton = Car_Blur_Screen.viewBinding.doneButton;



            // hasEdits was set just above, so the tint here is always white.
            doneButton.setColorFilter(getResources().getColor(Car_Blur_Screen.hasEdits ? R.color.white : R.color.c4) , PorterDuff.Mode.SRC_IN);


        switch (motionEvent.getAction()) {
            // ACTION_DOWN starts a subpath at the finger and draws the cursor with radius
            // brushSize/2, for example 30 for brushSize 60.
            case 0:

                currentPath.moveTo(x, y);
                this.cursorPath.reset();
                this.cursorPath.addCircle(x, y, ((float) this.brushSize) / 2.0f, Direction.CW);
                break;

            // ACTION_UP stores the path with its paint and starts a fresh Path, so the stored one
            // is not extended. Each button is then enabled and tinted white when its list has
            // entries, or tinted c4 when the list is empty.
            case 1:
                currentPath.lineTo(x, y);

                paths.add(currentPath);
                paintList.add(paint);
                currentPath = new Path();
                this.cursorPath.reset();

                Car_Blur_Screen.viewBinding.undoButton.setEnabled(!paths.isEmpty());
                Car_Blur_Screen.viewBinding.redoButton.setEnabled(!redoPaths.isEmpty());
                Car_Blur_Screen.viewBinding.undoButton.setColorFilter(getResources().getColor(paths.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
                Car_Blur_Screen.viewBinding.redoButton.setColorFilter(getResources().getColor(redoPaths.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);


                break;
            // ACTION_MOVE joins reported points with straight segments and moves the cursor
            // circle.
            case 2:

                currentPath.lineTo(x, y);
                this.cursorPath.reset();
                this.cursorPath.addCircle(x, y, ((float) this.brushSize) / 2.0f, Direction.CW);
                break;

            // Other actions return false without a redraw, and currentPath keeps its points.
            default:
                return false;
        }

        invalidate();
        return true;
        }

        else {


            if(!toastShown)
            {
                toastShown = true;
                Toast.makeText(getContext(), "Select Tools from bottom", Toast.LENGTH_SHORT).show();
            }

            return false;
        }

    }
    public boolean toastShown;


    /**
     * Makes a new Paint, so strokes already stored keep theirs. The shader maps bitmap pixel (x,
     * y) to view point (x, y), and CLAMP repeats edge pixels beyond its bounds. The stroke width
     * becomes bSize, and any unfinished currentPath is dropped.
     */
    public final void setupBlurBrush(Bitmap bitmap, int bSize) {
        brushSize = bSize;
        currentPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(brushSize);
        paint.setStyle(Style.STROKE);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        drawPaint = new Paint();
        paint.setColor(0xff000000);
        BitmapShader bitmapShader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
        // An opaque colour keeps the stroke at full alpha while the shader supplies the colours.
        paint.setColor(0xffffffff);
        paint.setShader(bitmapShader);

        // Refreshes undo and redo to match the stored lists, with the same rule as on touch up.
        Car_Blur_Screen.viewBinding.undoButton.setEnabled(!paths.isEmpty());
        Car_Blur_Screen.viewBinding.redoButton.setEnabled(!redoPaths.isEmpty());
        Car_Blur_Screen.viewBinding.undoButton.setColorFilter(getResources().getColor(paths.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);
        Car_Blur_Screen.viewBinding.redoButton.setColorFilter(getResources().getColor(redoPaths.isEmpty() ? R.color.c4 : R.color.white), PorterDuff.Mode.SRC_IN);


    }
}
