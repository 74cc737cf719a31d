/*
 * Runs the first editing step for a cut-out car image. onCreate shows originalBitmap, taken from
 * Car_EraseImg_Screen.erasedBitmap, and the user can then flip it, send it to the erase, cut and
 * background screens, add stickers and text, and set opacity, brightness, contrast and saturation.
 * onClick keeps the bottom panels exclusive through editMode, stickersVisible and the pressed look
 * of their buttons. binding and originalBitmap are static and assigned in onCreate, so any reader
 * of them depends on onCreate having run. The done button draws the canvas into resultBitmap,
 * opens Car_SecondEditing_Screen and finishes.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordavio.carphotobackgroundedit.ImageStickerClass.StickerView;
import com.dordavio.carphotobackgroundedit.Library.ColorSlider;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import base.ScreenHolder;

import bindings.DialogBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import editor.AddTextClickListener;
import app.editor.AdFieldClearer;
import app.editor.AdFieldSetter;
import app.editor.EditorTaskRunnable;
import app.editor.FirstEditingDialogClickListener;
import app.editor.FirstEditingDismissListener;
import app.editor.ImageLoadCallback;
import app.editor.ItemAdapter;
import app.editor.TextColorListener;
import app.editor.StickerTouchListener;
import app.editor.StringComparator;
import app.editor.TextArtView;

import util.ActivityHelper;

import databinding.EditorViews2;

import backpress.BackPressCallback;

import dialogs.DialogUtils;

import prefs.PrefsHelper;

/**
 * One instance serves as the click listener for every button and panel registered in onCreate and
 * as the change listener for all four seek bars. Both callbacks branch on the view id, so a view
 * only gets behaviour here if its id has a case in onClick, onProgressChanged or
 * onStopTrackingTouch.
 */
