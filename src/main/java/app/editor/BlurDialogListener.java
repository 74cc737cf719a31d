/*
 * Click listener for the blur screen's dialog buttons, where kind selects the action and every
 * kind dismisses the dialog first. Kind 0 resets the blur drawing: it clears the static edit flag,
 * empties the drawing view's stroke and redo lists and wipes its canvas. It also greys the back
 * icon, disables and greys undo and redo, and rebuilds the drawing bitmap and blur brush from the
 * static source bitmap. Kind 3 clears the edit flag and closes the screen; kinds 1, 2 and any
 * other value only dismiss.
 */
package app.editor;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Library.DrawingView;
import com.dordavio.carphotobackgroundedit.R;

import java.util.ArrayList;

public final class BlurDialogListener implements View.OnClickListener {
    public final int kind;
    public final Car_Blur_Screen screen;
    public final Dialog dialog;

    public BlurDialogListener(Car_Blur_Screen screen, Dialog dialog, int kind) {
        this.kind = kind;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Car_Blur_Screen outer = screen;
        Dialog dialogRef = dialog;
        switch (this.kind) {
            case 0:
                {
                    dialogRef.dismiss();
                    // Set before the colour choice below, so the back icon always takes colour c4
                    // here.
                    Car_Blur_Screen.hasEdits = false;
                    ImageView backIcon = Car_Blur_Screen.viewBinding.backIcon;
                    Resources backRes = outer.getResources();
                    int backColorId = Car_Blur_Screen.hasEdits ? R.color.white : R.color.c4;
                    int backColor = backRes.getColor(backColorId);
                    backIcon.setColorFilter(backColor, PorterDuff.Mode.SRC_IN);
                    DrawingView drawingView = Car_Blur_Screen.viewBinding.drawingView;
                    // Both the drawn history and the redo history are emptied, so neither undo nor
                    // redo has anything left to restore.
                    ArrayList paths = drawingView.paths;
                    paths.clear();
                    ArrayList paints = drawingView.paintList;
                    paints.clear();
                    ArrayList redoPaths = drawingView.redoPaths;
                    redoPaths.clear();
                    ArrayList redoPaints = drawingView.redoPaintList;
                    redoPaints.clear();
                    // currentBitmap is a Canvas; drawing colour 0 in CLEAR mode makes every pixel
                    // transparent, erasing earlier strokes, and invalidate then redraws the view.
                    Canvas canvas = drawingView.currentBitmap;
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    drawingView.invalidate();
                    drawingView.setupPaint();
                    ImageView undoBtn = Car_Blur_Screen.viewBinding.undoButton;
                    // The lists were just cleared, so undo and redo always end up disabled and
                    // tinted c4.
                    boolean pathsEmpty = paths.isEmpty();
                    undoBtn.setEnabled(!pathsEmpty);
                    ImageView redoBtn = Car_Blur_Screen.viewBinding.redoButton;
                    boolean redoEmpty = redoPaths.isEmpty();
                    redoBtn.setEnabled(!redoEmpty);
                    ImageView undoBtnRef = Car_Blur_Screen.viewBinding.undoButton;
                    Resources undoRes = drawingView.getResources();
                    int undoColorId = paths.isEmpty() ? R.color.c4 : R.color.white;
                    int undoColor = undoRes.getColor(undoColorId);
                    undoBtnRef.setColorFilter(undoColor, PorterDuff.Mode.SRC_IN);
                    ImageView redoBtnRef = Car_Blur_Screen.viewBinding.redoButton;
                    Resources redoRes = drawingView.getResources();
                    int redoColorId = redoPaths.isEmpty() ? R.color.c4 : R.color.white;
                    int redoColor = redoRes.getColor(redoColorId);
                    redoBtnRef.setColorFilter(redoColor, PorterDuff.Mode.SRC_IN);
                    // The original-image toggle is put back to off along with the reset drawing.
                    Car_Blur_Screen.isOriginalShown = false;
                    DrawingView drawingView2 = Car_Blur_Screen.viewBinding.drawingView;
                    Bitmap sourceBitmap = Car_Blur_Screen.sourceBitmap;
                    int width = sourceBitmap.getWidth();
                    int height = Car_Blur_Screen.sourceBitmap.getHeight();
                    // The drawing view gets a fresh copy of the unscaled source at its size, and
                    // draws into that copy from now on.
                    drawingView2.finalbitmap = sourceBitmap;
                    drawingView2.screenHeight = height;
                    drawingView2.screenWidth = width;
                    drawingView2.createFinalBitmap();
                    // The brush is rebuilt from the source scaled to the screen's imageWidth by
                    // imageHeight and blurred with its current blurRadius, so it keeps the
                    // screen's present blur and brush settings.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(Car_Blur_Screen.sourceBitmap, outer.imageWidth, outer.imageHeight, true);
                    Bitmap blurredBitmap = Car_Blur_Screen.stackBlur(scaledBitmap, outer.blurRadius);
                    Car_Blur_Screen.viewBinding.drawingView.setupBlurBrush(blurredBitmap, outer.brushSize);
                    break;
                }
            case 1:
                {
                    dialogRef.dismiss();
                    break;
                }
            case 2:
                {
                    dialogRef.dismiss();
                    break;
                }
            case 3:
                {
                    dialogRef.dismiss();
                    Car_Blur_Screen.hasEdits = false;
                    // hasEdits is cleared before the screen closes, so the static flag does not
                    // stay set afterwards.
                    outer.finish();
                    break;
                }

            default:
                {
                    dialogRef.dismiss();
                    break;
                }
        }
    }
}
