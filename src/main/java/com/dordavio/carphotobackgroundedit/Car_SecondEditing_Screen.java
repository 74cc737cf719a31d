/*
 * Shows the first editing screen's result as a foreground layer over a background image layer,
 * sized to the result's aspect ratio. The blur, colour splash and overlay tools each open through
 * their own result launcher, and the echo and reset buttons open small dialogs. Images travel
 * through static fields: originalBitmap holds the current result, and currentBitmap keeps the
 * starting image for reset. Save composes the background layer stretched under the result on a
 * worker thread, writes a PNG, then posts a TaskRunnable of kind 10 to the main thread with
 * saveSucceeded and savedPath set.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

import ads.AdsHelper;
import app.editor.AdFieldSetter;
import app.editor.ImageSourceDialogListener;
import app.editor.SecondEditingResultListener;
import app.tasks.TaskRunnable;
import backpress.BackPressCallback;
import base.ScreenHolder;
import databinding.CarSecondEditingScreenBinding;
import dialogs.ConfirmDialogBinding;
import dialogs.DialogUtils;
import dialogs.PickImageDialogBinding;
import prefs.PrefsHelper;

/**
 * Second editing screen: shows the first editing snapshot (mainImage) over a background layer
 * (backgroundImage), opens the blur, colour splash, overlay and echo tools, resets and saves.
 * Images travel through the static fields, as between the other screens.
 */
public class Car_SecondEditing_Screen extends ScreenHolder implements View.OnClickListener {
    /** The current result; the effect screens read it and blur/splash write it back. */
    public static Bitmap originalBitmap;
    /** The photo handed to the cut screen for the echo background. */
    public static Bitmap cachedBitmap;
    public static boolean resetPending;

    /**
     * Built in onCreate from the inflated layout; each view reference in onClick goes through it.
     */
    public CarSecondEditingScreenBinding binding;
    /** The snapshot this screen started with; reset returns to it. */
    public Bitmap currentBitmap;
    public InterstitialAd interstitialAd;
    /**
     * Written by the save thread and read after the TaskRunnable of kind 10 is posted to the main
     * thread.
     */
    public boolean saveSucceeded;
    /**
     * Set only when a save completes without an exception, so after a failed save it still holds
     * the path from an earlier save, or null.
     */
    public String savedPath;
    /**
     * Shown non-cancelable before the save thread starts; it is kept in a field, not a local.
     */
    public ProgressDialog progressDialog;

