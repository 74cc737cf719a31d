/*
 * Serves three touch jobs picked by the mode code: 0 resizes a TextArtView, 1 rotates it, and any
 * other value paints or pans on a Car_CustomClrSplashView. The TextArtView fields rotationAngle
 * and lastAngle, which StickerDragListener also writes, serve here as anchors set on a down and
 * read on later moves, so each gesture needs its own down first. Modes 0 and 1 always consume the
 * event; the splash mode consumes it only while the tool panel is visible.
 */
package app.editor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_ClrSplash_Screen;
import com.dordavio.carphotobackgroundedit.Car_CustomClrSplashView;

public final class ToolTouchListener implements View.OnTouchListener {
    public final int mode;
    public final View target;
    public final Context context;

    public ToolTouchListener(View target, Context context, int mode) {
        this.mode = mode;
        this.target = target;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;

        int mode = this.mode;
        View target = this.target;
        switch (mode) {
            case 0:
                // resizes the sticker around its centre along its rotated axes
                TextArtView resizeTarget = (TextArtView) target;
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                View resizeView = resizeTarget.self;
                RelativeLayout.LayoutParams resizeParams = (RelativeLayout.LayoutParams) resizeView.getLayoutParams();
                int eventAction = event.getAction();
                // Raw action codes: 0 down, 1 up, 2 move, 3 cancel, and 6 pointer up for pointer
                // index 0.
                if (eventAction != 0) {
                    if (eventAction != 1) {
                        if (eventAction == 2) {
                            int dx = rawX - resizeTarget.rotationAngle;
                            int dy = rawY - resizeTarget.lastAngle;

                            // The drag vector from the down point becomes an angle in 0-360 and a
                            // length, then is projected onto the view's rotated axes. Unrotated, a
                            // drag of dx 30, dy 40 gives 53.13 degrees, length 50, cos 30 and sin
                            // 40. The width then grows by 60 and the left margin moves 30 to the
                            // left, which keeps the centre still.
                            float degrees = (float) Math.toDegrees(Math.atan2(dy, dx));
                            if (degrees < 0.0f) {
                                degrees += 360.0f;
                            }
                            double distance = Math.sqrt((dy * dy) + (dx * dx));
                            int cos = (int) (Math.cos(Math.toRadians(degrees - resizeView.getRotation())) * distance);
                            int sin = (int) (Math.sin(Math.toRadians(degrees - resizeView.getRotation())) * distance);
                            int newWidth = (cos * 2) + resizeTarget.startY;
                            int newHeight = (sin * 2) + resizeTarget.startX;

                            // Sizes of 150 or less are ignored on that axis, and that axis's
                            // margin is left alone too.
                            if (newWidth > 150) {
                                resizeParams.width = newWidth;
                                resizeParams.leftMargin = (int) (resizeTarget.touchX - cos);
                            }
                            if (newHeight > 150) {
                                resizeParams.height = newHeight;
                                resizeParams.topMargin = (int) (resizeTarget.touchY - sin);
                            }
                            resizeView.setLayoutParams(resizeParams);
                            resizeView.invalidate();
                        } else if (eventAction == 3 || eventAction == 6) {
                            // Up, cancel and pointer up all end in a long click on the sticker
                            // view.
                            resizeView.performLongClick();
                        }
                    } else {
                        resizeView.performLongClick();
                    }
                } else {
                    // The down saves the raw touch point, the current size (width in startY,
                    // height in startX) and the margins; later moves are measured against these.
                    resizeTarget.rotationAngle = rawX;
                    resizeTarget.lastAngle = rawY;
                    resizeTarget.startY = resizeView.getWidth();
                    resizeTarget.startX = resizeView.getHeight();
                    resizeView.getLocationOnScreen(new int[2]);
                    resizeTarget.touchX = resizeParams.leftMargin;
                    resizeTarget.touchY = resizeParams.topMargin;
                }
                // Runs for every action, so updateTextSize always sees the view's current size.
                resizeView.invalidate();
                resizeTarget.textView.updateTextSize();
                resizeTarget.textView.invalidate();
                resizeTarget.invalidate();
                return true;
            case 1:
                // rotates the sticker around its centre
                TextArtView rotateTarget = (TextArtView) target;
                View rotateView = rotateTarget.self;
                RelativeLayout.LayoutParams rotateParams = (RelativeLayout.LayoutParams) rotateView.getLayoutParams();
                rotateTarget.container = (RelativeLayout) rotateTarget.getParent();
                int[] location = new int[2];
                rotateTarget.container.getLocationOnScreen(location);
                // Touch point in the container's coordinates, the same space the margins use.
                int rawX2 = ((int) event.getRawX()) - location[0];
                int rawY2 = ((int) event.getRawY()) - location[1];
                int eventAction2 = event.getAction();
                if (eventAction2 != 0) {
                    if (eventAction2 == 2) {
                        // Rotation is the angle of the start vector minus the angle of the current
                        // one, both with y pointing up. A start vector of (100, 0) at 0 degrees
                        // and a finger moved straight above the centre at 90 degrees give -90, so
                        // the sticker turns a quarter anticlockwise from its starting rotation.
                        // The Java remainder keeps negative values negative.
                        int degrees = ((int) (Math.toDegrees(Math.atan2(rotateTarget.lastAngle, rotateTarget.rotationAngle)) - Math.toDegrees(Math.atan2(rotateTarget.dragY - rawY2, rawX2 - rotateTarget.dragX))));
                        rotateView.setLayerType(2, null);
                        rotateView.setRotation((degrees + rotateTarget.scale) % 360.0f);
                    }
                } else {
                    // On the down the starting rotation is kept in scale, and the centre goes into
                    // dragX and dragY as the margins plus half of the TextArtView's own size. The
                    // vector from centre to finger goes into rotationAngle and lastAngle, with y
                    // flipped to point up.
                    rotateTarget.scale = rotateView.getRotation();
                    rotateTarget.dragX = rotateParams.leftMargin + (rotateTarget.getWidth() / 2);
                    rotateTarget.dragY = rotateParams.topMargin + (rotateTarget.getHeight() / 2);
                    rotateTarget.rotationAngle = rawX2 - rotateTarget.dragX;
                    rotateTarget.lastAngle = rotateTarget.dragY - rawY2;
                }
                rotateView.invalidate();
                rotateTarget.textView.invalidate();
                rotateTarget.textView.updateTextSize();
                return true;
            default:
                // With the panel hidden the touch only shows a hint, once, until a touch with the
                // panel visible clears toastShown. False is returned, so the event is not
                // consumed.
                if (!Car_ClrSplash_Screen.isPanelVisible) {
                    Car_CustomClrSplashView splashView = (Car_CustomClrSplashView) target;
                    if (!splashView.toastShown) {
                        splashView.toastShown = true;
                        Toast.makeText(this.context, "Select Tools from bottom", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Car_CustomClrSplashView splashView = (Car_CustomClrSplashView) target;
                    splashView.toastShown = false;
                    splashView.pointerCount = event.getPointerCount();
                    // The y offset term is zero, so the point is the raw view coordinate.
                    splashView.touchPoint = new PointF(event.getX(), event.getY() - ((0) * 3.0f));
                    // touch position mapped into image coordinates
                    splashView.imageX = (splashView.touchPoint.x - splashView.matrixValues[2]) / splashView.matrixValues[0];
                    splashView.imageY = (splashView.touchPoint.y - splashView.matrixValues[5]) / splashView.matrixValues[4];
                    int eventAction3 = event.getAction();
                    if (eventAction3 == 0) {
                        // On the down the brush width is scaled for the screen and the shader
                        // follows viewMatrix, so the outline and screen path line up with the
                        // displayed image. Both paths start at this point.
                        splashView.brushPaint.setStrokeWidth(splashView.brushSize * Car_CustomClrSplashView.brushScale);
                        splashView.brushPaint.setMaskFilter(null);
                        splashView.brushPaint.getShader().setLocalMatrix(splashView.viewMatrix);
                        splashView.lastPoint.set(splashView.touchPoint);
                        splashView.downPoint.set(splashView.lastPoint);
                        splashView.isDrawing = true;
                        splashView.brushOutline.reset();
                        splashView.brushOutline.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                        splashView.brushOutline.addCircle(splashView.touchPoint.x, splashView.touchPoint.y, (splashView.brushSize * Car_CustomClrSplashView.brushScale) / 2.0f, Path.Direction.CW);
                        splashView.imagePath.moveTo(splashView.imageX, splashView.imageY);
                        splashView.screenPath.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                    } else if (eventAction3 != 1) {
                        if (eventAction3 == 2) {
                            // While drawing, the outline circle follows the finger and both paths
                            // grow. Otherwise a move pans by the finger's step, but only when this
                            // event and the previous one each had one pointer.
                            if (splashView.isDrawing) {
                                splashView.brushOutline.reset();
                                splashView.brushOutline.moveTo(splashView.touchPoint.x, splashView.touchPoint.y);
                                splashView.brushOutline.addCircle(splashView.touchPoint.x, splashView.touchPoint.y, (splashView.brushSize * Car_CustomClrSplashView.brushScale) / 2.0f, Path.Direction.CW);
                                splashView.imagePath.lineTo(splashView.imageX, splashView.imageY);
                                splashView.screenPath.lineTo(splashView.touchPoint.x, splashView.touchPoint.y);
                            } else {
                                if (splashView.lastPointerCount == 1 && splashView.pointerCount == 1) {
                                    splashView.viewMatrix.postTranslate(splashView.touchPoint.x - splashView.lastPoint.x, splashView.touchPoint.y - splashView.lastPoint.y);
                                }
                                splashView.lastPoint.set(splashView.touchPoint.x, splashView.touchPoint.y);
                            }
                        }
                    } else {
                        // A finger that moved less than 3 pixels on both axes since the down
                        // counts as a click.
                        if (((int) Math.abs(splashView.touchPoint.y - splashView.downPoint.y)) < 3 && ((int) Math.abs(splashView.touchPoint.x - splashView.downPoint.x)) < 3) {
                            splashView.performClick();
                        }
                        // The stroke is committed in image space: unscaled width, identity shader
                        // matrix, and the image-coordinate path drawn onto drawCanvas. All paths
                        // are then cleared for the next stroke.
                        if (splashView.isDrawing) {
                            splashView.brushPaint.setStrokeWidth(splashView.brushSize);
                            splashView.brushPaint.setMaskFilter(null);
                            splashView.brushPaint.getShader().setLocalMatrix(new Matrix());
                            splashView.drawCanvas.drawPath(splashView.imagePath, splashView.brushPaint);
                        }
                        splashView.brushOutline.reset();
                        splashView.imagePath.reset();
                        splashView.screenPath.reset();
                        splashView.isDrawing = false;
                    }
                    // Saved for the next move's one-finger check; the view matrix is reapplied
                    // after every event.
                    splashView.lastPointerCount = splashView.pointerCount;
                    splashView.setImageMatrix(splashView.viewMatrix);
                    splashView.invalidate();
                    handled = true;
                }
                return handled;
        }
    }
}
