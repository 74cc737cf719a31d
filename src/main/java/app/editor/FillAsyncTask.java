/*
 * Performs the magic-wand fill on a background thread. onPreExecute sets the host's wandRunning,
 * shows a progress dialog that cannot be cancelled, and copies editBitmap. doInBackground clears
 * every pixel connected to the touched one whose red, green and blue each lie within 20 of it.
 * onPostExecute installs the copy, appends an EraseStep to the undo list, refreshes the undo and
 * redo buttons, and starts a background task for that step. Unlike the local erase, this fill has
 * no radius limit, and colours are read from the same pixels it clears.
 */
package app.editor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.util.LinkedList;

import model.EraseStep;

public final class FillAsyncTask extends AsyncTask<Integer, Void, Object> {
    public Bitmap bitmap;
    public ProgressDialog progressDialog;
    public final EraseView host;
    /**
     * Channel bounds. Red and green are kept shifted into their bit positions, and blue is
     * unshifted.
     */
    public int redMin;
    public int redMax;
    public int greenMin;
    public int greenMax;
    public int blueMin;
    public int blueMax;
    public Point seedPoint;

    public FillAsyncTask(EraseView host) {
        this.host = host;
    }

    // Accepted range of +/-20 per channel, each bound kept in its channel's bit position
    public final void computeColorRange(int color) {
        // Seed 0x00F01005 gives red 240, with bounds 220 to 255 (the upper one clamped), green 16
        // with 0 to 36, and blue 5 with 0 to 25.
        int red = (color & 16711680) >> 16;
        int redLow = red - 20;
        this.redMin = redLow;
        if (redLow < 0) {
            this.redMin = 0;
        } else {
            this.redMin = redLow << 16;
        }
        int redHigh = red + 20;
        this.redMax = redHigh;
        if (redHigh > 255) {
            this.redMax = 16711680;
        } else {
            this.redMax = redHigh << 16;
        }
        int green = (color & 65280) >> 8;
        int greenLow = green - 20;
        this.greenMin = greenLow;
        if (greenLow < 0) {
            this.greenMin = 0;
        } else {
            this.greenMin = greenLow << 8;
        }
        int greenHigh = green + 20;
        this.greenMax = greenHigh;
        if (greenHigh > 255) {
            this.greenMax = 65280;
        } else {
            this.greenMax = greenHigh << 8;
        }
        int blue = color & 255;
        int blueLow = blue - 20;
        this.blueMin = blueLow;
        if (blueLow < 0) {
            this.blueMin = 0;
        }
        int blueHigh = blue + 20;
        this.blueMax = blueHigh;
        if (blueHigh > 255) {
            this.blueMax = 255;
        }
    }

    // Scanline flood fill that clears every connected pixel within the colour range
    public final void floodFill(Bitmap target, Point point, int color) {
        Point current = point;
        try {
            computeColorRange(color);
            Point seed = new Point();
            this.seedPoint = seed;
            seed.x = point.x;
            this.seedPoint.y = point.y;
            int width = target.getWidth();
            int height = target.getHeight();
            int size = width * height;
            // One flag per pixel marks points already queued, so no pixel is queued twice.
            boolean[] visited = new boolean[size];
            for (int index = 0; index < size; index++) {
                visited[index] = false;
            }
            visited[(point.y * width) + point.x] = true;
            // Cleared pixels are written back into the same array that is tested. A cleared pixel
            // (value 0) matches again only when every lower bound is 0, which happens when the
            // seed's channels are all 20 or below.
            int[] pixels = new int[size];
            target.getPixels(pixels, 0, width, 0, 0, width, height);
            LinkedList<Point> queue = new LinkedList<>();
            do {
                int x = current.x;
                int y = current.y;
                // The scan walks left to the start of the matching run, then sweeps right.
                while (x > 0 && pixelScore(pixels[(y * width) + x - 1], x - 1, y) >= 0) {
                    x--;
                }
                int rowStart = y * width;
                int score = pixelScore(pixels[rowStart + x], x, y);
                // Alpha is never compared, so a pixel that matches in colour is cleared whatever
                // its transparency.
                while (x < width && score >= 0) {
                    pixels[rowStart + x] = 0;
                    int aboveY = y - 1;
                    int above = (aboveY * width) + x;
                    if (y > 0 && pixelScore(pixels[above], x, aboveY) >= 0 && !visited[above]) {
                        visited[above] = true;
                        queue.add(new Point(x, aboveY));
                    }
                    int belowY = y + 1;
                    int below = (belowY * width) + x;
                    if (y < height - 1 && pixelScore(pixels[below], x, belowY) >= 0 && !visited[below]) {
                        visited[below] = true;
                        queue.add(new Point(x, belowY));
                    }
                    // The score is refreshed only while x is in range, so the sweep ends at the
                    // row's end or at the first pixel that does not match.
                    if (++x < width) {
                        score = pixelScore(pixels[rowStart + x], x, y);
                    }
                }
                current = queue.poll();
            } while (current != null);
            // The array is written back once, after the queue empties. If an exception occurs,
            // target is left as it was and the exception is only logged.
            target.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            Log.e("Tag", "Exception e -->> " + e.getMessage());
        }
    }

