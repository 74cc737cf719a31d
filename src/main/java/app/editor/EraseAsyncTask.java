/*
 * Performs one local erase around a touch point off the main thread. onPreExecute copies the
 * editor's editBitmap, doInBackground makes pixels of that copy transparent by flood fill, and
 * onPostExecute installs the copy as the new editBitmap and redraws. Matching colours are read
 * from the host's outercolors array and compared with a window of 20 either side of the touched
 * colour per channel. A pixel counts only inside a circle around the touch, and the window closes
 * towards the circle's edge. The host's floodRunning is true from pre- to post-execute, and
 * pendingFlag keeps a second fill from running at the same time.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.AsyncTask;

import java.util.LinkedList;

public final class EraseAsyncTask extends AsyncTask<Integer, Void, Object> {
    public Bitmap bitmap;
    public int radius;
    /**
     * This is the square of the current radius. It is compared with dx*dx + dy*dy so the circle
     * test needs no square root.
     */
    public int radiusSquared;
    /**
     * These are the margins actually available below and above the seed value for each channel, at
     * most 20. They shrink near 0 or 255 so that the narrowed bounds in isWithinTolerance never
     * pass the clamped limits.
     */
    public int redLowTolerance;
    public int blueLowTolerance;
    public int greenLowTolerance;
    public int redHighTolerance;
    public int blueHighTolerance;
    public int greenHighTolerance;
    public Point center;
    /**
     * Channel bounds. Red and green are stored already shifted into their bit positions, so they
     * compare directly with masked colours. Blue is unshifted.
     */
    public int redMin;
    public int redMax;
    public int greenMin;
    public int greenMax;
    public int blueMin;
    public int blueMax;
    public final EraseView host;
    /**
     * Filled by computeColorRange with 20/step and (radius*step/10) squared for steps 1 to 10.
     * With radius 50, step 3 gives 6 and 225.
     */
    public final int[] toleranceSteps = new int[10];
    public final int[] radiusSteps = new int[10];

    public EraseAsyncTask(EraseView host) {
        this.host = host;
    }

    // Accepted range of +/-20 per channel, plus how much of each margin is still available
    public final void computeColorRange(int color) {
        // For red 10, redLow is -10, so the lower bound clamps to 0 and only 10 of margin remains
        // below.
        int red = (color & 16711680) >> 16;
        int redLow = red - 20;
        this.redMin = redLow;
        if (redLow <= 0) {
            this.redLowTolerance = redLow + 20;
            this.redMin = 0;
        } else {
            this.redLowTolerance = 20;
            this.redMin = redLow << 16;
        }
        int redHigh = red + 20;
        this.redMax = redHigh;
        if (redHigh > 255) {
            // For red 250, redHigh is 270, so the bound clamps to 255 and the margin above is 20 -
            // 270 + 255 = 5.
            this.redHighTolerance = (20 - redHigh) + 255;
            this.redMax = 16711680;
        } else {
            this.redHighTolerance = 20;
            this.redMax = redHigh << 16;
        }
        int green = (color & 65280) >> 8;
        int greenLow = green - 20;
        this.greenMin = greenLow;
        if (greenLow < 0) {
            this.greenLowTolerance = greenLow + 20;
            this.greenMin = 0;
        } else {
            this.greenLowTolerance = 20;
            this.greenMin = greenLow << 8;
        }
        int greenHigh = green + 20;
        this.greenMax = greenHigh;
        if (greenHigh > 255) {
            this.greenHighTolerance = (20 - greenHigh) + 255;
            this.greenMax = 65280;
        } else {
            this.greenHighTolerance = 20;
            this.greenMax = greenHigh << 8;
        }
        // Blue is the low byte, so its bounds need no shift.
        int blue = color & 255;
        int blueLow = blue - 20;
        this.blueMin = blueLow;
        if (blueLow < 0) {
            this.blueLowTolerance = blueLow + 20;
            this.blueMin = 0;
        } else {
            this.blueLowTolerance = 20;
        }
        int blueHigh = blue + 20;
        this.blueMax = blueHigh;
        if (blueHigh > 255) {
            this.blueHighTolerance = (20 - blueHigh) + 255;
            this.blueMax = 255;
        } else {
            this.blueHighTolerance = 20;
        }
        for (int step = 1; step <= 10; step++) {
            int index = step - 1;
            this.toleranceSteps[index] = (int) (((float) 20) / ((float) step));
            int stepRadius = (int) (0.1d * ((double) this.radius) * ((double) step));
            this.radiusSteps[index] = stepRadius * stepRadius;
        }
    }

    // Scanline flood fill limited to a circle around the touch point
    public final void floodFill(int[] pixels, Bitmap target, Point point, int radius) {
        Point current = point;
        // The host's pendingFlag is set here and cleared after the try block, even when the fill
        // throws. A call made while it is set does nothing.
        if (!this.host.pendingFlag) {
            this.host.pendingFlag = true;
            try {
                // The seed colour is read using host.viewWidth as the row stride, while the scan
                // strides by the target's width, so both must describe the same pixel layout.
                computeColorRange(pixels[(point.y * this.host.viewWidth) + point.x]);
                Point seed = new Point();
                this.center = seed;
                this.radius = radius;
                seed.x = point.x;
                this.center.y = point.y;
                this.radiusSquared = radius * radius;
                int width = target.getWidth();
                int height = target.getHeight();
                int size = width * height;
                // One flag per pixel marks points already queued, so no pixel is queued twice.
                boolean[] visited = new boolean[size];
                for (int index = 0; index < size; index++) {
                    visited[index] = false;
                }
                visited[(point.y * width) + point.x] = true;
                // Tests read the unchanged colours in pixels, while clears go into output, a copy
                // of the target. Pixels already cleared therefore still count as matches.
                int[] output = new int[size];
                target.getPixels(output, 0, width, 0, 0, width, height);
                LinkedList<Point> queue = new LinkedList<>();
                while (true) {
                    int x = current.x;
                    int y = current.y;
                    // The scan walks left to the start of the matching run. It then sweeps right,
                    // clearing each pixel and queueing the neighbour above and below when that
                    // neighbour matches and has not been visited.
                    while (x > 0 && isWithinTolerance(pixels[(y * width) + x - 1], x - 1, y)) {
                        x--;
                    }
                    for (; x < width; x++) {
                        int index = (y * width) + x;
                        if (!isWithinTolerance(pixels[index], x, y)) {
                            break;
                        }
                        output[index] = 0;
                        int aboveY = y - 1;
                        int above = (aboveY * width) + x;
                        if (y > 0 && isWithinTolerance(pixels[above], x, aboveY) && !visited[above]) {
                            visited[above] = true;
                            queue.add(new Point(x, aboveY));
                        }
                        int belowY = y + 1;
                        int below = (belowY * width) + x;
                        if (y < height - 1 && isWithinTolerance(pixels[below], x, belowY) && !visited[below]) {
                            visited[below] = true;
                            queue.add(new Point(x, belowY));
                        }
                    }
                    // The queue is first in, first out. Target changes only in the single
                    // setPixels call once the queue is empty, so an exception leaves target
                    // untouched.
                    current = queue.poll();
                    if (current == null) {
                        target.setPixels(output, 0, width, 0, 0, width, height);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
            this.host.pendingFlag = false;
        }
    }

    // Inside the circle, with the colour range narrowing towards its edge
    public final boolean isWithinTolerance(int color, int x, int y) {
        int dx = x - this.center.x;
        int dy = y - this.center.y;
        // A pixel outside the circle fails at once. With radius 30, radiusSquared is 900, so an
        // offset of (20, 25), giving 1025, is rejected.
        if ((dx * dx) + (dy * dy) > this.radiusSquared) {
            return false;
        }
        int red = color & 16711680;
        int green = color & 65280;
        int blue = color & 255;
        // The distance is the larger of |dx| and |dy|, so scale runs from 0 at the centre to 1
        // where the circle meets the axes.
        int distance = Math.abs(dx);
        int distanceY = Math.abs(dy);
        if (distance <= distanceY) {
            distance = distanceY;
        }
        float scale = ((float) distance) / ((float) this.radius);
        int redLow = (int) (((float) this.redLowTolerance) * scale);
        int greenLow = (int) (((float) this.greenLowTolerance) * scale);
        int blueLow = (int) (((float) this.blueLowTolerance) * scale);
        int redHigh = (int) (((float) this.redHighTolerance) * scale);
        int greenHigh = (int) (((float) this.greenHighTolerance) * scale);
        int blueHigh = (int) (scale * ((float) this.blueHighTolerance));
        // At scale 0 the full window applies, and at scale 1 both bounds close on the seed value.
        // For seed red 100, radius 30 and a pixel 15 away, scale is 0.5 and the margin is 10, so
        // red from 90 to 110 passes.
        return red >= this.redMin + (redLow << 16) && red <= this.redMax - (redHigh << 16) && green >= this.greenMin + (greenLow << 8) && green <= this.greenMax - (greenHigh << 8) && blue >= this.blueMin + blueLow && blue <= this.blueMax - blueHigh;
    }

    @Override
    public final Object doInBackground(Integer[] params) {
        Integer[] coordinates = (Integer[]) params;
        try {
            float[] values = new float[9];
            this.host.imageMatrix.getValues(values);
            // The brush radius is converted to bitmap pixels by dividing by the matrix X scale.
            // For example, floodRadius 60 at scale 2 gives 30.
            floodFill(this.host.outercolors, this.bitmap, new Point(coordinates[0], coordinates[1]), (int) (((float) this.host.floodRadius) / values[0]));
        } catch (Exception ignored) {
        }
        // The copy is returned whether or not the fill ran or threw, so onPostExecute receives the
        // pre-execute copy in every case.
        return this.bitmap;
    }

    @Override
    public final void onPostExecute(Object result) {
        EraseView view = this.host;
        Bitmap erased = (Bitmap) result;
        super.onPostExecute(erased);
        // The result replaces editBitmap and becomes drawCanvas's target, so later drawing lands
        // on the erased copy. No undo step is recorded here.
        view.editor.editBitmap = erased;
        view.drawCanvas.setBitmap(erased);
        view.editor.eraseView.invalidate();

        view.floodRunning = false;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView view = this.host;
        view.floodRunning = true;
        Bitmap source = view.editor.editBitmap;
        // An ARGB_8888 copy drawn with a null paint gives the fill its own pixels, plus an alpha
        // channel for the cleared ones.
        Bitmap copy = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = copy;
        new Canvas(copy).drawBitmap(source, 0.0f, 0.0f, (Paint) null);
    }
}
