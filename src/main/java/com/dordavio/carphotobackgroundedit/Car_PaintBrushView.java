/*
 * Draws a brush preview circle centred in the view. Its radius is shapeRadiusRatio times
 * Car_CustomClrSplashView.brushScale, halved. The circle is filled with the ShapeSet fill paint,
 * and the border paint is added only when fillMode is false. When the circle's diameter exceeds
 * 150, the view enlarges its own layout params to fit it.
 */
package com.dordavio.carphotobackgroundedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import shapes.ShapeSet;

/**
 * Brush preview: a circle centred in the view, sized from shapeRadiusRatio (the brush size in image
 * pixels) times the splash view's image to screen scale.
 */
public class Car_PaintBrushView extends View {


    public float shapeRadiusRatio;
    public ShapeSet shapePaths;
    public boolean fillMode;

    public Car_PaintBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fill only by default; the border needs fillMode set to false.
        this.fillMode = true;
        this.shapePaths = new ShapeSet(8);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn before the view has a size.
        if (width != 0 && height != 0) {
            float halfWidth = width / 2.0f;
            float halfHeight = height / 2.0f;

            float radius;
            if (width > height) {
                radius = (shapeRadiusRatio * Car_CustomClrSplashView.brushScale) / 2.0f;
            } else {
                radius = (shapeRadiusRatio * Car_CustomClrSplashView.brushScale) / 2.0f;
            }
            // The radius is truncated before doubling; a radius of 75.6 gives 150, which does not
            // pass the threshold.
            int rad = (int) radius * 2; // circle diameter

            if (rad > 150) {
                // The parent must be a RelativeLayout for this cast to succeed.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
                // Adds 40 px of room around the circle; a radius of 100 gives a 240 px square.
                int rad20 = (int) (radius * 2) + 40;
                params.width = rad20;
                params.height = rad20;
                params.alignWithParent = true;

                this.setLayoutParams(params);

            }
            ShapeSet shapePaths = this.shapePaths;
            Path.Direction direction = Path.Direction.CCW;
            Path path = (Path) shapePaths.path;
            // The path is reused on every draw, so it is reset to keep earlier circles from piling
            // up.
            path.reset();
            path.addCircle(halfWidth, halfHeight, radius, direction);
            canvas.drawPath((Path) shapePaths.path, (Paint) shapePaths.fillPaint); //call for outer fill
            if (!fillMode)
                canvas.drawPath((Path) shapePaths.path, (Paint) shapePaths.borderPaint); //call for border


        }
    }


    public void setShapeOpacity(float f) {
    }

    /**
     * Does not invalidate the view; the new size shows only on the next draw.
     */
    public void setShapeRadiusRatio(float f) {
        this.shapeRadiusRatio = f;
    }

}
