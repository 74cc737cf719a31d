/*
 * Shows a photo so the user can cut out its subject, either by an automatic pass run through
 * BackgroundRemovalTask or by tracing over the image by hand. onCreate builds the view binding by
 * hand, clears the shared CropState paths and bounds and the static resultBitmap, and wires each
 * button to an EditorActionListener or HideViewTouchListener picked by index. loadBitmap stores
 * the bitmap in CropState.originalBitmap, sizes the image container to its pixels, scales
 * imageMatrix and posts a delayed ScreenActionRunnable; choosing manual crop reloads it from
 * CropState. Public static fields keep state beyond a single instance, and instance holds the
 * first screen created until that screen is destroyed. The remaining helpers rotate, flip, scale
 * and save bitmaps, check connectivity and show the cut-failed and exit dialogs.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import androidx.activity.result.contract.ActivityResultContracts;

import dialogs.ConfirmDialogBinding;
import dialogs.DialogUtils;

import base.ScreenHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.editor.DismissClickListener;
import app.editor.FreeHandExitListener;
import app.editor.BackgroundRemovalTask;
import app.editor.EditorActionListener;
import app.editor.HideViewTouchListener;
import app.editor.LayoutReadyListener;
import app.editor.ScreenActionRunnable;

import crop.CropState;
import crop.PaintHolder;

import util.ActivityHelper;

import databinding.CarFreehandcutScreenBinding;

import prefs.PrefsHelper;

import backpress.BackPressCallback;

public class Car_FreeHandCut_Screen extends ScreenHolder implements View.OnTouchListener, View.OnClickListener {


    public static Bitmap cutBitmap;
    public static Bitmap resultBitmap;
    public b0_2 cropper;
    public int zoomState = 0;
    /**
     * Final, so it is only changed in place: loadBitmap multiplies in initialScale and onTouch
     * rebuilds it from scratch on every touch event.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * Set equal to the bitmap's pixel size in loadBitmap, not to a measured view size.
     */
    public int viewHeight;
    public int viewWidth;
    public int imageHeight;
    public int imageWidth;
    public Bitmap maskBitmap;

    public static Bitmap originalBitmap = null;

    /**
     * flipBitmap mirrors left-right when this is 0 and top-bottom for any other value.
     */
    public int flipMode = 0;
    public int retryCount = 0;
    public int cropMode;
    public static boolean manualCropActive;
    public static Car_FreeHandCut_Screen instance;
    public int pendingState;
    public ProgressDialog progressDialog;
    /**
     * Together with isClickPending, this limits how often the auto-cut button can start a new run.
     */
    public long lastClickTime = 0L;
    public boolean isClickPending = false;
    public boolean rotationApplied = false;

    public CarFreehandcutScreenBinding binding;
    public PaintHolder segmentView;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public BitmapDrawable bitmapDrawable;
    /**
     * Applied once per loadBitmap call and again on each touch; 0.8 shows the image at 80 percent
     * of its pixel size.
     */
    public final float initialScale = 0.8f;
    /**
     * Keeps the manual-crop instruction count from rising more than once per screen instance,
     * however often the button is tapped.
     */
    public boolean instructionShown = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the root can be cast to ConstraintLayout below; each lookup
        // throws if its id is absent, including those whose result is not kept.
        View view = getLayoutInflater().inflate(R.layout.car_freehandcut_screen, null, false);
        LinearLayout autodialogmain = (LinearLayout) findRequiredView(view, R.id.Autodialogmain);
        ImageView autocropBtn = (ImageView) findRequiredView(view, R.id.autocropBtn);
        ImageView bitimgview = (ImageView) findRequiredView(view, R.id.bitimgview);
        findRequiredView(view, R.id.bottom_cut_option);
        ImageView btncutingback = (ImageView) findRequiredView(view, R.id.btncutingback);
        ImageView btncuttingdone = (ImageView) findRequiredView(view, R.id.btncuttingdone);
        ImageView btncuttingflip = (ImageView) findRequiredView(view, R.id.btncuttingflip);
        ImageView btncuttingrotate = (ImageView) findRequiredView(view, R.id.btncuttingrotate);
        ImageView cutimageview = (ImageView) findRequiredView(view, R.id.cutimageview);
        LinearLayout dialogmain = (LinearLayout) findRequiredView(view, R.id.dialogmain);
        ImageView handanimationimg = (ImageView) findRequiredView(view, R.id.handanimationimg);
        ImageView manualcropBtn = (ImageView) findRequiredView(view, R.id.manualcropBtn);
        findRequiredView(view, R.id.pbc_tv_title);
        RelativeLayout relahandimg = (RelativeLayout) findRequiredView(view, R.id.relahandimg);
        RelativeLayout relaimg = (RelativeLayout) findRequiredView(view, R.id.relaimg);
        findRequiredView(view, R.id.rightsideview);
        findRequiredView(view, R.id.top_cutting);
        ImageView zoompaintview = (ImageView) findRequiredView(view, R.id.zoompaintview);
        ConstraintLayout root = (ConstraintLayout) view;
        binding = new CarFreehandcutScreenBinding(root, autodialogmain, autocropBtn, bitimgview,
                btncutingback, btncuttingdone, btncuttingflip, btncuttingrotate, cutimageview,
                dialogmain, handanimationimg, manualcropBtn, relahandimg, relaimg, zoompaintview);
        setContentView(root);

        // Only the first screen created is stored; a later one leaves the field alone until
        // onDestroy clears it.
        if (instance == null) {
            instance = this;
        }
        // A policy built with no detections replaces whatever VM policy was set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // INITIALIZE PREFERENCES

        new PrefsHelper(this);

        // REGISTER BACK PRESS HANDLER
        getBackDispatcher().addCallback(this, new BackPressCallback(this, true, 8));

        // RESET MASK STATES
        try {
            // Empties the shared path list and bounds so a crop from an earlier photo does not
            // carry over; any exception here is swallowed.
            if (CropState.paths.size() > 0) {
                CropState.paths.clear();
            }
            CropState.left = 0;
            CropState.top = 0;
            CropState.right = 0;
            CropState.bottom = 0;
        } catch (Exception e) {
        }
        // The auto cut belongs to the photo it was made from; a new photo starts without one.
        resultBitmap = null;
        manualCropActive = false;

        cropper = new b0_2(this, new ActivityResultContracts.StartActivityForResult());
        binding.autocropBtn.setOnClickListener(this);
        binding.manualcropBtn.setOnClickListener(this);
        // The auto-cut hint shows on the first three openings: stored counts 0, 1 and 2 show it
        // and are raised by one, and from 3 on it stays hidden. commit writes synchronously.
        if (PrefsHelper.prefs.getInt("setAutoInstructionCount", 0) < 3) {
            int autoCutCount = PrefsHelper.prefs.getInt("setAutoInstructionCount", 0);
            PrefsHelper.editor.putInt("setAutoInstructionCount", autoCutCount + 1);
            PrefsHelper.editor.commit();
            binding.autodialogmain.setVisibility(View.VISIBLE);
        } else {
            binding.autodialogmain.setVisibility(View.GONE);
        }
        binding.relaimg.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

        // Each button gets its own listener index, and EditorActionListener picks the action from
        // that number.
        binding.btncuttingdone.setOnClickListener(new EditorActionListener(this, 0));
        binding.btncuttingrotate.setOnClickListener(new EditorActionListener(this, 1));
        binding.btncuttingflip.setOnClickListener(new EditorActionListener(this, 2));
        binding.btncutingback.setOnClickListener(new EditorActionListener(this, 3));
        // Separate indices let HideViewTouchListener tell the manual and auto instruction overlays
        // apart.
        binding.dialogmain.setOnTouchListener(new HideViewTouchListener(this, 0));
        binding.autodialogmain.setOnTouchListener(new HideViewTouchListener(this, 1));
    }

    // Looks up a child view and fails like a generated view binding when it is missing
    private static View findRequiredView(View root, int id) {
        View child = ActivityHelper.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Reads the MediaStore orientation column for the uri and returns -1 when the cursor is null,
     * has other than exactly one row, or any exception is thrown; try-with-resources closes the
     * cursor.
     */
    public final int imageOrientation(Context context, Uri imageUri) {
        try (Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null)) {
            int orientation;
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            } else {
                orientation = -1;
            }
            return orientation;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns a new filtered bitmap whose width and height are swapped, e.g. 400x300 becomes
     * 300x400.
     */
    public static Bitmap rotateBitmap90(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        return bitmap;
    }


    /**
     * The runnable is posted even when bitmap is null, in which case sizes and matrix stay as they
     * were.
     */
    public final void loadBitmap(Bitmap bitmap) {
        CropState.originalBitmap = bitmap;
        if (CropState.originalBitmap != null) {
            //set imageheight and imagewidth for later use
            imageHeight = CropState.originalBitmap.getHeight();
            imageWidth = CropState.originalBitmap.getWidth();
            binding.cutimageview.setImageBitmap(CropState.originalBitmap);
            viewHeight = CropState.originalBitmap.getHeight();
            viewWidth = CropState.originalBitmap.getWidth();
            //size the image container to the bitmap
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
            binding.relaimg.setLayoutParams(layoutParams);
            // postScale multiplies the existing matrix, so two calls with no touch in between
            // leave a scale of 0.8 x 0.8 = 0.64.
            imageMatrix.postScale(initialScale, initialScale);
        }
        // A no-argument Handler uses the calling thread's looper; action 3 runs about 20 ms later,
        // after the layout change above is queued.
        new Handler().postDelayed(new ScreenActionRunnable(3, this), 20);
    }

    public final void exitToMain() {
        manualCropActive = false;
        binding.relaimg.removeView(segmentView);
        // DELETE FILE IF EXIST
        File tempFile = new File(getFilesDir(), "temp" + PrefsHelper.getTempId() + ".jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        // If either flag is set, the screen returns result code 0 to its caller and finishes
        // without clearing the flags; otherwise the three flags are reset and the main screen is
        // started.
        if (Car_FirstEditing_Screen.launchingActivity || Car_SecondEditing_Screen.resetPending) {
            setResult(0, new Intent());
            finish();
            return;
        }

        Car_FirstEditing_Screen.launchingActivity = false;
        Car_SecondEditing_Screen.resetPending = false;
        Car_Main_Screen.hasPendingResult = false;
        startActivity(new Intent(this, Car_Main_Screen.class));
        finish();
    }

    /**
     * Only the auto-cut and manual-crop buttons are handled here; clicks from any other view fall
     * through both branches and do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() != binding.autocropBtn.getId()) {
            if (v.getId() == binding.manualcropBtn.getId()) {
                binding.autodialogmain.setVisibility(View.GONE);
                if (!instructionShown) {
                    instructionShown = true;
                    // Same three-times rule as the auto hint in onCreate, with its own preference
                    // key.
                    if (PrefsHelper.prefs.getInt("setInstructionCount", 0) < 3) {
                        int cutCount = PrefsHelper.prefs.getInt("setInstructionCount", 0);
                        PrefsHelper.editor.putInt("setInstructionCount", cutCount + 1);
                        PrefsHelper.editor.commit();
                        binding.dialogmain.setVisibility(View.VISIBLE);
                    } else {
                        binding.dialogmain.setVisibility(View.GONE);
                    }
                }
                manualCropActive = false;
                binding.autocropBtn.setImageResource(R.drawable.auto_crop_unpress);
                binding.manualcropBtn.setImageResource(R.drawable.manual_crop_press);
                binding.relahandimg.setVisibility(View.VISIBLE);
                binding.handanimationimg.setVisibility(View.VISIBLE);
                // Reloading goes through loadBitmap, so imageMatrix gains another initialScale
                // factor each time manual crop is chosen.
                loadBitmap(CropState.originalBitmap);
            }
        } else {
            // The run starts when no click is pending or at least 2500 ms have passed; with a
            // pending click at 10000 ms, a tap at 11000 ms is ignored and one at 12600 ms starts
            // again.
            if ((SystemClock.elapsedRealtime() - lastClickTime) >= 2500 ||
                    !isClickPending) {
                lastClickTime = SystemClock.elapsedRealtime();
                isClickPending = true;
                // The traced overlay is taken out before the automatic pass so the two results are
                // not stacked.
                if (segmentView != null) {
                    binding.relaimg.removeView(segmentView);
                }
                binding.relahandimg.setVisibility(View.GONE);
                binding.handanimationimg.setVisibility(View.GONE);
                // The 5 ms delay lets the visibility changes above be drawn before the task runs.
                new Handler().postDelayed(new BackgroundRemovalTask(this), 5);
            }
        }
    }

    /**
     * Filtering is off because a mirror maps pixels one to one, so the size is kept, e.g. 640x480
     * stays 640x480.
     */
    public final Bitmap flipBitmap(Bitmap source) {
        Matrix matrix = new Matrix();
        if (flipMode == 0) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            matrix.preScale(1.0f, -1.0f);
        }
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }

    /**
     * Returns true if any WIFI or MOBILE entry reports connected; an empty array gives false.
     */
    public static boolean isNetworkConnected(Car_FreeHandCut_Screen activity) {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivity.getAllNetworkInfo();
        boolean isWifiConnected = false;
        boolean isMobileConnected = false;
        for (NetworkInfo networkInfo : info) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") &&
                    networkInfo.isConnected()) {
                isWifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") &&
                    networkInfo.isConnected()) {
                isMobileConnected = true;
            }
        }
        return isWifiConnected || isMobileConnected;
    }

    /**
     * Fits the bitmap inside width x height keeping its aspect ratio. For 1000x500 into 400x400,
     * 2.5 >= 1.25 makes width the limit, giving 400x200 and scale 0.4 about (200, 100); drawing at
     * (-300, -150) then lands the bitmap exactly on (0, 0)-(400, 200).
     */
    public static Bitmap scaleBitmapToFit(Car_FreeHandCut_Screen activity, Bitmap bmData, int width,
                                          int height) {
        int scaledHeight;
        int scaledWidth;
        if (((float) bmData.getWidth()) / ((float) width) >=
                ((float) bmData.getHeight()) / ((float) height)) {
            scaledHeight = (int) ((((float) width) / ((float) bmData.getWidth())) * ((float) bmData.getHeight()));
            scaledWidth = width;
        } else {
            scaledWidth = (int) ((((float) height) / ((float) bmData.getHeight())) * ((float) bmData.getWidth()));
            scaledHeight = height;
        }
        float xScale = ((float) scaledWidth) / ((float) bmData.getWidth());
        float yScale = ((float) scaledHeight) / ((float) bmData.getHeight());
        float refX = ((float) scaledWidth) / 2.0f;
        float refY = ((float) scaledHeight) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(xScale, yScale, refX, refY);
        Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap
                .Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // The half sizes use integer division, so an odd width or height shifts the drawing by
        // half a source pixel.
        canvas.drawBitmap(bmData, refX - ((float) (bmData.getWidth() / 2)), refY - ((float) (bmData.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    /**
     * Always writes to the same processimg.png in the cache directory, overwriting the last one;
     * PNG is lossless, so the quality value 100 has no effect.
     */
    public final File saveBitmapToCache(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        File f = new File(getCacheDir() + "/" + "processimg" + ".png");
        try {
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(stream.toByteArray());
            }
        } catch (IOException e) {
            // An IOException leaves unchanged but unchecked, so this method declares no throws.
            throw sneakyThrow(e);
        }
        return f;
    }

    public static void showCutFailed(final Car_FreeHandCut_Screen context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        View view = context.getLayoutInflater().inflate(R.layout.dialog_autocropalert, null, false);
        // The title view is looked up only so a layout missing it fails at once.
        View btnClose = findRequiredView(view, R.id.btn_close);
        TextView instText = (TextView) findRequiredView(view, R.id.inst_text);
        findRequiredView(view, R.id.pbc_tv_title);
        dialog.setContentView(view);

        instText.setText("Human body was not detected. Please try using a different photo.");
        btnClose.setOnClickListener(new DismissClickListener(dialog, 0));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim of 0.98 darkens the screen behind the dialog almost to black.
        lp.dimAmount = 0.98F;
        DialogUtils.showWithAttributes(dialog, lp);
    }

    // Asks before leaving the cut: yes leaves (FreeHandExitListener 0), no stays (1).
    public static void showExitDialog(final Car_FreeHandCut_Screen context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ConfirmDialogBinding exitBinding = ConfirmDialogBinding.inflate(context.getLayoutInflater());
        exitBinding.messageText.setText("Leave this photo? The cut will be lost.");
        exitBinding.yesButton.setOnClickListener(new FreeHandExitListener(context, dialog, 0));
        exitBinding.noButton.setOnClickListener(new FreeHandExitListener(context, dialog, 1));
        dialog.setContentView(exitBinding.root);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.98F;
        DialogUtils.showWithAttributes(dialog, lp);
    }


    /**
     * Every touch event rebuilds the matrix the same way: scale by 0.8, a 0-degree rotation that
     * changes nothing, then move the scaled centre to the view origin. For a 1000x800 image the
     * centre is (400, 320), so the image spans (-400, -320) to (400, 320); returning true consumes
     * the whole gesture.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // centre of the scaled image
        float currentX = imageWidth * initialScale / 2f;
        float currentY = imageHeight * initialScale / 2f;
        // reset the matrix
        imageMatrix.reset();
        // scale and move the centre to the origin
        imageMatrix.postScale(initialScale, initialScale);
        imageMatrix.postRotate(0, currentX, currentY);
        imageMatrix.postTranslate(0 - currentX, 0 - currentY);
        // apply to the touched image view
        ImageView view = (ImageView) v;
        view.setImageMatrix(imageMatrix);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A closed screen gives up the static field, so the next one opened is stored.
        if (instance == this) {
            instance = null;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts the throw;
        // the cast is erased at runtime and the original exception passes through as is. The
        // return type lets callers write throw sneakyThrow(e) as a final statement.
        throw (T) thrown;
    }

}