public class Car_FirstEditing_Screen extends ScreenHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Assigned only in the done branch of onClick, to the drawing of main_rel taken just before
     * Car_SecondEditing_Screen starts. It is static, so it outlives this activity, which calls
     * finish() right after setting it.
     */
    public static Bitmap resultBitmap;
    /**
     * The unadjusted image. onCreate takes the reference from Car_EraseImg_Screen.erasedBitmap,
     * and each flip replaces it with a mirrored bitmap. Flip reads this field, not what
     * mainimgedit currently shows, and then has reapplyAdjustments run brightness, contrast and
     * saturation again on the new image.
     */
    public static Bitmap originalBitmap;
    /**
     * Holds every view found in onCreate. Every click and seek-bar handler here reads its views
     * through it, so none of them may run before onCreate assigns it. onCreate also stores the
     * same object in fsevBinding.
     */
    public static EditorViews2 binding;
    /** The same binding, under the name the adjustment worker reads. */
    public static EditorViews2 fsevBinding;
    /** Read by ImageLoadCallback; both of its values show the result the same way. */
    public static int defaultStyle;
    /**
     * Static. Most branches null-check it before hiding the keyboard through its window token.
     * showAddTextDialog reads it without a check when isEditingText is true, so whatever sets
     * isEditingText must set this field first.
     */
    public static TextArtView activeTextView;
    public int selectedPosition = -1;
    /**
     * One color per entry of R.array.colorcode, in array order, parsed in onCreate. For example,
     * an entry "#FF0000" becomes 0xFFFF0000, because a six-digit form is read as fully opaque.
     * Color.parseColor throws on an entry it cannot parse, and that would end onCreate. The array
     * is handed to colorHpicker.
     */
    public int[] colorPalette;
    /**
     * Final and refilled in place by loadStickers. The list object given to stickerAdapter in
     * onCreate is therefore the same one that each later load clears and fills, and
     * stickerAdapter.refresh() is called after every load.
     */
    public final ArrayList<String> stickerPaths;
    /**
     * Cleared together with stickerPaths at the start of each loadStickers call.
     */
    public final ArrayList<String> fileList;
    /**
     * True while the edit tool row (imgedtlay) is open. btnimgedit flips it. Every other panel
     * button sets it false, hides the row and shows the unpressed edit icon.
     */
    public boolean editMode = false;
    /**
     * True while the sticker row is open. btnimgsticker flips it, and each opening re-reads the
     * sticker folder. The other panel buttons set it false and hide the row.
     */
    public boolean stickersVisible = false;
    /**
     * When true, showAddTextDialog fills its field with the text of activeTextView and puts the
     * cursor after the last character. Nothing in this class sets it, so a dialog opened from
     * btnimgcolor starts empty unless other code set the flag.
     */
    public boolean isEditingText = false;
    /**
     * Stays null until an ad is loaded. The background button shows it only when non-null.
     * onResume starts a new load request on each resume, with the result going to AdFieldSetter.
     */
    public InterstitialAd interstitialAd;
    public int selectedItem = -1;
    public final int mode;
    /**
     * Built in onCreate on stickerPaths with tag 1. The typeface list uses the same adapter class
     * with tag 0.
     */
    public ItemAdapter stickerAdapter;
    /**
     * Built in onCreate from the StartActivityForResult contract. The erase, cut and background
     * branches launch through it, each passing an ImageLoadCallback whose tag is 1, 2 or 0, and
     * each sets launchingActivity first.
     */
    public b0_2 resultLauncher;
    /**
     * Alpha for mainimgedit on the 0 to 255 scale that ImageView.setAlpha(int) uses. It matches
     * the maximum of 255 that onCreate gives sb_opalpha. It starts at 255, fully opaque, and a bar
     * position of 128 shows the image at about half strength.
     */
    public int opacity = 255;
    public Bitmap cachedBitmap;
    public ArrayList itemList;
    /**
     * Scanned by the done button, which casts each element to TextArtView. Anything else added to
     * this list would throw ClassCastException there.
     */
    public ArrayList textViews;
    public GPUImage gpuImage;
    /**
     * Field initializers, such as lastClickTime = 0 declared below, run before this body even
     * though they appear after it in the file. The final fields handler, typefaces and
     * colorListener have no initializer, so each must be assigned here exactly once.
     */
    public Car_FirstEditing_Screen() {
        this.mode = 1;
        this.stickerPaths = new ArrayList<>();
        this.fileList = new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread that creates the activity.
        this.handler = new Handler();
        this.typefaces = new ArrayList<>();
        this.doneClicked = false;
        // Receives this activity before construction has finished. onCreate later attaches it to
        // colorHpicker.
        this.colorListener = new TextColorListener(this);
    }
    public final Handler handler;
    public ItemAdapter typefaceAdapter;
    /**
     * Filled in onCreate in the order File.listFiles returns the font files, which File does not
     * guarantee. Unlike stickerPaths, this list is not sorted.
     */
    public final ArrayList typefaces;
    /**
     * elapsedRealtime in milliseconds of the last done tap that got through. Taps that are dropped
     * within the one-second window leave it unchanged.
     */
    public long lastClickTime = 0;
    /**
     * Set true on the first accepted done tap. From then on, a tap less than 1000 ms after the
     * last accepted one is dropped.
     */
    public boolean doneClicked;
    public final TextColorListener colorListener;

    /**
     * Static. Set true just before each launch through resultLauncher and never reset in this
     * class.
     */
    public static boolean launchingActivity = false;

    /**
     * Builds the add-text dialog from dialog_add_text. It needs three views in that layout,
     * EditText_Custom, text_ADD and text_close, and throws if any is missing. The add button's
     * listener gets the dialog and its binding. The close button's listener gets the dialog and
     * tag 2.
     */
    public final void showAddTextDialog(Activity activity) {
        // Neither setContentView nor the lookups below need the dialog shown yet, so it can be
        // configured fully first.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the inflated layout's own shapes show, with
        // no default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot close the dialog, so it closes only through its own
        // buttons.
        dialog.setCancelable(false);
        // Inflated with a null parent and attachToRoot false, so the view stays free until
        // setContentView gives it to the dialog.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_add_text, null, false);
        // i always holds the id being looked up at that moment, so the exception at the end names
        // the first view that is missing.
        int i = R.id.EditText_Custom;
        EditText text_edit = (EditText) ActivityHelper.findView(inflate, R.id.EditText_Custom);
        if (text_edit != null) {
            i = R.id.text_ADD;
            ImageView text_add = (ImageView) ActivityHelper.findView(inflate, R.id.text_ADD);
            if (text_add != null) {
                i = R.id.text_close;
                ImageView text_close = (ImageView) ActivityHelper.findView(inflate, R.id.text_close);
                if (text_close != null) {
                    DialogBinding binding = new DialogBinding((LinearLayout) inflate, text_edit, text_add, text_close, 12);
                    dialog.setContentView((LinearLayout) inflate);
                    // A final copy of the field, kept for the prefill branch below.
                    final EditText editText = text_edit;
                    // Focus goes to the text field before the dialog appears, so typing lands in
                    // it at once.
                    text_edit.requestFocus();
                    dialog.getWindow().setSoftInputMode(4);
                    // When editing, the current text is loaded and the cursor goes after its last
                    // character. For "Hello" the selection is set to index 5.
                    if (isEditingText) {
                        editText.setText(activeTextView.getstring().toString());
                        editText.setSelection(activeTextView.getstring().toString().length());
                    }
                    text_add.setOnClickListener(new AddTextClickListener(this, binding, dialog));
                    ((ImageView) binding.closeButton).setOnClickListener(new FirstEditingDialogClickListener(this, dialog, 2));
                    // The dim amount is on a 0 to 1 scale, so 0.98 darkens the screen behind
                    // almost completely. DialogUtils.applyAttributes receives the dialog together
                    // with these edited attributes.
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.dimAmount=0.98f;
                    DialogUtils.applyAttributes(dialog, lp);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the "package:type/entry"
        // form, so a missing close button reports
        // "com.dordavio.carphotobackgroundedit:id/text_close".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * A packfile that names no directory gives an empty list. Both lists are cleared first, so
     * repeated calls
     * (from onCreate and on each sticker-panel open) replace the contents instead of appending
     * duplicates.
     */
    public final void loadStickers(String packfile) {
        // Both lists are cleared before the folder is read, so a reload from the sticker button
        // replaces the earlier contents.
        this.fileList.clear();
        this.stickerPaths.clear();
        // The path is only wrapped here. Whether the folder exists is first seen through the
        // listFiles result below.
        File folder = new File(packfile);
        File[] listOfFiles = folder.listFiles();
        // listFiles() is null when the folder is missing (data not unpacked yet): no stickers.
        for (int i = 0; listOfFiles != null && i < listOfFiles.length; i++) {
            // Absolute paths are stored, and every entry listFiles returns is taken, subfolders
            // included.
            this.stickerPaths.add(listOfFiles[i].getAbsolutePath());
        }
        // Sorting after the fill gives the adapter an order that does not depend on listFiles,
        // which has no fixed order.
        Collections.sort(this.stickerPaths, new StringComparator(1));
    }

    // Deselects every text view on the canvas and hides the keyboard.
    public final void deselectTextViews() {
        // The child count is read once. The loop only deselects views and never adds or removes
        // children, so the count stays valid.
        int count = binding.mainRel.getChildCount();
        for (int i = 0; i < count; i++) {
            // Only TextArtView children are touched. Sticker and image views in main_rel are
            // skipped.
            if (binding.mainRel.getChildAt(i) instanceof TextArtView) {
                ((TextArtView) findViewById(binding.mainRel.getChildAt(i).getId())).deselect();
                // getCurrentFocus() returns null when nothing has focus, and the catch absorbs the
                // resulting exception. The hide runs once per text view. With no text views on the
                // canvas the keyboard is not hidden here, which is why callers also hide it
                // through activeTextView.
                try {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Branches on the clicked view's id and has no default. Registered views without a case,
     * fontlay and imgadjstlay, do nothing here. Their listener still makes them clickable, so taps
     * on those panels are consumed and do not reach the canvas below.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each of the four adjustment labels works as a tab. The tapped one shows its
            // indicator and seek row and takes the pressed text color, and the other three are
            // hidden and take the unpressed color. Exactly one seek row is visible after any of
            // these four cases.
            case R.id.adjustBrightnessTxt:
                binding.adjustBrightnessindicator.setVisibility(View.VISIBLE);
                binding.adjustBrightnessSeekLay.setVisibility(View.VISIBLE);
                binding.adjustBrightnessTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                binding.adjustOpacityindicator.setVisibility(View.GONE);
                binding.adjustOpacitySeekLay.setVisibility(View.GONE);
                binding.adjustOpacityTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustContrastindicator.setVisibility(View.GONE);
                binding.adjustContrastSeekLay.setVisibility(View.GONE);
                binding.adjustContrastTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustSaturationindicator.setVisibility(View.GONE);
                binding.adjustSaturationSeekLay.setVisibility(View.GONE);
                binding.adjustSaturationTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            case R.id.adjustContrastTxt:
                binding.adjustContrastindicator.setVisibility(View.VISIBLE);
                binding.adjustContrastSeekLay.setVisibility(View.VISIBLE);
                binding.adjustContrastTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                binding.adjustBrightnessindicator.setVisibility(View.GONE);
                binding.adjustBrightnessSeekLay.setVisibility(View.GONE);
                binding.adjustBrightnessTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustOpacityindicator.setVisibility(View.GONE);
                binding.adjustOpacitySeekLay.setVisibility(View.GONE);
                binding.adjustOpacityTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustSaturationindicator.setVisibility(View.GONE);
                binding.adjustSaturationSeekLay.setVisibility(View.GONE);
                binding.adjustSaturationTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            // The opacity row holds sb_opalpha, which changes the image as the bar moves. The
            // other three rows change the image only when the finger is lifted.
            case R.id.adjustOpacityTxt:
                binding.adjustOpacityindicator.setVisibility(View.VISIBLE);
                binding.adjustOpacitySeekLay.setVisibility(View.VISIBLE);
                binding.adjustOpacityTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                binding.adjustBrightnessindicator.setVisibility(View.GONE);
                binding.adjustBrightnessSeekLay.setVisibility(View.GONE);
                binding.adjustBrightnessTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustContrastindicator.setVisibility(View.GONE);
                binding.adjustContrastSeekLay.setVisibility(View.GONE);
                binding.adjustContrastTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustSaturationindicator.setVisibility(View.GONE);
                binding.adjustSaturationSeekLay.setVisibility(View.GONE);
                binding.adjustSaturationTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            case R.id.adjustSaturationTxt:
                binding.adjustSaturationindicator.setVisibility(View.VISIBLE);
                binding.adjustSaturationSeekLay.setVisibility(View.VISIBLE);
                binding.adjustSaturationTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                binding.adjustContrastindicator.setVisibility(View.GONE);
                binding.adjustContrastSeekLay.setVisibility(View.GONE);
                binding.adjustContrastTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustBrightnessindicator.setVisibility(View.GONE);
                binding.adjustBrightnessSeekLay.setVisibility(View.GONE);
                binding.adjustBrightnessTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                binding.adjustOpacityindicator.setVisibility(View.GONE);
                binding.adjustOpacitySeekLay.setVisibility(View.GONE);
                binding.adjustOpacityTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                return;
            // Only the panel is hidden. btnimgadjust keeps its pressed background until another
            // panel button clears it.
            case R.id.adjust_close:
                binding.imgadjstlay.setVisibility(View.GONE);
                return;
            // Opens the adjustment panel every time rather than toggling it, unlike the edit and
            // sticker buttons. Sticker handles, text selection, the font row, the edit row and the
            // sticker row are all closed first.
            case R.id.btnimgadjust:
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
                deselectTextViews();
                binding.fontlay.setVisibility(View.GONE);
                // The keyboard is hidden through the active text view's own window token. The hide
                // inside deselectTextViews depends on current focus and may not run.
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                // Clears the pressed look of the text button. Setting color 0 makes the background
                // fully transparent.
                binding.btnimgcolor.setBackgroundColor(0);
                editMode = false;
                binding.imgedtlay.setVisibility(View.GONE);
                binding.btnimgedit.setImageResource(R.drawable.edit_unpress);
                binding.btnimgedit.setBackgroundColor(0);
                stickersVisible = false;
                binding.stickerlay.setVisibility(View.GONE);
                binding.btnimgsticker.setImageResource(R.drawable.stickers_unpress);
                binding.btnimgsticker.setBackgroundColor(0);
                binding.imgadjstlay.setVisibility(View.VISIBLE);
                binding.btnimgadjust.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                return;
            // Closes every panel and clears text and sticker selection before handing off to
            // Car_Background_Screen. Its result is routed to ImageLoadCallback with tag 0.
            case R.id.btnimgbackgroung:
                deselectTextViews();
                binding.fontlay.setVisibility(View.GONE);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
                editMode = false;
                binding.imgedtlay.setVisibility(View.GONE);
                binding.btnimgedit.setImageResource(R.drawable.edit_unpress);
                binding.btnimgedit.setBackgroundColor(0);
                binding.imgadjstlay.setVisibility(View.GONE);
                binding.btnimgadjust.setBackgroundColor(0);
                stickersVisible = false;
                binding.stickerlay.setVisibility(View.GONE);
                binding.btnimgsticker.setImageResource(R.drawable.stickers_unpress);
                binding.btnimgsticker.setBackgroundColor(0);
                Intent intent = new Intent(Car_FirstEditing_Screen.this, Car_Background_Screen.class);
                launchingActivity = true;
                // The screen is launched first, and the interstitial, when one is loaded, is then
                // shown on top of it.
                resultLauncher.x(intent, new ImageLoadCallback(this, 0));
                // When no ad has been loaded yet, the background screen opens without one. After
                // show(), the full-screen callback is set to AdFieldClearer.
                if (interstitialAd != null) {
                    interstitialAd.show(this);
                    interstitialAd.setFullScreenContentCallback(new AdFieldClearer(this, 0));
                }
                return;
            // Marks the text button pressed and opens the add-text dialog. Unlike the other panel
            // buttons, it does not deselect text views or hide the keyboard first.
            case R.id.btnimgcolor:
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
                editMode = false;
                binding.imgedtlay.setVisibility(View.GONE);
                binding.btnimgedit.setImageResource(R.drawable.edit_unpress);
                binding.btnimgedit.setBackgroundColor(0);
                binding.imgadjstlay.setVisibility(View.GONE);
                binding.btnimgadjust.setBackgroundColor(0);
                stickersVisible = false;
                binding.stickerlay.setVisibility(View.GONE);
                binding.btnimgsticker.setImageResource(R.drawable.stickers_unpress);
                binding.btnimgsticker.setBackgroundColor(0);
                binding.fontlay.setVisibility(View.GONE);
                // The pressed color stays on the text button after the dialog closes, until
                // another panel button sets it back to 0.
                binding.btnimgcolor.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                showAddTextDialog(Car_FirstEditing_Screen.this);
                return;
            // Closes the other panels, then toggles the edit row. The pressed icon and background
            // follow editMode.
            case R.id.btnimgedit:
                deselectTextViews();
                binding.fontlay.setVisibility(View.GONE);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
                binding.btnimgcolor.setBackgroundColor(0);
                binding.imgadjstlay.setVisibility(View.GONE);
                binding.btnimgadjust.setBackgroundColor(0);
                stickersVisible = false;
                binding.stickerlay.setVisibility(View.GONE);
                binding.btnimgsticker.setImageResource(R.drawable.stickers_unpress);
                binding.btnimgsticker.setBackgroundColor(0);
                // For example, the first tap turns editMode from false to true and shows the row,
                // and the next tap turns it back to false and hides it. Another panel button in
                // between also resets it to false.
                if (!editMode) {
                    editMode = true;
                    binding.imgedtlay.setVisibility(View.VISIBLE);
                    binding.btnimgedit.setImageResource(R.drawable.edit_press);
                    binding.btnimgedit.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    return;
                }
                editMode = false;
                binding.imgedtlay.setVisibility(View.GONE);
                binding.btnimgedit.setImageResource(R.drawable.edit_unpress);
                binding.btnimgedit.setBackgroundColor(0);
                return;
            // Sends the on-screen back arrow through the same dispatcher that received the
            // BackPressCallback added in onCreate, so it takes the same path as the system back
            // action.
            case R.id.btnimgeditback:
                backDispatcher().onBackPressed();
                return;
            // Opens the free-hand cut screen. Its result goes to ImageLoadCallback with tag 2.
            case R.id.btnimgeditcut:
                Intent intent2 = new Intent(Car_FirstEditing_Screen.this, Car_FreeHandCut_Screen.class);
                launchingActivity = true;
                resultLauncher.x(intent2, new ImageLoadCallback(this, 2));
                return;
            // Turns the canvas into a single bitmap for the next screen. Text editing is closed,
            // placeholder text is blanked and sticker handles are hidden first, so none of them
            // appears in the saved image.
            case R.id.btnimgeditdone:
                // ignore a repeated tap within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    if (doneClicked) {
                        return;
                    }
                }
                // Only accepted taps update the time, so a run of quick repeats does not push the
                // window forward.
                lastClickTime = SystemClock.elapsedRealtime();
                doneClicked = true;
                binding.fontlay.setVisibility(View.GONE);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                deselectTextViews();
                // Cleared before the snapshot and before this screen finishes.
                Car_Main_Screen.hasPendingResult = false;

                // Each text that still reads "Double Tap To Enter Text", in any letter case, is
                // replaced by a single space, so the placeholder does not appear in the snapshot.
                for (int i = 0; i < textViews.size(); i++) {
                    if (((TextArtView) textViews.get(i)).getstring().equalsIgnoreCase("Double Tap To Enter Text")) {
                        ((TextArtView) textViews.get(i)).setstring(" ");
                    }
                }

                // Sticker border and control icons are turned off before the canvas is drawn into
                // the cache, so they do not appear in resultBitmap.
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
                // postInvalidate only schedules a redraw. buildDrawingCache then draws main_rel at
                // once with its current state.
                binding.mainRel.postInvalidate();
                binding.mainRel.setDrawingCacheEnabled(true);
                binding.mainRel.buildDrawingCache();
                // The bitmap is made from the cache before destroyDrawingCache releases the cache,
                // and its size is that of main_rel.
                Bitmap bitmapSave = Bitmap.createBitmap(binding.mainRel.getDrawingCache());
                binding.mainRel.destroyDrawingCache();
                resultBitmap = bitmapSave;
                // finish() follows startActivity, so back from the next screen does not return
                // here.
                startActivity(new Intent(Car_FirstEditing_Screen.this, Car_SecondEditing_Screen.class));
                finish();
                return;
            // Opens the erase screen again. Its result goes to ImageLoadCallback with tag 1.
            case R.id.btnimgediterase:
                Intent intent3 = new Intent(Car_FirstEditing_Screen.this, Car_EraseImg_Screen.class);
                launchingActivity = true;
                resultLauncher.x(intent3, new ImageLoadCallback(this, 1));
                return;
            // Mirrors originalBitmap left to right and shows the result. preScale(-1, 1) negates
            // x, and createBitmap moves the output back into the same width and height. In a
            // 400-pixel-wide image, column 0 becomes column 399. The filter flag true smooths
            // sampling.
            case R.id.btnimgeditflip:
                Bitmap originalBitmap1 = originalBitmap;
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                originalBitmap1 = Bitmap.createBitmap(originalBitmap1, 0, 0, originalBitmap1.getWidth(), originalBitmap1.getHeight(), matrix, true);
                // The mirrored bitmap replaces the static field, so a second flip starts from it
                // and restores the first orientation.
                originalBitmap = originalBitmap1;
                binding.mainimgedit.setImageBitmap(originalBitmap1);
                // Brightness, contrast and saturation are applied to the mirrored image only when
                // cachedBitmap shows they were used before.
                reapplyAdjustments();
                return;
            // Closes the other panels, then toggles the sticker row. Each opening re-reads the
            // sticker folder, so stickers unpacked since the last opening appear.
            case R.id.btnimgsticker:
                deselectTextViews();
                binding.fontlay.setVisibility(View.GONE);
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                    deselectTextViews();
                }
                binding.btnimgcolor.setBackgroundColor(0);
                editMode = false;
                binding.imgedtlay.setVisibility(View.GONE);
                binding.btnimgedit.setImageResource(R.drawable.edit_unpress);
                binding.btnimgedit.setBackgroundColor(0);
                binding.imgadjstlay.setVisibility(View.GONE);
                binding.btnimgadjust.setBackgroundColor(0);
                // The reload and refresh happen before the row becomes visible, so the row shows
                // the current folder contents when it opens.
                if (!stickersVisible) {
                    loadStickers(this.getFilesDir() + "/CarAssetsData/Sticker");
                    stickerAdapter.refresh();
                    stickersVisible = true;
                    binding.stickerlay.setVisibility(View.VISIBLE);
                    binding.btnimgsticker.setImageResource(R.drawable.stickers_press);
                    binding.btnimgsticker.setBackgroundColor(this.getResources().getColor(R.color.whole_presscolor));
                    return;
                } else {
                    stickersVisible = false;
                    binding.stickerlay.setVisibility(View.GONE);
                    binding.btnimgsticker.setImageResource(R.drawable.stickers_unpress);
                    binding.btnimgsticker.setBackgroundColor(0);
                    return;
                }
            // Closes the font row and drops the text selection.
            case R.id.font_close:
                binding.fontlay.setVisibility(View.GONE);
                deselectTextViews();
                return;
            // A tap on empty canvas hides the keyboard, drops the text selection, closes the font
            // row and hides the sticker border and icons. Other panels stay as they are.
            case R.id.main_rel:
                if (activeTextView != null) {
                    ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(activeTextView.getWindowToken(), 0);
                }
                deselectTextViews();
                binding.fontlay.setVisibility(View.GONE);
                binding.imgStckview.setShowBorder(false);
                binding.imgStckview.setShowIcons(false);
        }
    }

    /**
     * Called on every step of a bar, including steps from setProgress in code. In onCreate, the
     * opacity bar gets setProgress before this listener is attached, so start-up does not come
     * through here.
     */
    @Override public final void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        switch (seekBar.getId()) {
            // The three image bars share one case. Each step refreshes all three labels, but the
            // image is left alone until the finger lifts in onStopTrackingTouch.
            case R.id.sb_bright:
            case R.id.sb_contrast:
            case R.id.sb_saturation:
                MyRoboto_RegularTextView brightnessText = binding.brightnessSbTxt;
                StringBuilder sb = new StringBuilder();
                ja1.k(binding.sbBright.getProgress(), 100, binding.sbBright.getMax(), sb, "%", brightnessText);
                MyRoboto_RegularTextView contrastText = binding.contrastSbTxt;
                StringBuilder sb2 = new StringBuilder();
                ja1.k(binding.sbContrast.getProgress(), 100, binding.sbContrast.getMax(), sb2, "%", contrastText);
                MyRoboto_RegularTextView saturationText = binding.saturationSbTxt;
                StringBuilder sb3 = new StringBuilder();
                ja1.k(binding.sbSaturation.getProgress(), 100, binding.sbSaturation.getMax(), sb3, "%", saturationText);
                int brightnessProgress = binding.sbBright.getProgress();
                int contrastProgress = binding.sbContrast.getProgress();
                int saturationProgress = binding.sbSaturation.getProgress();

                break;
            // Opacity is applied on every step. A value of 0 hides the image and 255 shows it
            // fully. Its label is refreshed from sb_opalpha, whose maximum is 255.
            case R.id.sb_opalpha:
                opacity = value;
                this.binding.mainimgedit.setAlpha(value);
                MyRoboto_RegularTextView opacityText = this.binding.opacitySbTxt;
                StringBuilder sb4 = new StringBuilder();
                ja1.k(binding.sbOpalpha.getProgress(), 100, binding.sbOpalpha.getMax(), sb4, "%", opacityText);
        }
    }

    /**
     * A new interstitial request starts on every resume, including the return from a screen opened
     * through resultLauncher.
     */
    @Override public final void onResume() {
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), new AdRequest.Builder().build(), new AdFieldSetter(this, 0));
        super.onResume();
    }

    /**
     * Runs whenever the screen leaves view, including while a screen opened through resultLauncher
     * covers it.
     */
    @Override public final void onStop() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        super.onStop();
    }

    /**
     * Flip, erase and cut replace originalBitmap. Once brightness, contrast or saturation have
     * been applied (cachedBitmap set), they are run again on the new image, so the bars still
     * tell what is shown.
     */
    public final void reapplyAdjustments() {
        // sb_bright is passed only because its id reaches the case shared by all three image bars.
        // The work done there reads all three bars, so the result is the same for any of them.
        if (cachedBitmap != null) {
            onStopTrackingTouch(binding.sbBright);
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The costly image work happens once, when the finger lifts, instead of on every step.
     * Releasing the opacity bar matches no case and does nothing more.
     */
    @Override public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_bright:
            case R.id.sb_contrast:
            case R.id.sb_saturation:
                MyRoboto_RegularTextView brightnessText = binding.brightnessSbTxt;
                StringBuilder sb = new StringBuilder();
                ja1.k(binding.sbBright.getProgress(), 100, binding.sbBright.getMax(), sb, "%", brightnessText);
                MyRoboto_RegularTextView contrastText = binding.contrastSbTxt;
                StringBuilder sb2 = new StringBuilder();
                ja1.k(binding.sbContrast.getProgress(), 100, binding.sbContrast.getMax(), sb2, "%", contrastText);
                MyRoboto_RegularTextView saturationText = binding.saturationSbTxt;
                StringBuilder sb3 = new StringBuilder();
                ja1.k(binding.sbSaturation.getProgress(), 100, binding.sbSaturation.getMax(), sb3, "%", saturationText);
                int brightnessProgress = binding.sbBright.getProgress();
                int contrastProgress = binding.sbContrast.getProgress();
                int saturationProgress = binding.sbSaturation.getProgress();
                // The progress dialog cannot be cancelled, so touches are blocked while
                // EditorTaskRunnable runs on its own thread with tag 3 and the dialog it receives.
                final Dialog progressDialog = ProgressDialog.show(this, "", "loading....", true);
                progressDialog.setCancelable(false);
                new Thread(new EditorTaskRunnable(this, 3, progressDialog)).start();
                // The dismiss listener is attached after the thread starts.
                progressDialog.setOnDismissListener(new FirstEditingDismissListener(this));
        }
    }

    /**
     * Inflates the layout, looks up each required view in a fixed chain, and throws naming the
     * first one missing. Only when all are present does it build binding, register the back
     * callback and result launcher, load colors, stickers and fonts, attach listeners and set the
     * first bar labels.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Inflated with no parent. The root is attached later by setContentView, once every lookup
        // has succeeded.
        View inflate = getLayoutInflater().inflate(R.layout.car_firstediting_screen, null, false);
        // As in showAddTextDialog, i is set to each id before it is looked up, so the exception at
        // the end names the failing view.
        int i = R.id.Opacity_sb_txt;
        MyRoboto_RegularTextView Opacity_sb_txt = (MyRoboto_RegularTextView) ActivityHelper.findView(inflate, R.id.Opacity_sb_txt);
        if (Opacity_sb_txt != null) {
            i = R.id.adjustBrightnessSeekLay;
            LinearLayout adjustBrightnessSeekLay = (LinearLayout) ActivityHelper.findView(inflate, R.id.adjustBrightnessSeekLay);
            if (adjustBrightnessSeekLay != null) {
                i = R.id.adjustBrightnessTxt;
                MyPalanquin_MediumTextView adjustBrightnessTxt = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustBrightnessTxt);
                if (adjustBrightnessTxt != null) {
                    i = R.id.adjustBrightnessindicator;
                    MyPalanquin_MediumTextView adjustBrightnessindicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustBrightnessindicator);
                    if (adjustBrightnessindicator != null) {
                        i = R.id.adjust_close;
                        ImageView adjust_close = (ImageView) ActivityHelper.findView(inflate, R.id.adjust_close);
                        if (adjust_close != null) {
                            i = R.id.adjustContrastSeekLay;
                            LinearLayout adjustContrastSeekLay = (LinearLayout) ActivityHelper.findView(inflate, R.id.adjustContrastSeekLay);
                            if (adjustContrastSeekLay != null) {
                                i = R.id.adjustContrastTxt;
                                MyPalanquin_MediumTextView adjustContrastTxt = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustContrastTxt);
                                if (adjustContrastTxt != null) {
                                    i = R.id.adjustContrastindicator;
                                    MyPalanquin_MediumTextView adjustContrastindicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustContrastindicator);
                                    if (adjustContrastindicator != null) {
                                        i = R.id.adjustOpacitySeekLay;
                                        LinearLayout adjustOpacitySeekLay = (LinearLayout) ActivityHelper.findView(inflate, R.id.adjustOpacitySeekLay);
                                        if (adjustOpacitySeekLay != null) {
                                            i = R.id.adjustOpacityTxt;
                                            MyPalanquin_MediumTextView adjustOpacityTxt = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustOpacityTxt);
                                            if (adjustOpacityTxt != null) {
                                                i = R.id.adjustOpacityindicator;
                                                MyPalanquin_MediumTextView adjustOpacityindicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustOpacityindicator);
                                                if (adjustOpacityindicator != null) {
                                                    i = R.id.adjustSaturationSeekLay;
                                                    LinearLayout adjustSaturationSeekLay = (LinearLayout) ActivityHelper.findView(inflate, R.id.adjustSaturationSeekLay);
                                                    if (adjustSaturationSeekLay != null) {
                                                        i = R.id.adjustSaturationTxt;
                                                        MyPalanquin_MediumTextView adjustSaturationTxt = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustSaturationTxt);
                                                        if (adjustSaturationTxt != null) {
                                                            i = R.id.adjustSaturationindicator;
                                                            MyPalanquin_MediumTextView adjustSaturationindicator = (MyPalanquin_MediumTextView) ActivityHelper.findView(inflate, R.id.adjustSaturationindicator);
                                                            if (adjustSaturationindicator != null) {
                                                                i = R.id.brightness_sb_txt;
                                                                MyRoboto_RegularTextView brightness_sb_txt = (MyRoboto_RegularTextView) ActivityHelper.findView(inflate, R.id.brightness_sb_txt);
                                                                if (brightness_sb_txt != null) {
                                                                    i = R.id.btnimgadjust;
                                                                    ImageView btnimgadjust = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgadjust);
                                                                    if (btnimgadjust != null) {
                                                                        i = R.id.btnimgbackgroung;
                                                                        ImageView btnimgbackgroung = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgbackgroung);
                                                                        if (btnimgbackgroung != null) {
                                                                            i = R.id.btnimgcolor;
                                                                            ImageView btnimgcolor = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgcolor);
                                                                            if (btnimgcolor != null) {
                                                                                i = R.id.btnimgedit;
                                                                                ImageView btnimgedit = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgedit);
                                                                                if (btnimgedit != null) {
                                                                                    i = R.id.btnimgeditback;
                                                                                    ImageView btnimgeditback = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgeditback);
                                                                                    if (btnimgeditback != null) {
                                                                                        i = R.id.btnimgeditcut;
                                                                                        ImageView btnimgeditcut = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgeditcut);
                                                                                        if (btnimgeditcut != null) {
                                                                                            i = R.id.btnimgeditdone;
                                                                                            ImageView btnimgeditdone = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgeditdone);
                                                                                            if (btnimgeditdone != null) {
                                                                                                i = R.id.btnimgediterase;
                                                                                                ImageView btnimgediterase = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgediterase);
                                                                                                if (btnimgediterase != null) {
                                                                                                    i = R.id.btnimgeditflip;
                                                                                                    ImageView btnimgeditflip = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgeditflip);
                                                                                                    if (btnimgeditflip != null) {
                                                                                                        i = R.id.btnimgsticker;
                                                                                                        ImageView btnimgsticker = (ImageView) ActivityHelper.findView(inflate, R.id.btnimgsticker);
                                                                                                        if (btnimgsticker != null) {
                                                                                                            i = R.id.color_hpicker;
                                                                                                            ColorSlider color_hpicker = (ColorSlider) ActivityHelper.findView(inflate, R.id.color_hpicker);
                                                                                                            if (color_hpicker != null) {
                                                                                                                i = R.id.contrast_sb_txt;
                                                                                                                MyRoboto_RegularTextView contrast_sb_txt = (MyRoboto_RegularTextView) ActivityHelper.findView(inflate, R.id.contrast_sb_txt);
                                                                                                                if (contrast_sb_txt != null) {
                                                                                                                    i = R.id.font_close;
                                                                                                                    ImageView font_close = (ImageView) ActivityHelper.findView(inflate, R.id.font_close);
                                                                                                                    if (font_close != null) {
                                                                                                                        i = R.id.fontlay;
                                                                                                                        LinearLayout fontlay = (LinearLayout) ActivityHelper.findView(inflate, R.id.fontlay);
                                                                                                                        if (fontlay != null) {
                                                                                                                            i = R.id.img_stckview;
                                                                                                                            StickerView img_stckview = (StickerView) ActivityHelper.findView(inflate, R.id.img_stckview);
                                                                                                                            if (img_stckview != null) {
                                                                                                                                i = R.id.imgadjstlay;
                                                                                                                                LinearLayout imgadjstlay = (LinearLayout) ActivityHelper.findView(inflate, R.id.imgadjstlay);
                                                                                                                                if (imgadjstlay != null) {
                                                                                                                                    i = R.id.imgedt_bottom;
                                                                                                                                    LinearLayout imgedt_bottom = (LinearLayout) ActivityHelper.findView(inflate, R.id.imgedt_bottom);
                                                                                                                                    if (imgedt_bottom != null) {
                                                                                                                                        i = R.id.imgedtlay;
                                                                                                                                        RelativeLayout imgedtlay = (RelativeLayout) ActivityHelper.findView(inflate, R.id.imgedtlay);
                                                                                                                                        if (imgedtlay != null) {
                                                                                                                                            i = R.id.main_rel;
                                                                                                                                            RelativeLayout main_rel = (RelativeLayout) ActivityHelper.findView(inflate, R.id.main_rel);
                                                                                                                                            if (main_rel != null) {
                                                                                                                                                i = R.id.mainbgedit;
                                                                                                                                                ImageView mainbgedit = (ImageView) ActivityHelper.findView(inflate, R.id.mainbgedit);
                                                                                                                                                if (mainbgedit != null) {
                                                                                                                                                    i = R.id.mainimgedit;
                                                                                                                                                    ImageView mainimgedit = (ImageView) ActivityHelper.findView(inflate, R.id.mainimgedit);
                                                                                                                                                    if (mainimgedit != null) {
                                                                                                                                                        // The layout root must be a ConstraintLayout. It
                                                                                                                                                        // becomes the content view and the first argument of
                                                                                                                                                        // EditorViews2.
                                                                                                                                                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                                                                                                        i = R.id.pbc_tv_title;
                                                                                                                                                        MyPalanquin_SemiboldTextView pbc_tv_title = (MyPalanquin_SemiboldTextView) ActivityHelper.findView(inflate, R.id.pbc_tv_title);
                                                                                                                                                        if (pbc_tv_title != null) {
                                                                                                                                                            i = R.id.saturation_sb_txt;
                                                                                                                                                            MyRoboto_RegularTextView saturation_sb_txt = (MyRoboto_RegularTextView) ActivityHelper.findView(inflate, R.id.saturation_sb_txt);
                                                                                                                                                            if (saturation_sb_txt != null) {
                                                                                                                                                                i = R.id.sb_bright;
                                                                                                                                                                SeekBar sb_bright = (SeekBar) ActivityHelper.findView(inflate, R.id.sb_bright);
                                                                                                                                                                if (sb_bright != null) {
                                                                                                                                                                    i = R.id.sb_contrast;
                                                                                                                                                                    SeekBar sb_contrast = (SeekBar) ActivityHelper.findView(inflate, R.id.sb_contrast);
                                                                                                                                                                    if (sb_contrast != null) {
                                                                                                                                                                        i = R.id.sb_opalpha;
                                                                                                                                                                        SeekBar sb_opalpha = (SeekBar) ActivityHelper.findView(inflate, R.id.sb_opalpha);
                                                                                                                                                                        if (sb_opalpha != null) {
                                                                                                                                                                            i = R.id.sb_saturation;
                                                                                                                                                                            SeekBar sb_saturation = (SeekBar) ActivityHelper.findView(inflate, R.id.sb_saturation);
                                                                                                                                                                            if (sb_saturation != null) {
                                                                                                                                                                                i = R.id.stickerdisplayview;
                                                                                                                                                                                RecyclerView stickerdisplayview = (RecyclerView) ActivityHelper.findView(inflate, R.id.stickerdisplayview);
                                                                                                                                                                                if (stickerdisplayview != null) {
                                                                                                                                                                                    i = R.id.stickerlay;
                                                                                                                                                                                    LinearLayout stickerlay = (LinearLayout) ActivityHelper.findView(inflate, R.id.stickerlay);
                                                                                                                                                                                    if (stickerlay != null) {
                                                                                                                                                                                        i = R.id.top_imgedit;
                                                                                                                                                                                        AppBarLayout top_imgedit = (AppBarLayout) ActivityHelper.findView(inflate, R.id.top_imgedit);
                                                                                                                                                                                        if (top_imgedit != null) {
                                                                                                                                                                                            i = R.id.typeface_view;
                                                                                                                                                                                            RecyclerView typeface_view = (RecyclerView) ActivityHelper.findView(inflate, R.id.typeface_view);
                                                                                                                                                                                            if (typeface_view != null) {
                                                                                                                                                                                                // The views found above are passed in a fixed order.
                                                                                                                                                                                                // That order has to match the EditorViews2
                                                                                                                                                                                                // constructor, because many arguments share a type
                                                                                                                                                                                                // and a swap would still compile.
                                                                                                                                                                                                binding = new EditorViews2(constraintLayout, Opacity_sb_txt, adjustBrightnessSeekLay, adjustBrightnessTxt, adjustBrightnessindicator, adjust_close, adjustContrastSeekLay, adjustContrastTxt, adjustContrastindicator, adjustOpacitySeekLay, adjustOpacityTxt, adjustOpacityindicator, adjustSaturationSeekLay, adjustSaturationTxt, adjustSaturationindicator, brightness_sb_txt, btnimgadjust, btnimgbackgroung, btnimgcolor, btnimgedit, btnimgeditback, btnimgeditcut, btnimgeditdone, btnimgediterase, btnimgeditflip, btnimgsticker, color_hpicker, contrast_sb_txt, font_close, fontlay, img_stckview, imgadjstlay, imgedtlay, main_rel, mainbgedit, mainimgedit, saturation_sb_txt, sb_bright, sb_contrast, sb_opalpha, sb_saturation, stickerdisplayview, stickerlay, typeface_view);
                                                                                                                                                                                                // The same object is stored under a second static
                                                                                                                                                                                                // name, so both names refer to the views of the most
                                                                                                                                                                                                // recently created instance.
                                                                                                                                                                                                fsevBinding = binding;
                                                                                                                                                                                                // The content view is set only after binding exists,
                                                                                                                                                                                                // so no handler here can see a null binding once the
                                                                                                                                                                                                // views are on screen.
                                                                                                                                                                                                setContentView(constraintLayout);
                                                                                                                                                                                                new PrefsHelper(this);
                                                                                                                                                                                                // Registered with this activity as owner, so the
                                                                                                                                                                                                // callback is tied to this screen's lifecycle. The
                                                                                                                                                                                                // on-screen back arrow reaches it through
                                                                                                                                                                                                // btnimgeditback.
                                                                                                                                                                                                this.backDispatcher().addCallback(this, new BackPressCallback(this, true, 7));
                                                                                                                                                                                                ActivityResultContracts.StartActivityForResult mRegistry = new ActivityResultContracts.StartActivityForResult();
                                                                                                                                                                                                // Built here, during onCreate, together with a new
                                                                                                                                                                                                // StartActivityForResult contract.
                                                                                                                                                                                                this.resultLauncher = new b0_2(this, mRegistry);

                                                                                                                                                                                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                                                                                                                                                                                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                                                                                                                                                                                // Each string in R.array.colorcode must be in a form
                                                                                                                                                                                                // Color.parseColor accepts, or the exception ends
                                                                                                                                                                                                // onCreate.
                                                                                                                                                                                                String[] colorString = getResources().getStringArray(R.array.colorcode);
                                                                                                                                                                                                colorPalette = new int[colorString.length];
                                                                                                                                                                                                for (int shi = 0; shi < colorString.length; shi++) {
                                                                                                                                                                                                    colorPalette[shi] = Color.parseColor(colorString[shi]);
                                                                                                                                                                                                }

                                                                                                                                                                                                gpuImage = new GPUImage(this);
                                                                                                                                                                                                itemList = new ArrayList();
                                                                                                                                                                                                textViews = new ArrayList();
                                                                                                                                                                                                // Takes the reference left by the erase screen, so
                                                                                                                                                                                                // that screen must set erasedBitmap before this one
                                                                                                                                                                                                // starts. With a null value, mainimgedit shows no
                                                                                                                                                                                                // image and flip would fail.
                                                                                                                                                                                                originalBitmap = Car_EraseImg_Screen.erasedBitmap;
                                                                                                                                                                                                binding.mainimgedit.setImageBitmap(originalBitmap);
                                                                                                                                                                                                // The picker gets the parsed colors, and its changes
                                                                                                                                                                                                // go to colorListener.
                                                                                                                                                                                                binding.colorHpicker.setColors(colorPalette);
                                                                                                                                                                                                binding.colorHpicker.setListener(colorListener);
                                                                                                                                                                                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
                                                                                                                                                                                                binding.stickerdisplayview.setLayoutManager(layoutManager);
                                                                                                                                                                                                // Stickers are loaded before the adapter is created,
                                                                                                                                                                                                // so the adapter starts with the list filled.
                                                                                                                                                                                                // refresh() is called once more after it is
                                                                                                                                                                                                // attached.
                                                                                                                                                                                                loadStickers(getFilesDir() + "/CarAssetsData/Sticker");
                                                                                                                                                                                                stickerAdapter = new ItemAdapter(this, stickerPaths, 1);
                                                                                                                                                                                                binding.stickerdisplayview.setAdapter(stickerAdapter);
                                                                                                                                                                                                stickerAdapter.refresh();
                                                                                                                                                                                                binding.typefaceView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                                                                                                                                                                                                // The maximum is set before the progress, so 255 is
                                                                                                                                                                                                // in range. The listener is attached afterwards, so
                                                                                                                                                                                                // this first setProgress does not go through
                                                                                                                                                                                                // onProgressChanged.
                                                                                                                                                                                                binding.sbOpalpha.setMax(255);
                                                                                                                                                                                                binding.sbOpalpha.setProgress(opacity);
                                                                                                                                                                                                binding.sbOpalpha.setOnSeekBarChangeListener(this);
                                                                                                                                                                                                binding.sbBright.setOnSeekBarChangeListener(this);
                                                                                                                                                                                                binding.sbContrast.setOnSeekBarChangeListener(this);
                                                                                                                                                                                                binding.sbSaturation.setOnSeekBarChangeListener(this);
                                                                                                                                                                                                // All buttons and panels share this activity as
                                                                                                                                                                                                // listener, and onClick tells them apart by id.
                                                                                                                                                                                                binding.btnimgedit.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgbackgroung.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgsticker.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgcolor.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgeditback.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgediterase.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgeditcut.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgeditflip.setOnClickListener(this);
                                                                                                                                                                                                binding.mainRel.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgeditdone.setOnClickListener(this);
                                                                                                                                                                                                binding.btnimgadjust.setOnClickListener(this);
                                                                                                                                                                                                // fontlay and imgadjstlay are registered even though
                                                                                                                                                                                                // onClick has no case for them. The listener makes
                                                                                                                                                                                                // the panels consume taps.
                                                                                                                                                                                                binding.fontlay.setOnClickListener(this);
                                                                                                                                                                                                binding.fontClose.setOnClickListener(this);
                                                                                                                                                                                                binding.imgadjstlay.setOnClickListener(this);
                                                                                                                                                                                                binding.adjustClose.setOnClickListener(this);
                                                                                                                                                                                                binding.adjustOpacityTxt.setOnClickListener(this);
                                                                                                                                                                                                binding.adjustBrightnessTxt.setOnClickListener(this);
                                                                                                                                                                                                binding.adjustContrastTxt.setOnClickListener(this);
                                                                                                                                                                                                binding.adjustSaturationTxt.setOnClickListener(this);

                                                                                                                                                                                                // Touches on the car image are handled by
                                                                                                                                                                                                // StickerTouchListener rather than the click path.
                                                                                                                                                                                                binding.mainimgedit.setOnTouchListener(new StickerTouchListener());
                                                                                                                                                                                                // Fonts are loaded from files in
                                                                                                                                                                                                // CarAssetsData/typeface. Typeface.createFromFile
                                                                                                                                                                                                // throws when a file cannot be read, and the catch
                                                                                                                                                                                                // then skips creating typefaceAdapter, leaving the
                                                                                                                                                                                                // font row empty. A missing folder gives null from
                                                                                                                                                                                                // listFiles, which is skipped, and the adapter is
                                                                                                                                                                                                // still built with an empty list.
                                                                                                                                                                                                try {
                                                                                                                                                                                                    File[] listOfTypeface = new File(getFilesDir() + "/CarAssetsData/typeface").listFiles();
                                                                                                                                                                                                    if (listOfTypeface != null) {
                                                                                                                                                                                                        for (int s = 0; s < listOfTypeface.length; s++) {
                                                                                                                                                                                                            typefaces.add(Typeface.createFromFile(listOfTypeface[s].getAbsolutePath()));
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                    binding.typefaceView.setHasFixedSize(false);
                                                                                                                                                                                                    binding.typefaceView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                                                                                                                                                                                                    typefaceAdapter = new ItemAdapter(Car_FirstEditing_Screen.this, typefaces, 0);
                                                                                                                                                                                                    binding.typefaceView.setAdapter(typefaceAdapter);
                                                                                                                                                                                                } catch (Exception exception) {
                                                                                                                                                                                                    exception.printStackTrace();
                                                                                                                                                                                                }

                                                                                                                                                                                                // Labels for all four bars are set once, after every
                                                                                                                                                                                                // bar has its listener and final range.
                                                                                                                                                                                                MyRoboto_RegularTextView opacityText = binding.opacitySbTxt;
                                                                                                                                                                                                StringBuilder sb = new StringBuilder();
                                                                                                                                                                                                ja1.k(binding.sbOpalpha.getProgress(), 100, binding.sbOpalpha.getMax(), sb, "%", opacityText);
                                                                                                                                                                                                MyRoboto_RegularTextView brightnessText = binding.brightnessSbTxt;
                                                                                                                                                                                                StringBuilder sb2 = new StringBuilder();
                                                                                                                                                                                                ja1.k(binding.sbBright.getProgress(), 100, binding.sbBright.getMax(), sb2, "%", brightnessText);
                                                                                                                                                                                                MyRoboto_RegularTextView contrastText = binding.contrastSbTxt;
                                                                                                                                                                                                StringBuilder sb3 = new StringBuilder();
                                                                                                                                                                                                ja1.k(binding.sbContrast.getProgress(), 100, binding.sbContrast.getMax(), sb3, "%", contrastText);
                                                                                                                                                                                                MyRoboto_RegularTextView saturationText = binding.saturationSbTxt;
                                                                                                                                                                                                StringBuilder sb4 = new StringBuilder();
                                                                                                                                                                                                ja1.k(binding.sbSaturation.getProgress(), 100, binding.sbSaturation.getMax(), sb4, "%", saturationText);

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

        // Reached only when a lookup in the chain returned null. getResourceName of i names that
        // view in the form "com.dordavio.carphotobackgroundedit:id/typeface_view".
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
