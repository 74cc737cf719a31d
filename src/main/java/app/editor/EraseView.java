/*
 * Touch editing surface over editor.editBitmap: setPhoto centres the source bitmap into editBitmap
 * through drawCanvas, and onDraw shows editBitmap under imageMatrix with a cursor for the active
 * tool. onTouchEvent reads which button in editor.ui is activated: move pans and pinch-zooms
 * imageMatrix, erase and restore build erasePath drawn with a CLEAR paint, and flood and wand turn
 * the touch into bitmap coordinates for EraseAsyncTask or FillAsyncTask. A finished stroke or
 * flood gesture appends an EraseStep to editor.steps, starts an EditorTaskRunnable thread with its
 * id and refreshes the undo and redo buttons, while redraw rebuilds from the newest step.
 * drawCanvas and editBitmap exist only after setPhoto, which onSizeChanged calls.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.R;

import model.EraseStep;
import loader.LoadPhotoTask;

import java.io.File;
import java.util.Iterator;

/**
 * View that shows editBitmap through imageMatrix and applies the move, brush, lasso, flood and
 * wand tools by touch; editor and ownerScreen both supply step lists.
 */
public final class EraseView extends View
{
    public static final int DEFAULT_MODE = 0;
    public File outputFile;
    public boolean pendingFlag;
    public final Car_EraseImg_Screen ownerScreen;
    public final Car_EraseImg_Screen editor;
    public int floodRadius;
    /**
     * wandOffset and floodOffset are subtracted from the finger Y to place the flood or wand
     * working point; they start at 0, so that point sits under the finger unless they are set.
     */
    public int wandOffset;
    public int floodOffset;
    /**
     * Radius of the erase cursor circle; the constructor sets 25 and makes the erase stroke width
     * twice this.
     */
    public float brushRadius;
    public BitmapShader eraseShader;
    public float lastX;
    public Canvas drawCanvas;
    /**
     * After setPhoto this holds an immutable copy of the centred starting image, which redraw
     * paints back when no steps exist.
     */
    public Bitmap mBitmap;
    public final Bitmap sourceBitmap;
    public float mStartX;
    public float mStartY;
    /**
     * Pixel snapshot of editBitmap taken on a flood touch-down, stored row by row with a stride of
     * viewWidth.
     */
    public int[] outercolors;
    public int viewHeight;
    public int viewWidth;
    public final Paint erasePaint;
    /**
     * Inverse of imageMatrix as it stood when setPhoto ran; set on drawCanvas so strokes in view
     * coordinates land in editBitmap.
     */
    public Matrix inverseMatrix;
    /**
     * 1 after a one-finger press in move mode (drag), 2 after a second finger lands more than 10
     * px away (pinch).
     */
    public int touchMode;
    public float lastY;
    public float userTouchX;
    public float userTouchY;
    public final Path erasePath;
    public final Paint pointerPaint;
    /**
     * savedMatrix and downPoint keep imageMatrix and the finger position at gesture start; each
     * move rebuilds imageMatrix from them instead of adding to it.
     */
    public final Matrix savedMatrix = new Matrix();
    public final PointF downPoint = new PointF();
    public final PointF midPoint = new PointF();
    public final Matrix imageMatrix = new Matrix();
    /**
     * Finger spacing when the pinch began; its nonzero start value keeps the scale division
     * defined.
     */
    public float baseSpan = 1.0f;
    public float lastSpan = 0.0f;
    public float[] touchCoords = null;
    /**
     * Vertical distance in pixels between the finger and the erase brush centre, so the finger
     * does not hide the brushed area.
     */
    public int eraseSize = 140;
    /**
     * Checked before starting a wand or flood task, so no new task is launched while the matching
     * flag is set.
     */
    public boolean wandRunning = false;
    public boolean floodRunning = false;

