/*
 * Handles the buttons of the free-hand cut screen, with the branch fixed by the mode given at
 * construction. Every branch works on shared state: the static CropState (traced paths, bounding
 * box, original and cropped bitmaps), static flags on several screens, and public fields of the
 * owning screen. Rotate and flip first discard the traced paths and the box, then transform
 * whichever bitmap is current and show it again. Mode 0 turns either the traced paths or the
 * manual result into Car_FreeHandCut_Screen.cutBitmap, then finishes with RESULT_OK or opens the
 * erase or echo screen through the screen's cropper launcher.
 */
package app.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_EchoImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_EraseImg_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;
import com.dordavio.carphotobackgroundedit.R;

import java.io.File;
import java.util.Iterator;

import crop.CropState;
import crop.PaintHolder;
import prefs.PrefsHelper;

/**
 * Click handler shared by the free-hand cut screen's buttons. Mode 1 rotates a quarter turn, 2
 * flips, 0 applies the cut and moves on, and any other value goes back as the back key does.
 */
public final class EditorActionListener implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed, so an instance always runs the same branch of
     * onClick.
     */
    public final int mode;
    /**
     * The activity whose views, bitmaps, flags and launcher the branches read and write directly.
     */
    public final Car_FreeHandCut_Screen screen;

    public EditorActionListener(Car_FreeHandCut_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1:
                // The paths and box are cleared before the transform because their coordinates
                // were traced on the old image and would not line up with the transformed one.
                try {
                    if (CropState.paths.size() > 0) {
                        CropState.paths.clear();
                    }
                    CropState.left = 0;
                    CropState.right = 0;
                    CropState.top = 0;
                    CropState.bottom = 0;
                } catch (Exception ignored) {
                }
                // flipMode flips between 0 and 1 on every press, so two presses bring it back to
                // its starting value.
                if (screen.flipMode == 0) {
                    screen.flipMode = 1;
                } else {
                    screen.flipMode = 0;
                }
                // With manual crop off, the segment view is removed and loadBitmap receives the
                // new original. With manual crop on, only the preview image changes, and
                // resultBitmap is preferred whenever it exists.
                if (!Car_FreeHandCut_Screen.manualCropActive) {
                    screen.binding.cropContainer.removeView(screen.segmentView);
                    CropState.originalBitmap = Car_FreeHandCut_Screen.rotateBitmap90(CropState.originalBitmap);
                    // The transformed bitmap is passed through scaleBitmapToFit with the screen's
                    // pendingState and retryCount, and it replaces the stored reference, so
                    // CropState.originalBitmap always holds the latest transformed copy.
                    CropState.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.originalBitmap, screen.pendingState, screen.retryCount);
                    screen.loadBitmap(CropState.originalBitmap);
                } else if (screen.resultBitmap != null) {
                    screen.resultBitmap = Car_FreeHandCut_Screen.rotateBitmap90(screen.resultBitmap);
                    screen.resultBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, screen.resultBitmap, screen.pendingState, screen.retryCount);
                    screen.binding.previewImage.setImageBitmap(screen.resultBitmap);
                } else {
                    CropState.originalBitmap = Car_FreeHandCut_Screen.rotateBitmap90(CropState.originalBitmap);
                    CropState.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.originalBitmap, screen.pendingState, screen.retryCount);
                    screen.binding.previewImage.setImageBitmap(CropState.originalBitmap);
                }
                return;
            case 2:
                try {
                    if (CropState.paths.size() > 0) {
                        CropState.paths.clear();
                    }
                    CropState.left = 0;
                    CropState.right = 0;
                    CropState.top = 0;
                    CropState.bottom = 0;
                } catch (Exception ignored) {
                }
                // This is the same three-way choice as in the rotate branch, but it uses
                // flipBitmap and leaves flipMode alone.
                if (!Car_FreeHandCut_Screen.manualCropActive) {
                    screen.binding.cropContainer.removeView(screen.segmentView);
                    CropState.originalBitmap = screen.flipBitmap(CropState.originalBitmap);
                    CropState.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.originalBitmap, screen.pendingState, screen.retryCount);
                    screen.loadBitmap(CropState.originalBitmap);
                } else if (screen.resultBitmap != null) {
                    screen.resultBitmap = screen.flipBitmap(screen.resultBitmap);
                    screen.resultBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, screen.resultBitmap, screen.pendingState, screen.retryCount);
                    screen.binding.previewImage.setImageBitmap(screen.resultBitmap);
                } else {
                    CropState.originalBitmap = screen.flipBitmap(CropState.originalBitmap);
                    CropState.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(screen, CropState.originalBitmap, screen.pendingState, screen.retryCount);
                    screen.binding.previewImage.setImageBitmap(CropState.originalBitmap);
                }
                return;
            case 0:
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - screen.lastClickTime < 1000 && screen.isClickPending) {
                    return;
                }
                // The time and the pending flag are set before any work. A tap 600 ms later gives
                // 600 < 1000 and returns at once.
                screen.lastClickTime = SystemClock.elapsedRealtime();
                screen.isClickPending = true;

                screen.rotationApplied = false;
                // Any temp file with the current PrefsHelper suffix is removed. The result of
                // delete is not checked.
                File file = new File(screen.getFilesDir(), "temp" + PrefsHelper.getTempSuffix() + ".jpg");
                if (file.exists()) {
                    file.delete();
                }
                // Both crop buttons go back to their unpressed images before the result is built.
                screen.binding.autoCropButton.setImageResource(R.drawable.auto_crop_unpress);
                screen.binding.manualCropButton.setImageResource(R.drawable.manual_crop_unpress);
                if (!Car_FreeHandCut_Screen.manualCropActive) {
                    try {
                        // The shared paint is made transparent and segmentView is invalidated
                        // before the container is drawn, so anything drawn with that paint adds
                        // nothing visible to the snapshot.
                        PaintHolder.paint.setColor(Color.TRANSPARENT);

                    } catch (Exception e) {
                        Log.e("Tag", "Exception e " + e.getMessage());
                    }
                    screen.segmentView.invalidate();
                    View container = screen.binding.cropContainer;
                    // The snapshot has the container's on-screen size, so the cut is made in view
                    // pixels. A container with zero width or height makes createBitmap throw.
                    Bitmap snapshot = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
                    container.draw(new Canvas(snapshot));
                    Bitmap masked = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), snapshot.getConfig());
                    Canvas canvas = new Canvas(masked);

                    // Draw the traced paths, then keep only the snapshot pixels inside them
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    Iterator<Pair<Path, Paint>> it = CropState.paths.iterator();
                    while (it.hasNext()) {
                        // The default Paint fills in opaque black, so the mask gets alpha only
                        // inside the traced shapes.
                        canvas.drawPath((Path) it.next().first, paint);
                    }
                    // SRC_IN keeps each snapshot pixel only where the mask is already opaque,
                    // which leaves everything outside the paths transparent.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas.drawBitmap(snapshot, 0.0f, 0.0f, paint);
                    Matrix matrix = new Matrix();
                    // A scale of 1 keeps the matrix as the identity, so the subset below is copied
                    // at its own size.
                    matrix.postScale(1.0f, 1.0f);
                    // The box collected in CropState is clamped to the masked bitmap. For example,
                    // left -12 becomes 0, and right 1100 on a bitmap 1080 wide becomes 1080.
                    if (CropState.left < 0) {
                        CropState.left = 0;
                    }
                    if (CropState.top < 0) {
                        CropState.top = 0;
                    }
                    if (CropState.bottom > masked.getHeight()) {
                        CropState.bottom = masked.getHeight();
                    }
                    if (CropState.right > masked.getWidth()) {
                        CropState.right = masked.getWidth();
                    }
                    // A cut is made only when the box is more than 5 pixels wide and has positive
                    // height. A box from x 100 to 104 is only 4 wide, so the whole original is
                    // passed on instead.
                    if (CropState.right - CropState.left > 5 && CropState.bottom > CropState.top) {
                        // The subset starts at (left, top) and spans right-left by bottom-top. For
                        // example, the box 40, 30, 240, 180 gives a 200 x 150 bitmap.
                        CropState.croppedBitmap = Bitmap.createBitmap(masked, CropState.left, CropState.top, CropState.right - CropState.left, CropState.bottom - CropState.top, matrix, true);
                        screen.binding.cropContainer.removeView(screen.segmentView);
                        Car_FreeHandCut_Screen.cutBitmap = CropState.croppedBitmap;
                        // If Car_FirstEditing_Screen.launchingActivity is set, the screen returns
                        // RESULT_OK with an intent that has no extras, so the cut is left only in
                        // the static cutBitmap. Otherwise, if Car_Main_Screen.hasPendingResult is
                        // set, the erase screen opens.
                        if (Car_FirstEditing_Screen.launchingActivity) {
                            screen.setResult(Activity.RESULT_OK, new Intent());
                            screen.finish();
                        } else if (Car_Main_Screen.hasPendingResult) {
                                Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                                // Each launch passes an ActivityResultHandler with its own code, 0
                                // to 8 across this method, so the result of each call site can be
                                // told apart by that code.
                                screen.cropper.launch(erase, new ActivityResultHandler(this, 0));

                        } else if (Car_Main_Screen.hasPendingResult) {
                                Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                                screen.cropper.launch(erase, new ActivityResultHandler(this, 1));

                        } else {
                            // resetPending is cleared before the echo screen is launched.
                            Car_SecondEditing_Screen.resetPending = false;
                                Intent echo = new Intent(screen, Car_EchoImg_Screen.class);
                                screen.cropper.launch(echo, new ActivityResultHandler(this, 2));
                        }
                        // Done is disabled only when a real cut was made. The fallback below
                        // leaves it enabled.
                        screen.binding.doneButton.setEnabled(false);
                    } else {
                        // Fallback for a missing or too small box: the untouched original becomes
                        // the cut, and it goes to the same three destinations with handler codes 3
                        // to 5.
                        Car_FreeHandCut_Screen.cutBitmap = CropState.originalBitmap;
                        if (Car_FirstEditing_Screen.launchingActivity) {
                            screen.setResult(Activity.RESULT_OK, new Intent());
                            screen.finish();
                        } else if (Car_Main_Screen.hasPendingResult) {
                                Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                                screen.cropper.launch(erase, new ActivityResultHandler(this, 3));

                        } else if (Car_Main_Screen.hasPendingResult) {
                                Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                                screen.cropper.launch(erase, new ActivityResultHandler(this, 4));

                        } else {
                            Car_SecondEditing_Screen.resetPending = false;
                                Intent echo = new Intent(screen, Car_EchoImg_Screen.class);
                                screen.cropper.launch(echo, new ActivityResultHandler(this, 5));
                        }
                    }
                } else if (screen.resultBitmap != null) {
                    // In manual mode the result is trimmed to its visible content. The static flag
                    // is then switched off, so the next tap takes the traced-path branch.
                    Bitmap bitmap = screen.resultBitmap;
                    Car_FreeHandCut_Screen.manualCropActive = false;

                    // Find the bounds of the non-transparent content
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    int left = -1;

                    // A pixel counts as content unless its ARGB value is exactly 0. A bound of 0
                    // (right, bottom) or -1 (left, top) means "not found yet". For example,
                    // content in columns 10..90 and rows 5..60 gives a cut of 81 x 56.
                    for (int x = 0; x < width && left == -1; x++) {
                        for (int y = 0; y < height; y++) {
                            if (bitmap.getPixel(x, y) != 0) {
                                left = x;
                                break;
                            }
                        }
                    }
                    int right = 0;
                    for (int x = width - 1; x >= 0 && right == 0; x--) {
                        for (int y = 0; y < height; y++) {
                            if (bitmap.getPixel(x, y) != 0) {
                                right = x;
                                break;
                            }
                        }
                    }
                    int top = -1;
                    for (int y = 0; y < height && top == -1; y++) {
                        for (int x = 0; x < width; x++) {
                            if (bitmap.getPixel(x, y) != 0) {
                                top = y;
                                break;
                            }
                        }
                    }
                    int bottom = 0;
                    for (int y = height - 1; y >= 0 && bottom == 0; y--) {
                        for (int x = 0; x < width; x++) {
                            if (bitmap.getPixel(x, y) != 0) {
                                bottom = y;
                                break;
                            }
                        }
                    }
                    // The +1 makes the bounds inclusive. If nothing is found, left and top stay
                    // -1, and createBitmap throws because x and y must not be negative.
                    Car_FreeHandCut_Screen.cutBitmap = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
                    // These are the same three destinations as in the traced-path branch, using
                    // handler codes 6 to 8.
                    if (Car_FirstEditing_Screen.launchingActivity) {
                        screen.setResult(Activity.RESULT_OK, new Intent());
                        screen.finish();
                    } else if (Car_Main_Screen.hasPendingResult) {
                            Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                            screen.cropper.launch(erase, new ActivityResultHandler(this, 6));

                    } else if (Car_Main_Screen.hasPendingResult) {
                            Intent erase = new Intent(screen, Car_EraseImg_Screen.class);
                            screen.cropper.launch(erase, new ActivityResultHandler(this, 7));

                    } else {
                        Car_SecondEditing_Screen.resetPending = false;
                            Intent echo = new Intent(screen, Car_EchoImg_Screen.class);
                            screen.cropper.launch(echo, new ActivityResultHandler(this, 8));
                    }
                }
                return;
            default:
                // Any mode other than 0, 1 or 2 acts as the back action through the screen's
                // back-press dispatcher.
                screen.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
