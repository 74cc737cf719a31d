/*
 * Color-splash editor screen: it reads the photo from Car_SecondEditing_Screen.originalBitmap,
 * builds a zero-saturation gray copy, and lets the user paint on a Car_CustomClrSplashView whose
 * base bitmap the tool buttons switch between the gray copy and the original. onCreate must run
 * first: it finds all views, stores them in the static ClrSplashState binding that onClick and
 * onProgressChanged read, sets up both sliders, and only then attaches this activity as listener.
 * The brush slider scales the drawing view's brush and the magnifier, while the opacity slider
 * stores opacity and may push a blended color. Done writes resultBitmap back to that same static
 * field and finishes with RESULT_OK.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.material.appbar.AppBarLayout;

import color.ColorBlender;

import dialogs.DialogUtils;

import base.ScreenHolder;

import dialogs.ConfirmDialogBinding;

import app.editor.DialogClickListener;
import app.editor.SplashResetAction;

import java.io.File;

import util.ActivityHelper;

import bindings.ClrSplashDialogBinding;
import bindings.ClrSplashState;

import prefs.PrefsHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

import backpress.BackPressCallback;

/**
 * Acts as its own click and slider listener, so one onClick and one onProgressChanged serve every
 * control on the screen, and each tells its sources apart by view ID.
 */