    // Cut screen (then echo), gallery and camera for the echo background.
    public final ActivityResultLauncher<Intent> cutResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 0), new StartActivityForResult());
    /**
     * Each launcher is created in a field initializer, so it is registered when the screen object
     * is built, before onCreate. The listener's kind (0 to 5) tells it which request the result
     * belongs to.
     */
    public final ActivityResultLauncher<Intent> galleryResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 1), new StartActivityForResult());
    public final ActivityResultLauncher<Intent> cameraResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 2), new StartActivityForResult());
    // Blur, colour splash and overlay.
    public final ActivityResultLauncher<Intent> blurResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 3), new StartActivityForResult());
    public final ActivityResultLauncher<Intent> splashResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 4), new StartActivityForResult());
    public final ActivityResultLauncher<Intent> overlayResultLauncher =
            registerForResult(new SecondEditingResultListener(this, 5), new StartActivityForResult());

    // Reads the stored orientation of an image; -1 when it cannot be determined.
    public final int getImageOrientation(Context context, Uri imageUri) {
        // Delegates to the background screen's static helper.
        return Car_Background_Screen.getImageOrientation(context, imageUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, and the root is cast to LinearLayout, so the layout's
        // top-level view must be a LinearLayout.
        binding = new CarSecondEditingScreenBinding(
                (LinearLayout) getLayoutInflater().inflate(R.layout.car_secondediting_screen, null, false));
        setContentView(binding.root);

        // currentBitmap and originalBitmap start as the same object. The tools later replace
        // originalBitmap, while currentBitmap keeps the starting image for reset.
        currentBitmap = Car_FirstEditing_Screen.resultBitmap;
        originalBitmap = currentBitmap;
        binding.mainImage.setImageBitmap(originalBitmap);

        // Both layers get the result's aspect, so what shows is what is saved.
        binding.frame.post(() -> {
            // post runs after layout, so the frame has its size. It returns when there is no image
            // or the frame is still zero-sized, which leaves the container at its layout size.
            if (currentBitmap == null || binding.frame.getWidth() == 0 || binding.frame.getHeight() == 0) {
                return;
            }
            // Fit scale: for a 1080x1500 frame and a 2000x1000 image, the scale is min(0.54, 1.5)
            // = 0.54, and the container becomes 1080x540.
            float scale = Math.min((float) binding.frame.getWidth() / currentBitmap.getWidth(),
                    (float) binding.frame.getHeight() / currentBitmap.getHeight());
            ViewGroup.LayoutParams params = binding.container.getLayoutParams();
            params.width = Math.round(currentBitmap.getWidth() * scale);
            params.height = Math.round(currentBitmap.getHeight() * scale);
            binding.container.setLayoutParams(params);
        });

        binding.btnBack.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        binding.btnBlur.setOnClickListener(this);
        binding.btnSplash.setOnClickListener(this);
        binding.btnOverlay.setOnClickListener(this);
        binding.btnEcho.setOnClickListener(this);
        binding.btnReset.setOnClickListener(this);

        // System back asks before leaving.
        getBackDispatcher().addCallback(this, new BackPressCallback(this, true, 0));

        new PrefsHelper(this);
        new AdsHelper(this);
        // The interstitial is requested only when AdsHelper allows ads; otherwise interstitialAd
        // is never loaded here.
        if (AdsHelper.canShowAds(this)) {
            InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), new AdRequest.Builder().build(), new AdFieldSetter(this, 3));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.se_btn_back:
                // The on-screen back button goes through the dispatcher, so it gets the same
                // confirmation as system back.
                getBackDispatcher().onBackPressed();
                break;
            case R.id.se_btn_blur:
                // Each tool's result comes back to the launcher's listener (kinds 3, 4 and 5).
                blurResultLauncher.launch(new Intent(this, Car_Blur_Screen.class));
                break;
            case R.id.se_btn_splash:
                splashResultLauncher.launch(new Intent(this, Car_ClrSplash_Screen.class));
                break;
            case R.id.se_btn_overlay:
                overlayResultLauncher.launch(new Intent(this, Car_OverLay_Screen.class));
                break;
            case R.id.se_btn_echo: {
                // Image source: camera (3), gallery (4), close (5).
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                PickImageDialogBinding b = PickImageDialogBinding.inflate(getLayoutInflater());
                dialog.setContentView(b.root);
                b.btnCamera.setOnClickListener(new ImageSourceDialogListener(this, dialog, 3));
                b.btnGallery.setOnClickListener(new ImageSourceDialogListener(this, dialog, 4));
                b.btnClose.setOnClickListener(new ImageSourceDialogListener(this, dialog, 5));
                // A dim of 0.98 makes the screen almost black behind the dialog.
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.dimAmount = 0.98f;
                DialogUtils.showWithAttributes(dialog, layoutParams);
                break;
            }
            case R.id.se_btn_reset: {
                // Yes (1) goes back to the start image without a background; no (0) keeps all.
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ConfirmDialogBinding resetBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
                dialog.setContentView(resetBinding.root);
                resetBinding.messageText.setText("Are you sure you want to reset?");
                resetBinding.yesButton.setOnClickListener(new ImageSourceDialogListener(this, dialog, 1));
                resetBinding.noButton.setOnClickListener(new ImageSourceDialogListener(this, dialog, 0));
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.dimAmount = 0.98f;
                DialogUtils.showWithAttributes(dialog, layoutParams);
                break;
            }
            case R.id.se_btn_save: {
                // Non-cancelable, so it stays up until the code posted after the save dismisses
                // it.
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Saving...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The result and the background bitmap are read here on the main thread, before
                // the worker starts. The background is null when the layer has no drawable or a
                // drawable that is not a BitmapDrawable.
                final Bitmap result = originalBitmap;
                Drawable background = binding.backgroundImage.getDrawable();
                final Bitmap backgroundBitmap = background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap() : null;
                // The first external media directory plus the app name; mkdirs below creates it on
                // the first save.
                final File folder = new File(getExternalMediaDirs()[0] + "/" + getString(R.string.app_name));
                new Thread(() -> {
                    try {
                        // The background layer stretched to the result's size, the result over it.
                        Bitmap composed = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(composed);
                        if (backgroundBitmap != null) {
                            // The background is drawn into the full result rectangle, so a
                            // background of a different aspect ratio is stretched, not cropped.
                            // The filter flag smooths the scaling.
                            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, result.getWidth(), result.getHeight()), new Paint(Paint.FILTER_BITMAP_FLAG));
                        }
                        // The result is drawn at its own size over the background; with no
                        // background its transparent pixels stay transparent in the PNG.
                        canvas.drawBitmap(result, 0, 0, null);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // The millisecond timestamp gives each save a new name; two saves in the
                        // same millisecond would share one.
                        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        saveSucceeded = composed.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                        savedPath = file.getAbsolutePath();
                    } catch (Exception e) {
                        // Any exception counts as failure; savedPath is left as it was.
                        saveSucceeded = false;
                    }
                    // Posted whether or not the save succeeded, so the main thread always gets the
                    // follow-up; this lambda's "this" is the screen.
                    new Handler(Looper.getMainLooper()).post(new TaskRunnable(10, this));
                }).start();
                break;
            }
        }
    }
}