    /**
     * erase_ImgScreen3 supplies the view context and resources; the other two screens are kept as
     * editor and ownerScreen.
     */
    public EraseView(Car_EraseImg_Screen erase_Screen, Car_EraseImg_Screen erase_ImgScreen2, Car_EraseImg_Screen erase_ImgScreen3, Bitmap bitmap) {
        super(erase_ImgScreen3);
        this.editor = erase_Screen;
        this.ownerScreen = erase_ImgScreen2;
        this.brushRadius = 25.0f;
        this.sourceBitmap = bitmap;
        this.userTouchX = 60.0f;
        this.userTouchY = 150.0f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        this.erasePaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setColor(erase_ImgScreen3.getResources().getColor(R.color.black));
        this.erasePaint.setDither(true);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeWidth(this.brushRadius * 2.0f);
        // CLEAR makes every pixel under the stroke fully transparent in editBitmap; the colour set
        // above never shows.
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint paint2 = new Paint(1);
        this.pointerPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.pointerPaint.setStrokeWidth(5.0f);
        this.pointerPaint.setColor(erase_ImgScreen3.getResources().getColor(R.color.black));
        this.erasePath = new Path();
    }

    /**
     * Distance between pointers 0 and 1, e.g. dx 3 and dy 4 give 5. Each success is cached in
     * lastSpan, which is returned if reading the second pointer throws.
     */
    public final float spacing(MotionEvent motionEvent) {
        try {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            this.lastSpan = (float) Math.sqrt((x * x) + (y * y));
            return (float) Math.sqrt((x * x) + (y * y));
        } catch (Exception unused) {
            return this.lastSpan;
        }
    }

    /**
     * Rebuilds drawCanvas from the step history. With steps present, the newest step's image is
     * loaded on a new thread and passed on with a RenderCallback.
     */
    public final void redraw() {
        Car_EraseImg_Screen erase_Screen = this.editor;
        if (erase_Screen.steps.size() <= 0) {
            // No saved steps: start again from the base bitmap
            this.drawCanvas.setMatrix(new Matrix());
            this.drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            this.drawCanvas.drawBitmap(this.mBitmap, 0.0f, 0.0f, (Paint) null);
            Iterator it = this.ownerScreen.steps.iterator();
            while (it.hasNext()) {
                it.next();
                this.drawCanvas.setMatrix(null);
                this.drawCanvas.drawPath(null, null);
            }
            return;
        }
        // The newest step is last in editor.steps, so its id, e.g. "2" for the third step, goes to
        // LoadPhotoTask on a new thread, with RenderCallback given this view.
        RenderCallback callback = new RenderCallback(this);
        new Thread(new LoadPhotoTask(this, ((EraseStep) erase_Screen.steps.get(erase_Screen.steps.size() - 1)).id, callback, 10)).start();
    }

