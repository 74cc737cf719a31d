/*
 * Runs one of four screen tasks on demand, picked by the action code and applied to a target
 * object whose required type follows from that code: 0 needs a Car_Blur_Screen, 1 a
 * Car_First_Screen, 2 a LayoutReadyListener, and any other code a Car_FreeHandCut_Screen. The
 * tasks keep no instance state. They read and write static fields on the screen classes, above all
 * Car_FreeHandCut_Screen.originalBitmap, which task 2 fills and then hands to the cut screen's
 * loadBitmap. A target of the wrong type makes run() throw ClassCastException.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dordavio.carphotobackgroundedit.Car_Blur_Screen;
import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_First_Screen;
import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;
import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

import crop.PaintHolder;

public final class ScreenActionRunnable implements Runnable {

    public final int action;
    /**
     * Cast in run() to the type that the action code requires; nothing checks it at construction.
     */
    public final Object target;

    public ScreenActionRunnable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int a = this.action;
        Object t = this.target;
        switch (a) {
            case 0 -> {
                Car_Blur_Screen.viewBinding.toolsLayout.setVisibility(View.VISIBLE);
                Car_Blur_Screen.viewBinding.seekBarLayout.setVisibility(View.VISIBLE);
                Car_Blur_Screen.isOriginalShown = false;

                Car_Blur_Screen carBlurScreen = (Car_Blur_Screen) t;
                // The source is resized to the screen's image size with filtering, blurred with
                // blurRadius, and given with brushSize to the drawing view. The wait dialog is
                // dismissed only after that, so an exception here leaves it showing.
                Bitmap scaled = Bitmap.createScaledBitmap(
                        Car_Blur_Screen.sourceBitmap, carBlurScreen.imageWidth, carBlurScreen.imageHeight, true);
                Car_Blur_Screen.viewBinding.drawingView.setupBlurBrush(
                        Car_Blur_Screen.stackBlur(scaled, carBlurScreen.blurRadius), carBlurScreen.brushSize);
                carBlurScreen.waitDialog.dismiss();
            }
            case 1 -> {
                Car_First_Screen carFirstScreen = (Car_First_Screen) t;
                // The main screen is started first. The interstitial is shown only when one was
                // loaded, and this screen finishes either way.
                carFirstScreen.startActivity(new Intent(carFirstScreen, Car_Main_Screen.class));
                if (carFirstScreen.interstitialAd != null) {
                    carFirstScreen.interstitialAd.show(carFirstScreen);
                    carFirstScreen.interstitialAd.setFullScreenContentCallback(new AdFieldClearer(carFirstScreen, 1));
                }
                carFirstScreen.finish();
            }
            case 2 -> {
                LayoutReadyListener layoutReadyListener = (LayoutReadyListener) t;
                // The drawing layout's measured width goes into pendingState and its height into
                // retryCount. These serve as the bounds for scaleBitmapToFit, and a zero in either
                // one means fitting is skipped.
                layoutReadyListener.screen.pendingState =
                        layoutReadyListener.screen.binding.drawingLayout.getMeasuredWidth();
                layoutReadyListener.screen.retryCount =
                        layoutReadyListener.screen.binding.drawingLayout.getMeasuredHeight();


                // The photo source is checked in a fixed priority: launchingActivity first, then
                // hasPendingResult, then resetPending, and the intent that started the screen only
                // when all three are false.
                if (Car_FirstEditing_Screen.launchingActivity) {
                    try {
                        layoutReadyListener.screen.binding.pickLayout.setVisibility(View.GONE);
                        layoutReadyListener.screen.binding.pickButton.setVisibility(View.GONE);
                        Car_FreeHandCut_Screen.originalBitmap = Car_FirstEditing_Screen.originalBitmap;
                    } catch (Exception ignore) {
                        // Any exception in a branch shows a toast and calls exitToMain.
                        Toast.makeText(layoutReadyListener.screen, "Failed to pick this photo, try another photo", Toast.LENGTH_SHORT).show();
                        layoutReadyListener.screen.exitToMain();
                    }
                } else if (Car_Main_Screen.hasPendingResult) {
                    try {
                        Car_FreeHandCut_Screen.originalBitmap = Car_Main_Screen.selectedBitmap;
                        if (layoutReadyListener.screen.pendingState != 0 && layoutReadyListener.screen.retryCount != 0) {
                            Car_FreeHandCut_Screen.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(
                                    layoutReadyListener.screen, Car_FreeHandCut_Screen.originalBitmap, layoutReadyListener.screen.pendingState, layoutReadyListener.screen.retryCount);
                        }
                    } catch (Exception ignore) {
                        Toast.makeText(layoutReadyListener.screen, "Failed to pick this photo, try another photo", Toast.LENGTH_SHORT).show();
                        layoutReadyListener.screen.exitToMain();
                    }
                } else if (Car_SecondEditing_Screen.resetPending) {
                    try {
                        Car_FreeHandCut_Screen.originalBitmap = Car_SecondEditing_Screen.cachedBitmap;
                    } catch (Exception ignore) {
                        Toast.makeText(layoutReadyListener.screen, "Failed to pick this photo, try another photo", Toast.LENGTH_SHORT).show();
                        layoutReadyListener.screen.exitToMain();
                    }
                } else {
                    Intent intent = layoutReadyListener.screen.getIntent();
                    String action = intent.getAction();
                    String str = intent.getType();
                    // Only an ACTION_SEND whose MIME type starts with image/ and whose
                    // EXTRA_STREAM is a non-null Uri is decoded. Any other intent loads nothing
                    // here, and originalBitmap keeps its previous value.
                    if (action != null && action.equals(Intent.ACTION_SEND)) {
                        if (str != null && str.startsWith("image/")) {
                            Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                            if (uri != null) {
                                try {
                                    // hasPendingResult is set before decoding, so it stays true
                                    // even if decoding fails.
                                    Car_Main_Screen.hasPendingResult = true;
                                    int pendingState = layoutReadyListener.screen.imageOrientation(layoutReadyListener.screen.getApplicationContext(), uri);
                                    Bitmap source = MediaStore.Images.Media.getBitmap(layoutReadyListener.screen.getContentResolver(), uri);

                                    Bitmap result = source;
                                    // The orientation value is used as degrees for postRotate, and
                                    // zero or a negative value keeps the bitmap as decoded. A
                                    // failed rotation yields null, which leads to the
                                    // not-supported path.
                                    if (pendingState > 0) {
                                        try {
                                            Matrix matrix = new Matrix();
                                            matrix.postRotate((float) pendingState);
                                            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
                                        } catch (Exception ignore) {
                                            result = null;
                                        }
                                    }
                                    if (result == null) {
                                        Toast.makeText(layoutReadyListener.screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                                        layoutReadyListener.screen.exitToMain();
                                        // Returning here skips the fitting and loading steps at
                                        // the end of this case.
                                        return;
                                    } else {
                                        // There is one halving when either side exceeds 2500:
                                        // 3000x2000 becomes 1500x1000, while 6000x4000 becomes
                                        // 3000x2000 and stays above the limit.
                                        if (result.getWidth() > 2500 || result.getHeight() > 2500) {
                                            result = Bitmap.createScaledBitmap(result, result.getWidth() / 2, result.getHeight() / 2, false);
                                        }
                                        Car_FreeHandCut_Screen.originalBitmap = result;
                                        layoutReadyListener.screen.loadBitmap(Car_FreeHandCut_Screen.originalBitmap);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(layoutReadyListener.screen, "Photo not supported, select another photo", Toast.LENGTH_SHORT).show();
                                    layoutReadyListener.screen.exitToMain();
                                }
                            }
                        }
                    }
                }
                // Every branch that does not return ends here. The bitmap is fitted to the
                // measured layout when both sizes are non-zero and then loaded; a null bitmap is
                // neither fitted nor loaded.
                if (Car_FreeHandCut_Screen.originalBitmap != null && layoutReadyListener.screen.pendingState != 0 && layoutReadyListener.screen.retryCount != 0) {
                    Car_FreeHandCut_Screen.originalBitmap = Car_FreeHandCut_Screen.scaleBitmapToFit(
                            layoutReadyListener.screen, Car_FreeHandCut_Screen.originalBitmap, layoutReadyListener.screen.pendingState, layoutReadyListener.screen.retryCount);
                }
                if (Car_FreeHandCut_Screen.originalBitmap != null) {
                    layoutReadyListener.screen.loadBitmap(Car_FreeHandCut_Screen.originalBitmap);
                }
            }
            default -> {
                // Reached for every action code other than 0, 1 and 2.
                Car_FreeHandCut_Screen carPiceCutScreen = (Car_FreeHandCut_Screen) t;
                carPiceCutScreen.binding.startLayout.setVisibility(View.GONE);
                carPiceCutScreen.binding.startButton.setVisibility(View.GONE);
                carPiceCutScreen.binding.toolsLayout.setVisibility(View.VISIBLE);
                carPiceCutScreen.binding.actionButton.setEnabled(false);

                // zoomState takes the layout height and cropMode its width. The layout as now
                // drawn is then copied into an ARGB_8888 bitmap of the same size.
                carPiceCutScreen.zoomState = carPiceCutScreen.binding.drawingLayout.getHeight();
                carPiceCutScreen.cropMode = carPiceCutScreen.binding.drawingLayout.getWidth();
                View view = carPiceCutScreen.binding.drawingLayout;
                Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), carPiceCutScreen.binding.drawingLayout.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(createBitmap));

                carPiceCutScreen.bitmapDrawable = new BitmapDrawable(createBitmap);

                // The longer side keeps the layout's size, and the other side is scaled by the
                // snapshot's aspect ratio using integer division. For a layout height of 1200 and
                // a 600x1000 snapshot, cropMode becomes 1200*600/1000 = 720.
                if (carPiceCutScreen.bitmapDrawable.getIntrinsicHeight() > carPiceCutScreen.bitmapDrawable.getIntrinsicWidth()) {
                    carPiceCutScreen.cropMode = (carPiceCutScreen.zoomState * carPiceCutScreen.bitmapDrawable.getIntrinsicWidth()) / carPiceCutScreen.bitmapDrawable.getIntrinsicHeight();
                    int scaledWidth = (carPiceCutScreen.zoomState * carPiceCutScreen.bitmapDrawable.getIntrinsicWidth()) / carPiceCutScreen.bitmapDrawable.getIntrinsicHeight();
                } else {
                    carPiceCutScreen.zoomState = (carPiceCutScreen.cropMode * carPiceCutScreen.bitmapDrawable.getIntrinsicHeight()) / carPiceCutScreen.bitmapDrawable.getIntrinsicWidth();
                    int scaledHeight = (carPiceCutScreen.cropMode * carPiceCutScreen.bitmapDrawable.getIntrinsicHeight()) / carPiceCutScreen.bitmapDrawable.getIntrinsicWidth();
                }
                carPiceCutScreen.binding.previewImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                // The PaintHolder gets the sizes stored by task 2 and is wired to the action
                // button, zoom view and drawing layout before it is placed in the layout.
                carPiceCutScreen.segmentView =
                        new PaintHolder(carPiceCutScreen.getApplicationContext(), carPiceCutScreen.pendingState, carPiceCutScreen.retryCount);

                carPiceCutScreen.segmentView.setIb(carPiceCutScreen.binding.actionButton);
                carPiceCutScreen.segmentView.setZoom(carPiceCutScreen.binding.zoomView);
                carPiceCutScreen.segmentView.setMain(carPiceCutScreen.binding.drawingLayout);

                // Removing first keeps addView from failing on a view that already has this
                // parent. The first run only sets rotationApplied and leaves the PaintHolder out
                // of the layout; later runs add it.
                carPiceCutScreen.binding.drawingLayout.removeView(carPiceCutScreen.segmentView);
                if (!carPiceCutScreen.rotationApplied) {
                    carPiceCutScreen.rotationApplied = true;
                } else {
                    carPiceCutScreen.binding.drawingLayout.addView(carPiceCutScreen.segmentView);
                }
            }
        }
    }
}
