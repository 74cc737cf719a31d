/*
 * Runs the car blur editing screen. It takes the bitmap left in
 * Car_SecondEditing_Screen.originalBitmap, sizes a DrawingView to it, and gives that view a brush
 * bitmap that is either a stack-blurred copy or the plain image, so finger strokes either paint
 * blur or restore the sharp photo. onCreate binds every view, clears the shared static flags,
 * builds the first blurred brush and shows a guide dialog; the seek bars change blur radius and
 * brush size and rebuild the brush when released. Clicks toggle the adjust panel between blur and
 * unblur modes, move strokes between the drawing view's stroke and redo lists, and open confirm
 * dialogs whose choices go to BlurDialogListener. Done runs TaskRunnable on a single background
 * thread, and stackBlur is a self-contained triangle-weighted two-pass blur used for every blurred
 * brush.
 */
package com.dordavio.carphotobackgroundedit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.DrawingView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.material.appbar.AppBarLayout;

import dialogs.DialogUtils;

import base.ScreenHolder;
import runners.TaskRunnable;

import dialogs.ConfirmDialogBinding;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.editor.BlurDialogListener;
import app.editor.ScreenActionRunnable;

import util.ActivityHelper;

import bindings.CarBlurScreenBinding;
import bindings.ClrSplashDialogBinding;

import prefs.PrefsHelper;

import backpress.BackPressCallback;

/**
 * The activity is both the click listener and the seek-bar listener for its own views, so onClick
 * and the seek-bar callbacks dispatch on view id; the statics below are shared across instances,
 * while the remaining fields belong to one screen.
 */
