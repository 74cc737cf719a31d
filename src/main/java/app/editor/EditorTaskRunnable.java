/*
 * Carries one of four jobs in a single Runnable; the type fixed at construction decides how target
 * and argument are cast. Casting a mismatched pair throws ClassCastException in run. The
 * loaded-bitmap job swaps the EraseView's editable bitmap and canvas. The crop job launches the
 * crop screen through the background screen's launcher before deleting a file. The save job writes
 * the edit bitmap to a PNG under the app's files directory. The default job reads three SeekBars
 * from the static first-editing binding, builds a three-filter GPUImage group, caches the filtered
 * original, and dismisses the progress dialog.
 */
package app.editor;

import android.content.Intent;

import com.dordavio.carphotobackgroundedit.Car_Background_Screen;
import com.dordavio.carphotobackgroundedit.Car_Crop_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;

/** EditorTaskRunnable — multi-purpose Runnable.
 * type=0: show a loaded bitmap in the erase view; type=1: open the crop screen and delete
 * the given file; type=2: save the erase view's bitmap as a step image; otherwise: apply
 * the filter adjustments and dismiss the progress dialog. */
public final class EditorTaskRunnable implements java.lang.Runnable {
    /**
     * 0: LoadPhotoTask and Bitmap; 1: Car_Background_Screen and File; 2: EraseView and String; any
     * other value: Car_FirstEditing_Screen and ProgressDialog.
     */
    public final int   type;
    public final java.lang.Object  target;
    public final java.lang.Object  argument;

    public EditorTaskRunnable(java.lang.Object obj, int i, java.lang.Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        java.lang.Object obj  = this.argument;
        java.lang.Object obj2 = this.target;
        switch (i) {
            case 0:
                RenderCallback callback =
                        (RenderCallback) ((loader.LoadPhotoTask) obj2).callback;
                android.graphics.Bitmap bitmap = (android.graphics.Bitmap) obj;
               // A null bitmap leaves the view unchanged; getClass() only throws if the callback
               // itself is null.
               if (bitmap != null) {
                EraseView eraseView = (EraseView) callback.view;
                eraseView.editor.editBitmap = bitmap;
                // Retargeting the draw canvas makes later strokes paint into the newly loaded
                // bitmap rather than the old one.
                eraseView.drawCanvas.setBitmap(bitmap);
                eraseView.editor.eraseView.invalidate();
            } else { callback.getClass(); }
            return;
            case 1:
                Car_Background_Screen backgroundScreen = (Car_Background_Screen) obj2;
                Intent cropIntent = new Intent(backgroundScreen, Car_Crop_Screen.class);
                // The crop screen is launched before the source file is deleted. Its result goes
                // to BackgroundResultCallback mode 2, as on the gallery path.
                backgroundScreen.imageLoader.launch(cropIntent, new BackgroundResultCallback(backgroundScreen, 2));
                java.io.File sourceFile = (java.io.File) obj;
                // The result of delete is ignored, so a file that can't be removed stays silently.
                if (sourceFile.exists()) sourceFile.delete();
                return;
            case 2:
                java.lang.String string = (java.lang.String) obj;
                // outputFile first holds the "step" directory and is then replaced by the image
                // file inside it.
                java.io.File file = new java.io.File(((EraseView) obj2).editor.getFilesDir(), "step");
                ((EraseView) obj2).outputFile = file;
                if (!file.exists()) {
                    ((EraseView) obj2).outputFile.mkdir();
                }
                // For example, a string "3" gives step/IMG_3.png.
                java.lang.StringBuilder sb = new java.lang.StringBuilder("IMG_");
                sb.append(string);
                sb.append(".png");
                java.io.File file2 = new java.io.File(((EraseView) obj2).outputFile, sb.toString());
                ((EraseView) obj2).outputFile = file2;
                // An old image with the same name is removed, so the write starts from a new empty
                // file.
                if (file2.exists()) {
                    ((EraseView) obj2).outputFile.delete();
                }
                try {
                    ((EraseView) obj2).outputFile.createNewFile();
                    java.io.FileOutputStream fileOutputStream =
                            new java.io.FileOutputStream(((EraseView) obj2).outputFile);
                    ((EraseView) obj2).editor.editBitmap.compress(
                            android.graphics.Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return;
                } catch (java.lang.Exception unused) { return; }
            default:
                try {
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter sizeImage = adjust.FilterFactory.create(1);
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter levelImage = adjust.FilterFactory.create(11);
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter radiusImage = adjust.FilterFactory.create(15);
                    // Progress is turned into a truncated percentage of the SeekBar's max, e.g. 45
                    // of 50 gives 90. A max of 0 throws ArithmeticException, which the catch
                    // absorbs.
                    int progress  = Car_FirstEditing_Screen.fsevBinding.levelSeekBar.getProgress() * 100
                            / Car_FirstEditing_Screen.fsevBinding.levelSeekBar.getMax();
                    // The level percentage is capped at 80, so the 90 above becomes 80.
                    int _progress = progress >= 80 ? 80 : progress;
                    adjust.FilterAdjuster sizeAdjuster = new adjust.FilterAdjuster(sizeImage);
                    // The setter is skipped when the cast value is null, leaving that filter at
                    // its defaults.
                    adjust.ProgressSetter imageSizeSetter = (adjust.ProgressSetter) sizeAdjuster.b;
                    int progress2 = Car_FirstEditing_Screen.fsevBinding.sizeSeekBar.getProgress() * 100
                            / Car_FirstEditing_Screen.fsevBinding.sizeSeekBar.getMax();
                    if (imageSizeSetter != null) imageSizeSetter.setProgress(progress2);
                    adjust.FilterAdjuster levelAdjuster = new adjust.FilterAdjuster(levelImage);
                    adjust.ProgressSetter imageLevelSetter = (adjust.ProgressSetter) levelAdjuster.b;
                    if (imageLevelSetter != null) imageLevelSetter.setProgress(_progress);
                    adjust.FilterAdjuster radiusAdjuster = new adjust.FilterAdjuster(radiusImage);
                    adjust.ProgressSetter imageRadiusSetter = (adjust.ProgressSetter) radiusAdjuster.b;
                    int progress3 = Car_FirstEditing_Screen.fsevBinding.radiusSeekBar.getProgress() * 100
                            / Car_FirstEditing_Screen.fsevBinding.radiusSeekBar.getMax();
                    if (imageRadiusSetter != null) imageRadiusSetter.setProgress(progress3);
                    // Filters go in as size, then level, then radius; updateMergedFilters runs
                    // after each add so the group's merged list stays in step.
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup filterGroup = new jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup();
                    java.util.List items = filterGroup.getFilters();
                    items.add(sizeImage);
                    filterGroup.updateMergedFilters();
                    items.add(levelImage);
                    filterGroup.updateMergedFilters();
                    items.add(radiusImage);
                    filterGroup.updateMergedFilters();
                    ((Car_FirstEditing_Screen) obj2).gpuImage.setFilter(filterGroup);
                    ((Car_FirstEditing_Screen) obj2).gpuImage.requestRender();
                    ((Car_FirstEditing_Screen) obj2).cachedBitmap =
                            ((Car_FirstEditing_Screen) obj2).gpuImage.getBitmapWithFilterApplied(Car_FirstEditing_Screen.originalBitmap);
                } catch (java.lang.Exception ignored) { }
                ((android.app.ProgressDialog) obj).dismiss();
                return;
        }
    }
}