    // Squared distance from the seed when the colour is in range, otherwise -1
    public final int pixelScore(int color, int x, int y) {
        // Callers here check only for a result of 0 or more, so any in-range pixel qualifies
        // whatever its distance. The seed itself scores 0.
        int dx = x - this.seedPoint.x;
        int dy = y - this.seedPoint.y;
        int distance = (dx * dx) + (dy * dy);
        int red = color & 16711680;
        int green = color & 65280;
        int blue = color & 255;
        if (red < this.redMin || red > this.redMax || green < this.greenMin || green > this.greenMax || blue < this.blueMin || blue > this.blueMax) {
            return -1;
        }
        return distance;
    }

    @Override
    public final Object doInBackground(Integer[] params) {
        Integer[] coordinates = (Integer[]) params;
        try {
            if (this.bitmap != null) {
                int pixel = this.bitmap.getPixel(coordinates[0], coordinates[1]);
                // A seed pixel whose value is exactly 0 skips the fill, and the unchanged copy is
                // still returned.
                if (pixel != 0) {
                    try {
                        floodFill(this.bitmap, new Point(coordinates[0], coordinates[1]), pixel);
                    } catch (Exception e) {
                        Log.e("Tag", "Exception e " + e.getMessage());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return this.bitmap;
    }

    @Override
    public final void onPostExecute(Object result) {
        EraseView view = this.host;
        Bitmap filled = (Bitmap) result;
        super.onPostExecute(filled);
        // A null result shows a toast and dismisses the dialog without recording a step.
        if (filled != null) {
            view.editor.editBitmap = filled;
            view.drawCanvas.setBitmap(filled);
            this.progressDialog.dismiss();

            view.wandRunning = false;
            Car_EraseImg_Screen screen = view.editor;
            screen.eraseView.invalidate();
            EraseStep eraseStep = new EraseStep();
            // The id is the list size before adding, e.g. "3" when three steps exist. It is
            // passed to EditorTaskRunnable with type 2 on a thread of its own.
            eraseStep.id = screen.undoList.size() + "";
            screen.undoList.add(eraseStep);
            // Undo and redo are each enabled, and tinted white or c4, according to whether their
            // list is empty.
            screen.binding.undoButton.setEnabled(!screen.undoList.isEmpty());
            screen.binding.redoButton.setEnabled(!screen.redoList.isEmpty());
            screen.binding.undoButton.setColorFilter(view.getResources().getColor(!screen.undoList.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
            screen.binding.redoButton.setColorFilter(view.getResources().getColor(!screen.redoList.isEmpty() ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
            new Thread(new EditorTaskRunnable(view, 2, eraseStep.id)).start();
        } else {
            Toast.makeText(view.editor, "Something went wrong", Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();

        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView view = this.host;
        view.wandRunning = true;
        this.progressDialog = new ProgressDialog(view.editor, R.style.DimAlertDialog);
        // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it on
        // either branch.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait");
        this.progressDialog.show();
        Bitmap source = view.editor.editBitmap;
        Bitmap copy = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = copy;
        new Canvas(copy).drawBitmap(source, 0.0f, 0.0f, (Paint) null);
    }
}