public class Car_Blur_Screen extends ScreenHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * These statics outlive a single instance. onCreate replaces viewBinding and sourceBitmap and
     * clears the flags.
     */
    public static CarBlurScreenBinding viewBinding;
    /**
     * These are the starting blur radius passed to stackBlur and the starting brush size passed to
     * setupBlurBrush. Both are also the zero point of their seek bars, which add 10 to progress,
     * so the bars start at progress 0 and 40.
     */
    public int blurRadius = 10, brushSize = 50;
    public static Bitmap sourceBitmap;
    /**
     * When isOriginalShown is true, the brush paints the unblurred source (unblur mode).
     * isAdjustPanelOpen tracks whether adjustLayout is showing and decides whether the next blur
     * or unblur tap opens or closes it. hasEdits gates the reset confirmation.
     */
    public static boolean isOriginalShown, isAdjustPanelOpen, hasEdits;
    /**
     * Both are set to the source bitmap's size in onCreate. Every brush bitmap is scaled to
     * exactly these dimensions so it lines up with the drawing view.
     */
    public int imageWidth, imageHeight;
    /**
     * waitDialog is created on the first blur tap and dismissed when a later blur tap builds the
     * brush inline.
     */
    public ProgressDialog waitDialog;
    public ProgressDialog saveDialog;
    /**
     * If this is false, a blur tap shows waitDialog and defers the work; once it is true, later
     * taps build the blurred brush directly. Tapping unblur clears it, so the next blur tap goes
     * through the wait dialog again.
     */
    public boolean isWaitDialogShown = false;

    /**
     * The binding and content view must be in place before anything touches viewBinding.
     * sourceBitmap must already have been set by Car_SecondEditing_Screen, or the width read below
     * throws.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.car_blur_screen, null, false);

        // Bind the layout's views; a missing one fails with its resource name.
        int missingId = R.id.blur_bottom;
        // missingId is moved to each id before its lookup, so when the labeled block is left early
        // it still names the first view that was absent.
        CarBlurScreenBinding binding = null;
        bindViews:
        {
            // Four views, this one included, are only checked for presence and are never handed to
            // the binding.
            if ((LinearLayout) ActivityHelper.findChildViewById(rootView, R.id.blur_bottom) == null) {
                break bindViews;
            }
            missingId = R.id.blurBrushTxt;
            MyPalanquin_MediumTextView blurBrushText = (MyPalanquin_MediumTextView) ActivityHelper.findChildViewById(rootView, R.id.blurBrushTxt);
            if (blurBrushText == null) {
                break bindViews;
            }
            missingId = R.id.blurBrushindicator;
            MyPalanquin_MediumTextView blurBrushIndicator = (MyPalanquin_MediumTextView) ActivityHelper.findChildViewById(rootView, R.id.blurBrushindicator);
            if (blurBrushIndicator == null) {
                break bindViews;
            }
            missingId = R.id.blurSeekLay;
            LinearLayout blurSeekLayout = (LinearLayout) ActivityHelper.findChildViewById(rootView, R.id.blurSeekLay);
            if (blurSeekLayout == null) {
                break bindViews;
            }
            missingId = R.id.blurSizeSeekLay;
            LinearLayout blurSizeSeekLayout = (LinearLayout) ActivityHelper.findChildViewById(rootView, R.id.blurSizeSeekLay);
            if (blurSizeSeekLayout == null) {
                break bindViews;
            }
            missingId = R.id.blurTxt;
            MyPalanquin_MediumTextView blurText = (MyPalanquin_MediumTextView) ActivityHelper.findChildViewById(rootView, R.id.blurTxt);
            if (blurText == null) {
                break bindViews;
            }
            missingId = R.id.blurbottomtextlay;
            RelativeLayout blurBottomTextLayout = (RelativeLayout) ActivityHelper.findChildViewById(rootView, R.id.blurbottomtextlay);
            if (blurBottomTextLayout == null) {
                break bindViews;
            }
            missingId = R.id.blurindicator;
            MyPalanquin_MediumTextView blurIndicator = (MyPalanquin_MediumTextView) ActivityHelper.findChildViewById(rootView, R.id.blurindicator);
            if (blurIndicator == null) {
                break bindViews;
            }
            missingId = R.id.bottomblur_close;
            ImageView bottomBlurClose = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.bottomblur_close);
            if (bottomBlurClose == null) {
                break bindViews;
            }
            missingId = R.id.pbc_blurAdjustlayout;
            LinearLayout adjustLayout = (LinearLayout) ActivityHelper.findChildViewById(rootView, R.id.pbc_blurAdjustlayout);
            if (adjustLayout == null) {
                break bindViews;
            }
            missingId = R.id.pbc_blurbrush_sb_txt;
            MyRoboto_RegularTextView blurBrushSizeText = (MyRoboto_RegularTextView) ActivityHelper.findChildViewById(rootView, R.id.pbc_blurbrush_sb_txt);
            if (blurBrushSizeText == null) {
                break bindViews;
            }
            missingId = R.id.pbc_blurseekbrushsize;
            SeekBar blurBrushSizeSeekBar = (SeekBar) ActivityHelper.findChildViewById(rootView, R.id.pbc_blurseekbrushsize);
            if (blurBrushSizeSeekBar == null) {
                break bindViews;
            }
            missingId = R.id.pbc_blurvalue_sb_txt;
            MyRoboto_RegularTextView blurValueText = (MyRoboto_RegularTextView) ActivityHelper.findChildViewById(rootView, R.id.pbc_blurvalue_sb_txt);
            if (blurValueText == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblur;
            ImageView btnBlur = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblur);
            if (btnBlur == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblurback;
            ImageView btnBlurBack = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblurback);
            if (btnBlurBack == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblurdone;
            ImageView btnBlurDone = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblurdone);
            if (btnBlurDone == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblurredo;
            ImageView btnBlurRedo = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblurredo);
            if (btnBlurRedo == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblurreset;
            ImageView btnBlurReset = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblurreset);
            if (btnBlurReset == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnblurundo;
            ImageView btnBlurUndo = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnblurundo);
            if (btnBlurUndo == null) {
                break bindViews;
            }
            missingId = R.id.pbc_btnunblur;
            ImageView btnUnblur = (ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_btnunblur);
            if (btnUnblur == null) {
                break bindViews;
            }
            missingId = R.id.pbc_closeadjust;
            if ((ImageView) ActivityHelper.findChildViewById(rootView, R.id.pbc_closeadjust) == null) {
                break bindViews;
            }
            missingId = R.id.pbc_drawingview;
            DrawingView drawingView = (DrawingView) ActivityHelper.findChildViewById(rootView, R.id.pbc_drawingview);
            if (drawingView == null) {
                break bindViews;
            }
            missingId = R.id.pbc_seekblurvalue;
            SeekBar blurValueSeekBar = (SeekBar) ActivityHelper.findChildViewById(rootView, R.id.pbc_seekblurvalue);
            if (blurValueSeekBar == null) {
                break bindViews;
            }
            missingId = R.id.pbc_tv_title;
            if ((MyPalanquin_SemiboldTextView) ActivityHelper.findChildViewById(rootView, R.id.pbc_tv_title) == null) {
                break bindViews;
            }
            missingId = R.id.pbc_unblureview;
            LinearLayout unblurLayout = (LinearLayout) ActivityHelper.findChildViewById(rootView, R.id.pbc_unblureview);
            if (unblurLayout == null) {
                break bindViews;
            }
            missingId = R.id.top_blursplash;
            if ((AppBarLayout) ActivityHelper.findChildViewById(rootView, R.id.top_blursplash) == null) {
                break bindViews;
            }
            // This is reached only when every lookup succeeded. The root is cast to
            // ConstraintLayout, so the layout's root must be one.
            binding = new CarBlurScreenBinding((ConstraintLayout) rootView, blurBrushText, blurBrushIndicator, blurSeekLayout,
                    blurSizeSeekLayout, blurText, blurBottomTextLayout, blurIndicator, bottomBlurClose,
                    adjustLayout, blurBrushSizeText, blurBrushSizeSeekBar, blurValueText, btnBlur,
                    btnBlurBack, btnBlurDone, btnBlurRedo, btnBlurReset, btnBlurUndo,
                    btnUnblur, drawingView, blurValueSeekBar, unblurLayout);
        }
        // binding stays null only after a break, and then the exception message carries the
        // resource name held in missingId.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        // It is stored in the static field so it replaces any binding left from an earlier visit
        // before the content view is set.
        viewBinding = binding;
        setContentView(rootView);

        new PrefsHelper(this);

        // The callback is registered with this screen as owner. The on-screen back button calls
        // the same dispatcher, so both routes reach this callback.
        getBackDispatcher().addCallback(this, new BackPressCallback(this, true, 2));

        // Each visit starts with the panel closed, the blur brush and no edits.
        isAdjustPanelOpen = false;
        isOriginalShown = false;
        hasEdits = false;

        this.imageWidth = getResources().getDisplayMetrics().widthPixels;
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        // The screen works on the bitmap left in Car_SecondEditing_Screen.originalBitmap; if that
        // field is null here, getWidth throws.
        sourceBitmap = Car_SecondEditing_Screen.originalBitmap;
        int width = sourceBitmap.getWidth();
        if (width != this.imageWidth) {
            System.out.println("width:::" + this.imageWidth);
        }
        System.out.print("b.width" + sourceBitmap.getWidth());
        // imageWidth and imageHeight end up as the bitmap's own size, whatever the display width
        // was.
        imageWidth = sourceBitmap.getWidth();
        imageHeight = sourceBitmap.getHeight();

        // The cast assumes the drawing view's layout params are RelativeLayout params. The view is
        // sized in pixels to match the bitmap exactly.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewBinding.drawingView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        viewBinding.drawingView.setLayoutParams(lp);

        // The unblurred bitmap and its size are set on the drawing view before the first
        // setupBlurBrush call.
        viewBinding.drawingView.finalbitmap = sourceBitmap;
        viewBinding.drawingView.screenHeight = sourceBitmap.getHeight();
        viewBinding.drawingView.screenWidth = sourceBitmap.getWidth();
        // The first brush is a same-size scaled copy blurred with the default radius 10, so the
        // first strokes blur.
        final Bitmap blurredBitmap = stackBlur(Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true), blurRadius);
        viewBinding.drawingView.setupBlurBrush(blurredBitmap, brushSize);

        // Setup seekbar max and progress
        viewBinding.blurValueSeekBar.setMax(24);
        // Progress is radius minus 10, so a max of 24 covers radii 10 to 34; with the default of
        // 10 the bar starts at 0.
        viewBinding.blurValueSeekBar.setProgress(blurRadius - 10);

        // Brush size maps the same way: a max of 150 covers sizes 10 to 160, and the default of 50
        // starts at progress 40.
        viewBinding.blurBrushSizeSeekBar.setMax(150);
        viewBinding.blurBrushSizeSeekBar.setProgress(brushSize - 10);

        // Set click listeners using listener object.
        viewBinding.btnUnblur.setOnClickListener(this);
        viewBinding.btnBlurReset.setOnClickListener(this);
        viewBinding.btnBlur.setOnClickListener(this);
        viewBinding.btnBlurBack.setOnClickListener(this);
        viewBinding.btnBlurDone.setOnClickListener(this);
        viewBinding.btnBlurUndo.setOnClickListener(this);
        viewBinding.btnBlurRedo.setOnClickListener(this);

        viewBinding.bottomBlurClose.setOnClickListener(this);
        viewBinding.blurText.setOnClickListener(this);
        viewBinding.blurBrushText.setOnClickListener(this);
        viewBinding.adjustLayout.setOnClickListener(this);

        // Set seekbar change listeners.
        viewBinding.blurBrushSizeSeekBar.setOnSeekBarChangeListener(this);
        viewBinding.blurValueSeekBar.setOnSeekBarChangeListener(this);

        // Set guide dialog.
        {
            // The guide dialog is shown on every visit. It is cancelable, has a transparent
            // background, and dims the screen behind it at 0.98.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);

            ClrSplashDialogBinding rootBinding = ClrSplashDialogBinding.inflate(getLayoutInflater());
            dialog.setContentView(rootBinding.root);

            rootBinding.label.setText("Drag your finger to blur photo.");
            // The OK button uses BlurDialogListener code 2. The same listener class serves every
            // dialog on this screen, told apart by that integer.
            rootBinding.okButton.setOnClickListener(new BlurDialogListener(this, dialog, 2));

            WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
            lp1.dimAmount = 0.98f;  // Dimming effect
            DialogUtils.showWithAttributes(dialog, lp1);
        }

        // Tint the reset button by whether there are edits.
        {
            // hasEdits was cleared a few lines above, so on creation the button always gets the c4
            // tint.
            viewBinding.btnBlurReset.setColorFilter(getResources().getColor(hasEdits ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
        }

        // This sets the initial label text with the same call onProgressChanged makes, so the
        // labels match the starting progress before any drag.
        ja1.k(viewBinding.blurBrushSizeSeekBar.getProgress(), 100, viewBinding.blurBrushSizeSeekBar.getMax(), new StringBuilder(), "%", viewBinding.blurBrushSizeText);
        ja1.k(viewBinding.blurValueSeekBar.getProgress(), 100, viewBinding.blurValueSeekBar.getMax(), new StringBuilder(), "%", viewBinding.blurValueText);
    }

    /**
     * Only the label of the bar that moved is refreshed. The blur and brush are not rebuilt until
     * the finger lifts, in onStopTrackingTouch.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        switch (seekBar.getId()) {

            case R.id.pbc_blurseekbrushsize:
                ja1.k(viewBinding.blurBrushSizeSeekBar.getProgress(), 100, viewBinding.blurBrushSizeSeekBar.getMax(), new StringBuilder(), "%", viewBinding.blurBrushSizeText);

                break;
            case R.id.pbc_seekblurvalue:
                ja1.k(viewBinding.blurValueSeekBar.getProgress(), 100, viewBinding.blurValueSeekBar.getMax(), new StringBuilder(), "%", viewBinding.blurValueText);

                break;

        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Rebuilding the brush means scaling the source again and, in blur mode, running stackBlur
     * over the whole image. Doing it here runs that once per drag rather than on every progress
     * tick.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

        final Bitmap original;

        switch (seekBar.getId()) {

            case R.id.pbc_blurseekbrushsize:
                brushSize = seekBar.getProgress() + 10; // Set minimum value of 10.
                original = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                // In unblur mode the brush keeps the plain image, so resizing the brush does not
                // turn it back into a blur brush.
                if (!isOriginalShown) {
                    final Bitmap processedBitmap = stackBlur(original, blurRadius);
                    viewBinding.drawingView.setupBlurBrush(processedBitmap, brushSize);
                } else {
                    viewBinding.drawingView.setupBlurBrush(original, brushSize);
                }
                break;

            case R.id.pbc_seekblurvalue:
                blurRadius = seekBar.getProgress() + 10; // Set minimum value of 10.
                original = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                // Changing the radius in unblur mode stores the new radius but still gives the
                // brush the plain image; the radius takes effect the next time a blur brush is
                // built.
                if (!isOriginalShown) {
                    final Bitmap processedBitmap = stackBlur(original, blurRadius);
                    viewBinding.drawingView.setupBlurBrush(processedBitmap, brushSize);
                } else {
                    viewBinding.drawingView.setupBlurBrush(original, brushSize);
                }
                break;
        }
    }

    /**
     * onClick dispatches on view id. The annotation silences Android lint's warning about
     * switching on resource ids.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Unblur hides the blur text row and shows the brush-size controls, so only the
            // brush-size bar is offered.
            case R.id.pbc_btnunblur:

                viewBinding.blurBottomTextLayout.setVisibility(View.GONE);
                {
                    viewBinding.blurSizeSeekLayout.setVisibility(View.VISIBLE);
                    viewBinding.blurBrushIndicator.setVisibility(View.VISIBLE);
                    viewBinding.blurBrushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));

                    viewBinding.blurSeekLayout.setVisibility(View.GONE);
                    viewBinding.blurIndicator.setVisibility(View.GONE);
                    viewBinding.blurText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));

                }

                // Opening the panel switches to unblur mode: isOriginalShown becomes true and the
                // brush gets the unblurred image, so strokes bring back the sharp photo. Tapping
                // again while the panel is open only closes it and leaves the mode unchanged.
                if (!isAdjustPanelOpen) {
                    isAdjustPanelOpen = true;
                    // Clearing this makes the next blur tap go through the wait dialog again.
                    isWaitDialogShown = false;
                    viewBinding.adjustLayout.setVisibility(View.VISIBLE);
                    viewBinding.unblurLayout.setVisibility(View.GONE);

                    isOriginalShown = true;
                    final Bitmap original = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                    viewBinding.drawingView.setupBlurBrush(original, brushSize);
                } else {
                    isAdjustPanelOpen = false;
                    viewBinding.adjustLayout.setVisibility(View.GONE);
                }
                break;

            // Routing through the back dispatcher means this button and the system back key share
            // the callback registered in onCreate.
            case R.id.pbc_btnblurback:

                getBackDispatcher().onBackPressed();

                break;

            // Blur shows the blur text row and selects the brush-size tab, the same way the unblur
            // case does.
            case R.id.pbc_btnblur:

                viewBinding.blurBottomTextLayout.setVisibility(View.VISIBLE);
                {
                    viewBinding.blurSizeSeekLayout.setVisibility(View.VISIBLE);
                    viewBinding.blurBrushIndicator.setVisibility(View.VISIBLE);
                    viewBinding.blurBrushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));

                    viewBinding.blurSeekLayout.setVisibility(View.GONE);
                    viewBinding.blurIndicator.setVisibility(View.GONE);
                    viewBinding.blurText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));

                }

                // This is the same open/close toggle as for unblur.
                if (!isAdjustPanelOpen) {
                    isAdjustPanelOpen = true;
                    // The first time, it shows a non-cancelable wait dialog and posts
                    // ScreenActionRunnable code 0 on this thread's Handler to run 100 ms later, so
                    // the dialog is on screen before that work starts.
                    if (!isWaitDialogShown)
                    {
                        isWaitDialogShown = true;
                        waitDialog = new ProgressDialog(this, R.style.DimAlertDialog);
                        waitDialog.setMessage("Please Wait...");
                        waitDialog.setCancelable(false);
                        waitDialog.show();

                        new Handler().postDelayed(new ScreenActionRunnable(0,this), 100);
                    }
                    else
                    {

                        // On later taps it shows the panel, switches back to blur mode, rebuilds
                        // the blurred brush inline and then dismisses waitDialog.
                        viewBinding.adjustLayout.setVisibility(View.VISIBLE);
                        viewBinding.unblurLayout.setVisibility(View.VISIBLE);

                        isOriginalShown = false;
                        final Bitmap original = Bitmap.createScaledBitmap(sourceBitmap, imageWidth, imageHeight, true);
                        final Bitmap processedBitmap = stackBlur(original, blurRadius);
                        viewBinding.drawingView.setupBlurBrush(processedBitmap, brushSize);

                        waitDialog.dismiss();
                    }
                } else {
                    isAdjustPanelOpen = false;
                    viewBinding.adjustLayout.setVisibility(View.GONE);
                }
                break;

            // Done covers the screen with a non-cancelable dialog while TaskRunnable code 4 runs
            // off the main thread.
            case R.id.pbc_btnblurdone:
                saveDialog = new ProgressDialog(this, R.style.DimAlertDialog);
                saveDialog.setMessage("Please wait...");
                saveDialog.setCancelable(false);
                saveDialog.show();
                {
                    // A new single-thread executor is made for each tap; shutdown lets the
                    // submitted task finish and then ends the thread. The main-looper Handler
                    // gives the task a way back to the UI thread.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Handler handler = new Handler(Looper.getMainLooper());
                    executor.execute(new TaskRunnable(this,4,handler));
                    executor.shutdown();

                }

                break;

            // Undo moves the newest stroke and its paint to the redo lists. paths and paintList
            // stay index-aligned, so both are popped together. For example, with 3 paths and 0
            // redo entries, undo leaves 2 and 1, and both buttons end up enabled and white.
            case R.id.pbc_btnblurundo:
                if (viewBinding.drawingView.paths.size() > 0) {
                    viewBinding.drawingView.redoPaths.add((Path) viewBinding.drawingView.paths.remove(viewBinding.drawingView.paths.size() - 1));
                    viewBinding.drawingView.redoPaintList.add((Paint) viewBinding.drawingView.paintList.remove(viewBinding.drawingView.paintList.size() - 1));
                    viewBinding.drawingView.invalidate();
                }
                // Button state is recomputed even when there was nothing to undo, so a tap on an
                // empty history still disables undo and tints it c4.
                boolean canUndo = !viewBinding.drawingView.paths.isEmpty();
                boolean canRedo = !viewBinding.drawingView.redoPaths.isEmpty();
                viewBinding.btnBlurUndo.setEnabled(canUndo);
                viewBinding.btnBlurRedo.setEnabled(canRedo);
                viewBinding.btnBlurUndo.setColorFilter(viewBinding.drawingView.getResources().getColor(canUndo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                viewBinding.btnBlurRedo.setColorFilter(viewBinding.drawingView.getResources().getColor(canRedo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                break;

            // Reset asks for confirmation only when hasEdits is set; otherwise the tap does
            // nothing. Yes and no go to BlurDialogListener codes 0 and 1.
            case R.id.pbc_btnblurreset:
                if (hasEdits)
                {
                    final Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setCancelable(true);

                    ConfirmDialogBinding dialogBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
                    dialog.setContentView((RelativeLayout) dialogBinding.root);

                    ((MyPalanquin_RegularTextView) dialogBinding.messageText).setText("Do you want to reset photo?");
                    ((MyPalanquin_MediumTextView) dialogBinding.positiveButton).setOnClickListener(new BlurDialogListener(this, dialog, 0));
                    ((MyPalanquin_MediumTextView) dialogBinding.negativeButton).setOnClickListener(new BlurDialogListener(this, dialog, 1));

                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount = 0.98f;  // Dimming effect
                    DialogUtils.showWithAttributes(dialog, lp);
                }
                break;

            // Redo mirrors undo: it moves the last redo path and paint back onto the stroke lists,
            // keeping them index-aligned.
            case R.id.pbc_btnblurredo:
                if (viewBinding.drawingView.redoPaths.size() > 0) {
                    viewBinding.drawingView.paths.add((Path) viewBinding.drawingView.redoPaths.remove(viewBinding.drawingView.redoPaths.size() - 1));
                    viewBinding.drawingView.paintList.add((Paint) viewBinding.drawingView.redoPaintList.remove(viewBinding.drawingView.redoPaintList.size() - 1));
                    viewBinding.drawingView.invalidate();
                }
                // canUndo and canRedo reuse the variables declared in the undo case, because all
                // cases of a switch share one scope; moving or deleting that case means declaring
                // them here.
                canUndo = !viewBinding.drawingView.paths.isEmpty();
                canRedo = !viewBinding.drawingView.redoPaths.isEmpty();
                viewBinding.btnBlurUndo.setEnabled(canUndo);
                viewBinding.btnBlurRedo.setEnabled(canRedo);
                viewBinding.btnBlurUndo.setColorFilter(viewBinding.drawingView.getResources().getColor(canUndo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                viewBinding.btnBlurRedo.setColorFilter(viewBinding.drawingView.getResources().getColor(canRedo ? R.color.white : R.color.c4), PorterDuff.Mode.SRC_IN);
                break;

            // This closes the panel without changing blur or unblur mode.
            case R.id.bottomblur_close:
                isAdjustPanelOpen = false;
                viewBinding.adjustLayout.setVisibility(View.GONE);
                break;

            // This tab switch shows the brush-size bar and its indicator, highlights that label
            // and dims the blur-value one.
            case R.id.blurBrushTxt:
                viewBinding.blurBrushIndicator.setVisibility(View.VISIBLE);
                viewBinding.blurSizeSeekLayout.setVisibility(View.VISIBLE);
                viewBinding.blurBrushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));

                viewBinding.blurSeekLayout.setVisibility(View.GONE);
                viewBinding.blurIndicator.setVisibility(View.GONE);
                viewBinding.blurText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));

                break;

            // This is the reverse: it shows the blur-value bar and its indicator and dims the
            // brush-size label.
            case R.id.blurTxt:
                viewBinding.blurSeekLayout.setVisibility(View.VISIBLE);
                viewBinding.blurIndicator.setVisibility(View.VISIBLE);
                viewBinding.blurText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));

                viewBinding.blurSizeSeekLayout.setVisibility(View.GONE);
                viewBinding.blurBrushIndicator.setVisibility(View.GONE);
                viewBinding.blurBrushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));

                break;
        }
    }

    /**
     * Back: asks before leaving; yes drops the edits and closes the screen, no stays.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ConfirmDialogBinding dialogBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView((RelativeLayout) dialogBinding.root);
        dialogBinding.messageText.setText("Do you want to exit without saving?");
        // Codes 3 and 4 continue the BlurDialogListener numbering used by reset (0 and 1) and by
        // the guide (2).
        dialogBinding.positiveButton.setOnClickListener(new BlurDialogListener(this, dialog, 3));
        dialogBinding.negativeButton.setOnClickListener(new BlurDialogListener(this, dialog, 4));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.98f;
        DialogUtils.showWithAttributes(dialog, lp);
    }

    // <-----------------------------Stack Blur Method------------------------------------------->
    public static Bitmap stackBlur(Bitmap src, int radius) {
        // The copy is mutable, so setPixels at the end can write into it, and the result goes back
        // in that copy rather than in src.
        Bitmap bitmap = src.copy(src.getConfig(), true);
        if ((float) radius < 1.0f) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // These are packed ARGB pixels in row order. The row pass reads from here, and the column
        // pass writes its results back here.
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int i;
        int wm = w - 1;
        int h2 = h - 1;
        // div is the window length; for example, radius 10 gives 21 pixels.
        int div = (radius * 2) + 1;
        // These hold the per-channel results of the row pass, each w*h ints, which the column pass
        // reads.
        int[] r2 = new int[(w * h)];
        int[] g2 = new int[(w * h)];
        int[] b2 = new int[(w * h)];
        // r and vmin cache clamped edge indices. r holds, per column, the index of the pixel
        // entering the row window and is filled on the first row. vmin holds, per row, the offset
        // of the row entering the column window and is filled on the first column.
        int[] r = new int[Math.max(w, h)];
        int[] vmin = new int[Math.max(w, h)];
        // Weights run 1, 2, ..., radius+1, ..., 2, 1 and sum to (radius+1)^2, which this computes
        // as ((div+1)>>1)^2. For radius 10: div is 21 and divsum is 121.
        int divsum = (div + 1) >> 1;
        divsum *= divsum;
        // dv[s] = s / divsum for every weighted sum a channel can reach (at most 255*divsum), so
        // each output is a table lookup instead of a division. For radius 10 that is 30976
        // entries.
        int[] dv = new int[(divsum * 256)];
        for (i = 0; i < 256 * divsum; i++) {
            dv[i] = i / divsum;
        }
        // This is a circular buffer of the div RGB triples currently in the window; stackpointer
        // marks the centre.
        int[][] stack = (int[][]) Array.newInstance(int.class, div, 3);
        // r1 is the centre weight, radius+1.
        int r1 = radius + 1;
        int yw = 0;
        int yi = 0;
        int x;
        int rsum;
        int gsum;
        int bsum;
        int rinsum;
        int ginsum;
        int binsum;
        int routsum;
        int goutsum;
        int boutsum;
        int rbs;
        int stackpointer;
        int p2;
        int[] sir;
        int[] sir2;
        // The row pass runs one window per row, fed from pix and written to r2, g2 and b2.
        for (int y = 0; y < h; y++) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            rinsum = 0;
            ginsum = 0;
            binsum = 0;
            i = -radius;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            // This fills the window for x = 0. Indices left of 0 are clamped to the first pixel
            // and those right of wm to the last, so edges repeat. sum gets each pixel times its
            // weight, outsum collects the centre and left half, and insum collects the right half.
            while (i <= radius) {
                int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                sir = stack[i + radius];
                // The masks pull red, green and blue out of the packed ARGB int; alpha is ignored
                // in this pass.
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                i++;
            }
            stackpointer = radius;
            // Each step writes the current average and then slides the window one pixel right.
            for (x = 0; x < w; x++) {
                r2[yi] = dv[rsum];
                g2[yi] = dv[gsum];
                b2[yi] = dv[bsum];
                // Subtracting outsum lowers every left-half weight by one, and the oldest slot,
                // which is about to be overwritten, is taken out of outsum.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                if (y == 0) {
                    r[x] = Math.min(x + radius + 1, wm);
                }
                // The incoming pixel, clamped to the last column, replaces the oldest slot and
                // joins insum; adding insum raises every right-half weight by one.
                p2 = pix[yw + r[x]];
                sir2[0] = (p2 & 16711680) >> 16;
                sir2[1] = (p2 & 65280) >> 8;
                sir2[2] = p2 & 255;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The slot that becomes the new centre moves from insum to outsum, keeping the
                // split correct for the next step.
                stackpointer = (stackpointer + 1) % div;
                sir2 = stack[stackpointer % div];
                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];
                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];
                yi++;
            }
            // yw is the start of the next row in pix; yi has already advanced by w inside the
            // loop.
            yw += w;
        }
        // The column pass runs the same sliding window down each column, reading the row results.
        for (x = 0; x < w; x++) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            rinsum = 0;
            ginsum = 0;
            binsum = 0;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            // yp starts radius rows above the top, and Math.max(0, yp) clamps those reads to row
            // 0.
            int yp = -radius * w;
            for (i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = r2[yi];
                sir[1] = g2[yi];
                sir[2] = b2[yi];
                rbs = r1 - Math.abs(i);
                rsum += r2[yi] * rbs;
                gsum += g2[yi] * rbs;
                bsum += b2[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once i reaches h-1, so the remaining reads stay on the last
                // row. For example, with h 5 and radius 10, reads past row 4 repeat row 4.
                if (i < h2) {
                    yp += w;
                }
            }
            yi = x;
            stackpointer = radius;
            for (int y = 0; y < h; y++) {
                // This writes the blurred colour while keeping the alpha still in pix at this
                // index. Each index is read for alpha just before it is overwritten.
                pix[yi] = (((((0xff000000 & pix[yi]) | (dv[rsum] << 16)) | (dv[gsum] << 8)) | dv[bsum]));
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                // This is the row offset of the pixel entering the window, clamped to the last
                // row. It is computed once on the first column and reused for every later column.
                if (x == 0) {
                    vmin[y] = Math.min(y + r1, h2) * w;
                }
                p2 = vmin[y] + x;
                sir2[0] = r2[p2];
                sir2[1] = g2[p2];
                sir2[2] = b2[p2];
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir2 = stack[stackpointer];
                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];
                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