    public final void setPhoto(Bitmap bitmap) {
        this.mBitmap = bitmap;
        Car_EraseImg_Screen erase_Screen = this.editor;
        // editBitmap takes photoView's size rather than the bitmap's, which leaves room for the
        // centring offsets below.
        erase_Screen.editBitmap = Bitmap.createBitmap(erase_Screen.ui.photoView.getWidth(), erase_Screen.ui.photoView.getHeight(), Bitmap.Config.ARGB_8888);
        this.drawCanvas = new Canvas(erase_Screen.editBitmap);
        // Centring offsets, e.g. a 1080x1200 canvas and an 800x600 bitmap give 140 and 300.
        int width = (this.drawCanvas.getWidth() - this.mBitmap.getWidth()) / 2;
        int height = (this.drawCanvas.getHeight() - this.mBitmap.getHeight()) / 2;
        this.inverseMatrix = new Matrix();
        // invert fills inverseMatrix from the current imageMatrix.
        this.imageMatrix.invert(this.inverseMatrix);
        this.drawCanvas.drawBitmap(this.mBitmap, width, height, (Paint) null);
        this.eraseShader = new BitmapShader(this.mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.eraseShader.setLocalMatrix(new Matrix(this.imageMatrix));
        Car_EraseImg_Screen erase_ImgScreen = this.ownerScreen;
        // A new photo starts with empty undo and redo history on ownerScreen.
        erase_ImgScreen.steps.clear();
        erase_ImgScreen.redoSteps.clear();
        // From here mBitmap is the composed, centred editBitmap and no longer the bitmap passed
        // in.
        this.mBitmap = erase_Screen.editBitmap.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    /**
     * Shows editBitmap under imageMatrix, then a tool cursor chosen by the first activated button
     * among erase or restore, flood and wand; with no editBitmap it writes "No photo" at a quarter
     * of the width and half the height.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Car_EraseImg_Screen erase_Screen = this.editor;
        if (erase_Screen.editBitmap != null) {
            canvas.drawBitmap(erase_Screen.editBitmap, this.imageMatrix, (Paint) null);
            // The cursor X is always the finger X; only the Y offset changes with the tool.
            this.mStartX = this.userTouchX;
            if (erase_Screen.ui.eraseButton.isActivated() || erase_Screen.ui.restoreButton.isActivated()) {
                this.mStartY = this.userTouchY - this.eraseSize;
                Paint paint = new Paint(1);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(5.0f);
                paint.setColor(erase_Screen.getResources().getColor(R.color.erase));
                canvas.drawCircle(this.mStartX, this.mStartY, this.brushRadius, paint);
                // Finger dot radius uses integer division, e.g. a 1080 px wide view gives 27.
                canvas.drawCircle(this.userTouchX, this.userTouchY, this.viewWidth / 40, this.pointerPaint);
                // The in-progress erasePath is drawn into editBitmap on every frame, so erasing
                // shows while the finger is still moving.
                this.drawCanvas.setMatrix(this.inverseMatrix);
                this.drawCanvas.drawPath(this.erasePath, this.erasePaint);
                return;
            } else if (erase_Screen.ui.floodButton.isActivated()) {
                this.mStartY = this.userTouchY - this.floodOffset;
                Paint paint2 = new Paint(1);
                paint2.setStrokeWidth(4.0f);
                paint2.setColor(erase_Screen.getResources().getColor(R.color.erase));
                paint2.setStyle(Paint.Style.STROKE);
                // Flood ring uses floodRadius, while the wand ring below has a fixed radius of 80.
                canvas.drawCircle(this.mStartX, this.mStartY, this.floodRadius, paint2);
                paint2.setStyle(Paint.Style.FILL);
                canvas.drawCircle(this.mStartX, this.mStartY, 5.0f, paint2);
                canvas.drawCircle(this.userTouchX, this.userTouchY, 25.0f, this.pointerPaint);
                return;
            } else if (erase_Screen.ui.wandButton.isActivated()) {
                this.mStartY = this.userTouchY - this.wandOffset;
                Paint paint3 = new Paint(1);
                paint3.setStrokeWidth(4.0f);
                paint3.setColor(erase_Screen.getResources().getColor(R.color.erase));
                paint3.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(this.mStartX, this.mStartY, 80.0f, paint3);
                paint3.setStyle(Paint.Style.FILL);
                canvas.drawCircle(this.mStartX, this.mStartY, 5.0f, paint3);
                canvas.drawCircle(this.userTouchX, this.userTouchY, 25.0f, this.pointerPaint);
                return;
            } else {
                return;
            }
        }
        this.pointerPaint.setTextSize(50.0f);
        canvas.drawText("No photo", this.viewWidth / 4, this.viewHeight / 2, this.pointerPaint);
    }

    /**
     * Every size change calls setPhoto again, which rebuilds editBitmap and clears ownerScreen's
     * step history.
     */
    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        this.viewWidth = i;
        this.viewHeight = i2;
        setPhoto(this.sourceBitmap);
    }

    /**
     * Dispatches on the masked action and on which tool button is activated; every event records
     * the finger position for the cursor and ends with invalidate and true, so later events of the
     * gesture keep arriving.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        this.userTouchX = motionEvent.getX();
        this.userTouchY = motionEvent.getY();
        float touchX = this.userTouchX;
        // The working point sits above the finger by the active tool's offset
        float touchY = this.userTouchY - this.eraseSize;
        Car_EraseImg_Screen erase_Screen = this.editor;
        // Flood and wand replace eraseSize with their own offsets.
        if (erase_Screen.ui.floodButton.isActivated()) {
            touchY = this.userTouchY - this.floodOffset;
        } else if (erase_Screen.ui.wandButton.isActivated()) {
            touchY = this.userTouchY - this.wandOffset;
        }
        // Masking with 255 (ACTION_MASK) drops the pointer index: 0 is DOWN, 1 UP, 2 MOVE and 5
        // POINTER_DOWN; other actions such as POINTER_UP only redraw.
        int action = motionEvent.getAction() & 255;
        PointF pointF = this.downPoint;
        Matrix matrix = this.imageMatrix;
        Matrix matrix2 = this.savedMatrix;
        if (action != 0) {
            if (action != 1) {
                PointF pointF2 = this.midPoint;
                if (action != 2) {
                    // A second finger in move mode starts a pinch, measured from the span and
                    // midpoint at this moment.
                    if (action == 5 && erase_Screen.ui.moveButton.isActivated()) {
                        float span = spacing(motionEvent);
                        this.baseSpan = span;
                        // Fingers 10 px apart or closer do not switch to pinch, so the drag
                        // continues.
                        if (span > 10.0f) {
                            matrix2.set(matrix);
                            pointF2.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
                            this.touchMode = 2;
                        }
                        this.touchCoords = new float[4];
                        this.touchCoords[0] = motionEvent.getX(0);
                        this.touchCoords[1] = motionEvent.getX(1);
                        this.touchCoords[2] = motionEvent.getY(0);
                        this.touchCoords[3] = motionEvent.getY(1);
                        try {
                            double degrees = Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
                            Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
                        } catch (Exception unused) {
                        }
                    }
                } else if (erase_Screen.ui.moveButton.isActivated()) {
                    // If a finger lifted during a pinch, dragging resumes from the current matrix
                    // and position so the image does not jump.
                    if (this.touchMode == 2 && motionEvent.getPointerCount() == 1) {
                        matrix2.set(matrix);
                        pointF.set(motionEvent.getX(), motionEvent.getY());
                        this.touchMode = 1;
                    }
                    if (this.touchMode == 2) {
                        float span2 = spacing(motionEvent);
                        if (span2 > 10.0f) {
                            matrix.set(matrix2);
                            // Scale is relative to the pinch start, e.g. a span of 200 growing to
                            // 300 gives 1.5 about the midpoint.
                            float f = span2 / this.baseSpan;
                            matrix.postScale(f, f, pointF2.x, pointF2.y);
                        }
                        if (this.touchCoords == null) {
                            matrix.set(matrix2);
                            matrix.postTranslate(motionEvent.getX() - pointF.x, motionEvent.getY() - pointF.y);
                        }
                    } else {
                        // Translation is the offset from the press point, e.g. pressed at x 100
                        // and now at 160 moves the image 60 px right.
                        matrix.set(matrix2);
                        matrix.postTranslate(motionEvent.getX() - pointF.x, motionEvent.getY() - pointF.y);
                    }
                } else if (!erase_Screen.ui.eraseButton.isActivated() && !erase_Screen.ui.restoreButton.isActivated()) {
                    // Flood starts EraseAsyncTask on each move event while floodRunning is false.
                    if (erase_Screen.ui.floodButton.isActivated() && !this.floodRunning) {
                        float[] fArr = new float[9];
                        matrix.getValues(fArr);
                        // Reads imageMatrix as scale plus translation: x = clamp(touchX - transX,
                        // 0, viewWidth*scaleX) / scaleX, e.g. touchX 300, transX 100, scale 2
                        // gives 100.
                        new EraseAsyncTask(this).execute(Integer.valueOf((int) (((int) Math.min(Math.max((int) (touchX - fArr[2]), 0), this.viewWidth * fArr[0])) / fArr[0])), Integer.valueOf((int) (((int) Math.min(Math.max((int) (touchY - fArr[5]), 0), this.viewHeight * fArr[4])) / fArr[4])));
                    }
                } else {
                    float abs = Math.abs(touchX - this.lastX);
                    float abs2 = Math.abs(touchY - this.lastY);
                    // Movements under 4 px in both axes are skipped; otherwise quadTo curves
                    // through the old point to the midpoint, e.g. last x 100 and new 110 end at
                    // 105.
                    if (abs >= 4.0f || abs2 >= 4.0f) {
                        this.erasePath.quadTo(this.lastX, this.lastY, (touchX + this.lastX) / 2.0f, (touchY + this.lastY) / 2.0f);
                        this.lastX = touchX;
                        this.lastY = touchY;
                    }
                }
            } else if (!erase_Screen.ui.eraseButton.isActivated() && !erase_Screen.ui.restoreButton.isActivated()) {
                if (erase_Screen.ui.floodButton.isActivated()) {
                    EraseStep step = new EraseStep();
                    // The id is the list size before adding, e.g. three existing steps give "3",
                    // so ids follow list positions while steps are only appended.
                    step.id = new StringBuilder().append(erase_Screen.steps.size()).toString();
                    erase_Screen.steps.add(step);
                    new Thread(new EditorTaskRunnable(this, 2, step.id)).start();
                    erase_Screen.ui.undoButton.setEnabled(!erase_Screen.steps.isEmpty());
                    erase_Screen.ui.redoButton.setEnabled(!erase_Screen.redoSteps.isEmpty());
                    // Undo and redo icons are tinted white when their list has entries and c4 when
                    // it is empty.
                    erase_Screen.ui.undoButton.setColorFilter(getResources().getColor(!erase_Screen.steps.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                    erase_Screen.ui.redoButton.setColorFilter(getResources().getColor(!erase_Screen.redoSteps.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                } else if (erase_Screen.ui.wandButton.isActivated() && !this.wandRunning) {
                    float[] fArr2 = new float[9];
                    matrix.getValues(fArr2);
                    // Wand runs once on lift, using the same coordinate conversion as flood.
                    new FillAsyncTask(this).execute(Integer.valueOf((int) (((int) Math.min(Math.max((int) (touchX - fArr2[2]), 0), this.viewWidth * fArr2[0])) / fArr2[0])), Integer.valueOf((int) (((int) Math.min(Math.max((int) (touchY - fArr2[5]), 0), this.viewHeight * fArr2[4])) / fArr2[4])));
                }
            } else {
                // The stroke ends at the last accepted point, not the lift position.
                this.erasePath.lineTo(this.lastX, this.lastY);
                // The whole stroke goes into editBitmap now, before its step image is saved.
                this.drawCanvas.setMatrix(this.inverseMatrix);
                this.drawCanvas.drawPath(this.erasePath, this.erasePaint);
                EraseStep step2 = new EraseStep();
                step2.id = new StringBuilder().append(erase_Screen.steps.size()).toString();
                erase_Screen.steps.add(step2);
                new Thread(new EditorTaskRunnable(this, 2, step2.id)).start();
                erase_Screen.ui.undoButton.setEnabled(!erase_Screen.steps.isEmpty());
                erase_Screen.ui.redoButton.setEnabled(!erase_Screen.redoSteps.isEmpty());
                erase_Screen.ui.undoButton.setColorFilter(getResources().getColor(!erase_Screen.steps.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                erase_Screen.ui.redoButton.setColorFilter(getResources().getColor(!erase_Screen.redoSteps.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                // Reset so the next stroke starts with an empty path.
                this.erasePath.reset();
            }
        } else if (erase_Screen.ui.moveButton.isActivated()) {
            // Drag start: remember the matrix and press point that later moves are measured from.
            matrix2.set(matrix);
            pointF.set(motionEvent.getX(), motionEvent.getY());
            this.touchMode = 1;
        } else {
            // Any new non-move touch clears ownerScreen's redo list.
            if (!this.ownerScreen.redoSteps.isEmpty()) {
                this.ownerScreen.redoSteps.clear();
            }
            if (!erase_Screen.ui.eraseButton.isActivated() && !erase_Screen.ui.restoreButton.isActivated()) {
                if (erase_Screen.ui.floodButton.isActivated()) {
                    // getPixels needs editBitmap at least viewWidth by viewHeight, or it throws
                    // IllegalArgumentException.
                    this.outercolors = new int[this.viewWidth * this.viewHeight];
                    erase_Screen.editBitmap.getPixels(this.outercolors, 0, this.viewWidth, 0, 0, this.viewWidth, this.viewHeight);
                }
            } else {
                // Erase and restore open a new path at the working point above the finger.
                this.erasePath.reset();
                this.erasePath.moveTo(touchX, touchY);
                this.lastX = touchX;
                this.lastY = touchY;
            }
        }
        invalidate();
        return true;
    }
}