public class Car_ClrSplash_Screen extends ScreenHolder implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Folder object for initialDrawPath. It is assigned only inside clearWorkDirectory, so it
     * stays null until that method runs, which onCreate does.
     */
    public static File workDirectory;
    /**
     * Static flag for whether the tools panel (colorAdjustLay) is open. The color, erase and
     * original buttons set it true, and the close icon and every onCreate set it false. Being
     * static, its value is shared by all instances of this activity.
     */
    public static boolean isPanelVisible = false;
    /**
     * Starting color handed to the color picker each time the color button is pressed. Because it
     * is final, the picker always opens on yellow rather than on the last choice.
     */
    public final int initialColor = Color.YELLOW;
    /**
     * Opacity slider value, from 0 to the slider's max of 140 set in onCreate. The default of 40
     * is also the slider's starting position, because onCreate copies this field into the slider.
     */
    public int opacity = 40;
    /**
     * Color that the opacity handler passes to ColorBlender.blend together with opacity to build
     * the color sent to the drawing view.
     */
    public int selectedColor = Color.YELLOW;
    /**
     * Gate for the opacity slider: a new opacity reaches the drawing view only while this is true.
     * The erase and original buttons set it to false.
     */
    public boolean isColorApplied = false;
    /**
     * Holds every view found in onCreate and is replaced on each onCreate. Every handler here
     * reaches its views through it, so none of them may run before onCreate assigns it.
     */
    public static ClrSplashState binding;
    /**
     * Unmodified source photo, taken from Car_SecondEditing_Screen in onCreate. The original
     * button makes it the drawing view's base bitmap.
     */
    public static Bitmap originalBitmap;
    /**
     * Gray version of originalBitmap with the same width and height, drawn in onCreate. The erase
     * button makes it the drawing view's base bitmap.
     */
    public static Bitmap grayBitmap;
    /**
     * Built once, when the class loads, from the external storage root path plus "/initialdraw".
     */
    public static final String initialDrawPath = Environment.getExternalStorageDirectory().getPath() + "/initialdraw";

    // Creates the working folder if needed and deletes the files inside it.
    public static void clearWorkDirectory() {
        // Any exception from creating, listing or deleting is caught and dropped, so onCreate
        // carries on either way.
        try {
            workDirectory = new File(initialDrawPath);
            if (!workDirectory.exists()) {
                workDirectory.mkdirs();
            }
            if (workDirectory.isDirectory()) {
                // Only the folder's direct entries are deleted. File.delete fails on a subfolder
                // that still has entries, so such a subfolder stays in place.
                for (String child : workDirectory.list()) {
                    new File(workDirectory, child).delete();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        // Dispatch by slider ID: the opacity slider is handled inside this branch, any other
        // unknown slider returns, and the brush slider falls through to the code below.
        if (id != R.id.pcb_seekbrushsize) {
            if (id == R.id.pcb_seekcoloropacity) {
                // The new value is stored whether or not a color is applied, so a later blend uses
                // the latest slider position.
                this.opacity = progress;
                ja1.k(binding.seekColorOpacity.getProgress(), 100, binding.seekColorOpacity.getMax(), new StringBuilder(), "%", binding.colorOpacityText);
                // For example, with opacity 40 and isColorApplied true, the drawing view gets
                // ColorBlender.blend(selectedColor, 40). When the flag is false, only the stored
                // value and the label change.
                if (this.isColorApplied) {
                    int blended = ColorBlender.blend(this.selectedColor, this.opacity);
                    binding.drawingView.setOtherColor(blended);
                    return;
                }
                return;
            }
            return;
        }
        // Brush slider path: the magnifier preview is switched to filled drawing with a fully
        // opaque paint (alpha 255) before its radius is updated.
        Car_PaintBrushView car_PaintBrushView = binding.magnifyingView;
        car_PaintBrushView.fillMode = true;
        ((Paint) car_PaintBrushView.shapePaths.paint).setAlpha(255);
        // The magnifier ratio takes the slider value plus 50, divided by the drawing view's
        // sizeScale. For example, progress 30 and sizeScale 2 give 80 / 2 = 40.
        binding.magnifyingView.setShapeRadiusRatio(((float) (seekBar.getProgress() + 50)) / binding.drawingView.sizeScale);
        binding.magnifyingView.invalidate();
        // brushSize first takes progress plus 50 and is then divided by sizeScale in place, so the
        // slider range 0 to 150 gives 50 to 200 before scaling. For progress 70 and sizeScale 4
        // this gives 120, then 120 / 4 = 30.
        binding.drawingView.brushSize = (float) (seekBar.getProgress() + 50);
        Car_CustomClrSplashView customClrSplashView = binding.drawingView;
        float currentSize = customClrSplashView.brushSize;
        float scale = customClrSplashView.sizeScale;
        customClrSplashView.brushSize = currentSize / scale;
        try {
            Car_CustomClrSplashView splashView = binding.drawingView;
            // Stroke width is the static brushScale times the scaled brushSize, so brushScale
            // times 30 in the example above. An exception here is dropped, which leaves brushSize
            // updated even if the paint is not.
            splashView.brushPaint.setStrokeWidth(Car_CustomClrSplashView.brushScale * splashView.brushSize);
        } catch (Exception e) {
        }
        ja1.k(binding.seekBrushSize.getProgress(), 100, binding.seekBrushSize.getMax(), new StringBuilder(), "%", binding.brushSizeText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The outer switch handles the two tab labels and the panel's close icon. Every other ID
        // goes through default to the inner switch.
        switch (id) {
            // Brush tab: shows the size slider and the brush indicator and hides the opacity
            // slider and opacity indicator. The brush label gets the press color and the opacity
            // label the unpress color, so only the brush tab looks selected.
            case R.id.BrushTxt:
                binding.colorOpacitySeekLay.setVisibility(View.GONE);
                binding.brushIndicator.setVisibility(View.VISIBLE);
                binding.colorSizeSeekLay.setVisibility(View.VISIBLE);
                binding.brushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));
                binding.opacityIndicator.setVisibility(View.GONE);
                binding.opacityText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            // Opacity tab: the mirror image of the brush tab. It also makes the opacity label row
            // visible, since the erase and original tools hide that row.
            case R.id.opacityTxt:
                binding.colorOpacitySeekLay.setVisibility(View.VISIBLE);
                binding.opacityIndicator.setVisibility(View.VISIBLE);
                binding.opacityBottomTextLay.setVisibility(View.VISIBLE);
                binding.opacityText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));
                binding.brushIndicator.setVisibility(View.GONE);
                binding.colorSizeSeekLay.setVisibility(View.GONE);
                binding.brushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            // Closes the tools panel only; the drawing view, its base bitmap and its paths are
            // left as they are.
            case R.id.original_close:
                this.isPanelVisible = false;
                binding.colorAdjustLay.setVisibility(View.GONE);
                return;
            default:
                switch (id) {
                    // Color tool: opens the panel on the brush tab with the opacity tab still
                    // offered, then shows the color picker starting at initialColor, with
                    // SplashResetAction as its listener. Unlike erase and original, this case
                    // changes neither isColorApplied, the base bitmap nor the paths.
                    case R.id.pcb_btnccolor:
                        binding.colorSizeSeekLay.setVisibility(View.VISIBLE);
                        binding.opacityIndicator.setVisibility(View.GONE);
                        binding.opacityText.setVisibility(View.VISIBLE);
                        binding.colorOpacitySeekLay.setVisibility(View.GONE);
                        binding.opacityBottomTextLay.setVisibility(View.VISIBLE);
                        binding.opacityText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));
                        binding.brushIndicator.setVisibility(View.VISIBLE);
                        binding.brushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));
                        this.isPanelVisible = true;
                        binding.colorAdjustLay.setVisibility(View.VISIBLE);
                        new AmbilWarnaDialog(this, this.initialColor, new SplashResetAction(this)).show();
                        binding.brushText.setText("Brush");
                        binding.brushIndicator.setText("Brush");
                        return;
                    // Erase tool: opens the panel on the brush tab with every part of the opacity
                    // control hidden. isColorApplied is cleared below, so moving the opacity
                    // slider would not reach the drawing view anyway.
                    case R.id.pcb_btncerase:
                        binding.colorSizeSeekLay.setVisibility(View.VISIBLE);
                        binding.opacityIndicator.setVisibility(View.GONE);
                        binding.opacityText.setVisibility(View.GONE);
                        binding.colorOpacitySeekLay.setVisibility(View.GONE);
                        binding.opacityBottomTextLay.setVisibility(View.GONE);
                        binding.opacityText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));
                        binding.brushIndicator.setVisibility(View.VISIBLE);
                        binding.brushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));
                        this.isPanelVisible = true;
                        this.isColorApplied = false;
                        Car_CustomClrSplashView customClrSplashView = binding.drawingView;
                        // The gray copy becomes the base bitmap, and the matrix values are
                        // refreshed before resetPaths runs. The other color is then set to 0,
                        // which as an ARGB int is fully transparent.
                        customClrSplashView.baseBitmap = grayBitmap;
                        // The image matrix's 9 values map touches into image pixels.
                        customClrSplashView.viewMatrix.getValues(customClrSplashView.matrixValues);
                        binding.drawingView.resetPaths();
                        binding.drawingView.setOtherColor(0);
                        binding.brushText.setText("Erase");
                        binding.brushIndicator.setText("Erase");
                        return;
                    // Original tool: the same steps as erase, except that the untouched
                    // originalBitmap becomes the base bitmap and the tab label reads Brush.
                    case R.id.pcb_btncoriginal:
                        binding.colorSizeSeekLay.setVisibility(View.VISIBLE);
                        binding.opacityIndicator.setVisibility(View.GONE);
                        binding.opacityText.setVisibility(View.GONE);
                        binding.opacityBottomTextLay.setVisibility(View.GONE);
                        binding.colorOpacitySeekLay.setVisibility(View.GONE);
                        binding.opacityText.setTextColor(getResources().getColor(R.color.seekbar_subtext_unpress));
                        binding.brushIndicator.setVisibility(View.VISIBLE);
                        binding.brushText.setTextColor(getResources().getColor(R.color.seekbar_subtext_press));
                        this.isPanelVisible = true;
                        this.isColorApplied = false;
                        Car_CustomClrSplashView splashView = binding.drawingView;
                        splashView.baseBitmap = originalBitmap;
                        splashView.viewMatrix.getValues(splashView.matrixValues);
                        binding.drawingView.resetPaths();
                        binding.drawingView.setOtherColor(0);
                        binding.brushText.setText("Brush");
                        binding.brushIndicator.setText("Brush");
                        return;
                    case R.id.pcb_btncsplashback:
                        // Uses the same dispatcher that the BackPressCallback was added to in
                        // onCreate, so this button and that callback share one back path.
                        getBackDispatcher().onBackPressed();
                        return;
                    case R.id.pcb_btncsplashdone:
                        // The result travels back through Car_SecondEditing_Screen's static
                        // originalBitmap, the same field that onCreate read from. The Intent
                        // passed to setResult carries no data, and -1 is Activity.RESULT_OK.
                        Car_SecondEditing_Screen.originalBitmap = binding.drawingView.resultBitmap;
                        setResult(-1, new Intent());
                        finish();
                        return;
                    case R.id.pcb_btncuttingreset:
                        Dialog dialog = new Dialog(this);
                        // Feature 1 is Window.FEATURE_NO_TITLE and has to be requested before
                        // setContentView. The ColorDrawable(0) background is transparent, so only
                        // the inflated layout is visible.
                        dialog.requestWindowFeature(1);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCancelable(true);
                        // Both buttons get a DialogClickListener holding this activity and the
                        // dialog; only the trailing code differs, 0 for confirm and 1 for cancel.
                        ConfirmDialogBinding resetBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
                        dialog.setContentView((RelativeLayout) resetBinding.root);
                        ((MyPalanquin_RegularTextView) resetBinding.messageText).setText("Do you want to reset photo?");
                        ((MyPalanquin_MediumTextView) resetBinding.confirmButton).setOnClickListener(new DialogClickListener(this, dialog, 0));
                        ((MyPalanquin_MediumTextView) resetBinding.cancelButton).setOnClickListener(new DialogClickListener(this, dialog, 1));
                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                        // A dim amount of 0.98 nearly blacks out the screen behind the dialog. The
                        // changed attributes are passed along with the dialog to
                        // DialogUtils.showWithAttributes.
                        attributes.dimAmount = 0.98f;
                        DialogUtils.showWithAttributes(dialog, attributes);
                        return;
                    // Any other ID lands here and does nothing. This includes the tools panel
                    // itself, which has this activity as click listener but no case of its own.
                    default:
                        return;
                }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent, every required view is checked, and only then
        // is the layout set as content view.
        View view = getLayoutInflater().inflate(R.layout.car_clrsplash_screen, null, false);
        // i always holds the ID of the view currently being looked up, so when a lookup returns
        // null, the exception at the end names that view. csplash_bottom, pbc_tv_title and
        // top_colorsplash are checked for presence but not kept.
        int i = R.id.BrushTxt;
        MyPalanquin_MediumTextView brushText = (MyPalanquin_MediumTextView) ActivityHelper.findView(view, R.id.BrushTxt);
        if (brushText != null) {
            i = R.id.Brushindicator;
            MyPalanquin_MediumTextView brushIndicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(view, R.id.Brushindicator);
            if (brushIndicator != null) {
                i = R.id.colorOpacitySeekLay;
                LinearLayout colorOpacitySeekLay = (LinearLayout) ActivityHelper.findView(view, R.id.colorOpacitySeekLay);
                if (colorOpacitySeekLay != null) {
                    i = R.id.colorSizeSeekLay;
                    LinearLayout colorSizeSeekLay = (LinearLayout) ActivityHelper.findView(view, R.id.colorSizeSeekLay);
                    if (colorSizeSeekLay != null) {
                        i = R.id.csplash_bottom;
                        if (((LinearLayout) ActivityHelper.findView(view, R.id.csplash_bottom)) != null) {
                            i = R.id.opacityTxt;
                            MyPalanquin_MediumTextView opacityText = (MyPalanquin_MediumTextView) ActivityHelper.findView(view, R.id.opacityTxt);
                            if (opacityText != null) {
                                i = R.id.opacitybottomtextlay;
                                RelativeLayout opacityBottomTextLay = (RelativeLayout) ActivityHelper.findView(view, R.id.opacitybottomtextlay);
                                if (opacityBottomTextLay != null) {
                                    i = R.id.opacityindicator;
                                    MyPalanquin_MediumTextView opacityIndicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(view, R.id.opacityindicator);
                                    if (opacityIndicator != null) {
                                        i = R.id.original_close;
                                        ImageView originalClose = (ImageView) ActivityHelper.findView(view, R.id.original_close);
                                        if (originalClose != null) {
                                            i = R.id.pbc_tv_title;
                                            if (((MyPalanquin_SemiboldTextView) ActivityHelper.findView(view, R.id.pbc_tv_title)) != null) {
                                                i = R.id.pcb_brushsize_sb_txt;
                                                MyRoboto_RegularTextView brushSizeText = (MyRoboto_RegularTextView) ActivityHelper.findView(view, R.id.pcb_brushsize_sb_txt);
                                                if (brushSizeText != null) {
                                                    i = R.id.pcb_btnccolor;
                                                    ImageView btnCcolor = (ImageView) ActivityHelper.findView(view, R.id.pcb_btnccolor);
                                                    if (btnCcolor != null) {
                                                        i = R.id.pcb_btncerase;
                                                        ImageView btnCerase = (ImageView) ActivityHelper.findView(view, R.id.pcb_btncerase);
                                                        if (btnCerase != null) {
                                                            i = R.id.pcb_btncoriginal;
                                                            ImageView btnCoriginal = (ImageView) ActivityHelper.findView(view, R.id.pcb_btncoriginal);
                                                            if (btnCoriginal != null) {
                                                                i = R.id.pcb_btncsplashback;
                                                                ImageView btnCsplashBack = (ImageView) ActivityHelper.findView(view, R.id.pcb_btncsplashback);
                                                                if (btnCsplashBack != null) {
                                                                    i = R.id.pcb_btncsplashdone;
                                                                    ImageView btnCsplashDone = (ImageView) ActivityHelper.findView(view, R.id.pcb_btncsplashdone);
                                                                    if (btnCsplashDone != null) {
                                                                        i = R.id.pcb_btncuttingreset;
                                                                        ImageView btnCuttingReset = (ImageView) ActivityHelper.findView(view, R.id.pcb_btncuttingreset);
                                                                        if (btnCuttingReset != null) {
                                                                            i = R.id.pcb_coloradjustlay;
                                                                            LinearLayout colorAdjustLay = (LinearLayout) ActivityHelper.findView(view, R.id.pcb_coloradjustlay);
                                                                            if (colorAdjustLay != null) {
                                                                                i = R.id.pcb_coloropacity_sb_txt;
                                                                                MyRoboto_RegularTextView colorOpacityText = (MyRoboto_RegularTextView) ActivityHelper.findView(view, R.id.pcb_coloropacity_sb_txt);
                                                                                if (colorOpacityText != null) {
                                                                                    i = R.id.pcb_drawingImageView;
                                                                                    Car_CustomClrSplashView drawingView = (Car_CustomClrSplashView) ActivityHelper.findView(view, R.id.pcb_drawingImageView);
                                                                                    if (drawingView != null) {
                                                                                        i = R.id.pcb_magnifyingView;
                                                                                        Car_PaintBrushView magnifyingView = (Car_PaintBrushView) ActivityHelper.findView(view, R.id.pcb_magnifyingView);
                                                                                        if (magnifyingView != null) {
                                                                                            i = R.id.pcb_seekbrushsize;
                                                                                            SeekBar seekBrushSize = (SeekBar) ActivityHelper.findView(view, R.id.pcb_seekbrushsize);
                                                                                            if (seekBrushSize != null) {
                                                                                                i = R.id.pcb_seekcoloropacity;
                                                                                                SeekBar seekColorOpacity = (SeekBar) ActivityHelper.findView(view, R.id.pcb_seekcoloropacity);
                                                                                                if (seekColorOpacity != null) {
                                                                                                    i = R.id.top_colorsplash;
                                                                                                    if (((AppBarLayout) ActivityHelper.findView(view, R.id.top_colorsplash)) != null) {
                                                                                                        // Reached only when every lookup has succeeded. The
                                                                                                        // layout root must be a ConstraintLayout, or this
                                                                                                        // cast throws.
                                                                                                        ConstraintLayout csplashLay = (ConstraintLayout) view;
                                                                                                        binding = new ClrSplashState(csplashLay, brushText, brushIndicator, colorOpacitySeekLay, colorSizeSeekLay, opacityText, opacityBottomTextLay, opacityIndicator, originalClose, brushSizeText, btnCcolor, btnCerase, btnCoriginal, btnCsplashBack, btnCsplashDone, btnCuttingReset, colorAdjustLay, colorOpacityText, drawingView, magnifyingView, seekBrushSize, seekColorOpacity);
                                                                                                        setContentView(csplashLay);
                                                                                                        new PrefsHelper(this);
                                                                                                        getBackDispatcher().addCallback(this, new BackPressCallback(this, true, 3));
                                                                                                        // The tools panel starts closed on each visit.
                                                                                                        isPanelVisible = false;
                                                                                                        // Precondition:
                                                                                                        // Car_SecondEditing_Screen.originalBitmap must
                                                                                                        // already be set, or getWidth throws. The same
                                                                                                        // bitmap object is kept here, not a copy of it.
                                                                                                        Bitmap bitmap = Car_SecondEditing_Screen.originalBitmap;
                                                                                                        originalBitmap = bitmap;
                                                                                                        // Grayscale copy of the source photo
                                                                                                        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                                                                                        Canvas canvas = new Canvas(createBitmap);
                                                                                                        Paint paint = new Paint();
                                                                                                        ColorMatrix colourMatrix = new ColorMatrix();
                                                                                                        // Saturation 0 turns every pixel gray while keeping
                                                                                                        // its alpha. Drawing at (0, 0) into a same-size
                                                                                                        // ARGB_8888 bitmap then gives a pixel-aligned gray
                                                                                                        // copy of the photo.
                                                                                                        colourMatrix.setSaturation(0.0f);
                                                                                                        paint.setColorFilter(new ColorMatrixColorFilter(colourMatrix));
                                                                                                        canvas.drawBitmap(originalBitmap, 0.0f, 0.0f, paint);
                                                                                                        grayBitmap = createBitmap;
                                                                                                        // Each max is set before its progress because
                                                                                                        // setProgress clamps the value to the max in force
                                                                                                        // at that moment.
                                                                                                        binding.seekColorOpacity.setMax(140);
                                                                                                        binding.seekColorOpacity.setProgress(this.opacity);
                                                                                                        binding.seekBrushSize.setMax(150);
                                                                                                        // The brush slider starts at the drawing view's
                                                                                                        // current brushSize, mapped back through the
                                                                                                        // sizeScale and plus-50 of onProgressChanged.
                                                                                                        binding.seekBrushSize.setProgress((int) (binding.drawingView.brushSize * binding.drawingView.sizeScale) - 50);
                                                                                                        // Set by hand here because the slider listeners are
                                                                                                        // attached only further down, so the setProgress
                                                                                                        // calls above never reached onProgressChanged.
                                                                                                        binding.magnifyingView.setShapeRadiusRatio(((float) (binding.seekBrushSize.getProgress() + 50)) / binding.drawingView.sizeScale);
                                                                                                        // All buttons, both tab labels and the tools panel
                                                                                                        // share this activity as click listener, and onClick
                                                                                                        // tells them apart by view ID.
                                                                                                        binding.originalClose.setOnClickListener(this);
                                                                                                        binding.btnCsplashDone.setOnClickListener(this);
                                                                                                        binding.btnCsplashBack.setOnClickListener(this);
                                                                                                        binding.btnCuttingReset.setOnClickListener(this);
                                                                                                        binding.btnCoriginal.setOnClickListener(this);
                                                                                                        binding.btnCerase.setOnClickListener(this);
                                                                                                        binding.opacityText.setOnClickListener(this);
                                                                                                        binding.brushText.setOnClickListener(this);
                                                                                                        binding.colorAdjustLay.setOnClickListener(this);
                                                                                                        binding.btnCcolor.setOnClickListener(this);
                                                                                                        binding.seekBrushSize.setOnSeekBarChangeListener(this);
                                                                                                        binding.seekColorOpacity.setOnSeekBarChangeListener(this);
                                                                                                        clearWorkDirectory();
                                                                                                        binding.drawingView.initDrawing();
                                                                                                        // An intro dialog is shown on every onCreate. It is
                                                                                                        // built like the reset dialog, with a single OK
                                                                                                        // button that uses DialogClickListener code 4.
                                                                                                        Dialog dialog = new Dialog(this);
                                                                                                        dialog.requestWindowFeature(1);
                                                                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                                                                        dialog.setCancelable(true);
                                                                                                        ClrSplashDialogBinding introBinding = ClrSplashDialogBinding.inflate(getLayoutInflater());
                                                                                                        dialog.setContentView(introBinding.root);
                                                                                                        introBinding.messageText.setText("Drag your finger on photo to apply color splash effect on photo.");
                                                                                                        introBinding.okButton.setOnClickListener(new DialogClickListener(this, dialog, 4));
                                                                                                        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                                                                                                        attributes.dimAmount = 0.98f;
                                                                                                        DialogUtils.showWithAttributes(dialog, attributes);
                                                                                                        // These repeat, for both sliders, the calls made in
                                                                                                        // onProgressChanged, since that method did not run
                                                                                                        // for the initial setProgress values.
                                                                                                        ja1.k(binding.seekBrushSize.getProgress(), 100, binding.seekBrushSize.getMax(), new StringBuilder(), "%", binding.brushSizeText);
                                                                                                        ja1.k(binding.seekColorOpacity.getProgress(), 100, binding.seekColorOpacity.getMax(), new StringBuilder(), "%", binding.colorOpacityText);
                                                                                                        return;
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns i into the name of
        // that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Back: asks before leaving; yes returns without a result, no stays.
     */
    public void showExitDialog() {
        // Built like the reset dialog in onClick: no title, transparent window, cancelable, and a
        // 0.98 dim.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        ConfirmDialogBinding exitBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
        dialog.setContentView(exitBinding.root);
        exitBinding.messageText.setText("Do you want to exit without saving?");
        // Confirm uses DialogClickListener code 2 and cancel uses code 3, with the same activity
        // and dialog.
        exitBinding.confirmButton.setOnClickListener(new DialogClickListener(this, dialog, 2));
        exitBinding.cancelButton.setOnClickListener(new DialogClickListener(this, dialog, 3));
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0.98f;
        DialogUtils.showWithAttributes(dialog, attributes);
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener. All slider work happens in onProgressChanged,
     * so the start of a drag does nothing.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Nothing is committed when a drag ends, because each progress change has already been applied
     * as it happened.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
