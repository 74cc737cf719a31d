/*
 * An Android screen for erasing parts of an image. onCreate inflates its layout and checks that
 * each required child view exists, throwing with the first absent view's id. It then builds the
 * EditorViews binding and hands the toolbar buttons, the six seek bars and the layout-pass hook to
 * listener objects that each receive the screen itself. The close buttons and tab labels of the
 * erase, magic and auto panels come back to this class's onClick, which shows one option row at a
 * time and redraws eraseView. Two confirm dialogs, one for resetting and one for leaving, are
 * built on the same binding type. onDestroy empties the "step" folder in the app's files
 * directory.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_MediumTextView;
import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_RegularTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;

import dialogs.DialogUtils;

import base.ScreenHolder;

import dialogs.ConfirmDialogBinding;

import java.io.File;
import java.util.ArrayList;

import app.editor.DialogDismissListener;
import app.editor.EditSeekBarListener;
import app.editor.EraseLayoutListener;
import app.editor.EraseView;
import app.editor.ToolbarClickListener;

import binding.EditorViews;

import util.ActivityHelper;

import prefs.PrefsHelper;

import backpress.BackPressCallback;

/**
 * The class is the View.OnClickListener only for the panel close buttons and option tabs. Toolbar
 * buttons, panels and seek bars get separate listener objects built with this screen.
 * backDispatcher() comes from ScreenHolder and is used in onCreate to register the back callback.
 */
public class Car_EraseImg_Screen extends ScreenHolder implements View.OnClickListener {

    /**
     * Static, so this bitmap belongs to the class rather than to one screen instance. It outlives
     * this Activity object, and any code in the process can read or replace it without passing it
     * through an Intent.
     */
    public static Bitmap erasedBitmap;
    /** The image the screen opened with: set at first layout, brought back by reset. */
    public static Bitmap sourceBitmap;
    /**
     * The EditorViews object built in onCreate from the inflated layout. Every view this class
     * touches is reached through it, so it must be set before any click or seek-bar event can
     * arrive.
     */
    public EditorViews binding;
    /**
     * ui, editorViews and binding are given the same object by one chained assignment in onCreate,
     * so the three names are interchangeable. Assigning a new object to one of them later would
     * not update the other two.
     */
    public EditorViews ui;
    public EditorViews editorViews;
    /**
     * The erase_close case tests this field for null before changing eraseView's inverse matrix. A
     * null here therefore makes closing the erase panel skip that step and only hide and redraw.
     */
    public Bitmap editBitmap;
    /**
     * The drawing view that all three close cases redraw through invalidate(). Because the
     * listeners receive the whole screen, they can reach it through this public field.
     */
    public EraseView eraseView;
    /**
     * A raw ArrayList, so the element type is not checked at compile time. steps and undoStack are
     * further names for this very list object, not copies: an add, remove or clear made through
     * any of the three is seen through all of them.
     */
    public final ArrayList undoList = new ArrayList();
    /**
     * Shared in the same way as undoList: redoSteps and redoStack point at this one list, so every
     * redo change is visible under all three names.
     */
    public final ArrayList redoList = new ArrayList();
    /**
     * The aliases are final and set when the object is created, so they can never point at a
     * different list from undoList. Giving one of them its own list would need dropping final and
     * would split the history.
     */
    public final ArrayList steps = undoList;
    public final ArrayList undoStack = undoList;
    public final ArrayList redoSteps = redoList;
    public final ArrayList redoStack = redoList;
    /**
     * The screen passes itself to ToolbarClickListener, EditSeekBarListener, EraseLayoutListener,
     * BackPressCallback and DialogDismissListener. That makes these public flags and this
     * timestamp, with their starting values false and 0L, reachable from any of those objects.
     */
    public boolean layoutReady = false;
    public long clickTime = 0L;
    public boolean clickGuard = false;

    /**
     * Static, taking the screen as an argument, so a listener holding a screen reference can open
     * it. It builds a cancellable, title-less dialog over a transparent window and sets the
     * message and OK text. Both buttons get DialogDismissListener objects holding this dialog, and
     * the 0.98 dim setting goes to DialogUtils.applyAttributes.
     */
    public static void showResetWarningDialog(Car_EraseImg_Screen boxPhotoEraseScreen) {
        // The result is discarded. The call only throws NullPointerException when the argument is
        // null, which stops the method before any dialog or inflater is touched.
        boxPhotoEraseScreen.getClass();
        Dialog openDialog = new Dialog(boxPhotoEraseScreen);
        // The literal 1 here and ColorDrawable(0) on the next line are the same values
        // showExitDialog writes as Window.FEATURE_NO_TITLE and Color.TRANSPARENT.
        openDialog.requestWindowFeature(1);
        openDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Cancellable means the back key closes the dialog without either button's listener
        // running, so a listener cannot count on being called.
        openDialog.setCancelable(true);

        // The binding is inflated from the screen's own LayoutInflater. The next line casts its
        // root to RelativeLayout, so the confirm layout's root must be a RelativeLayout or that
        // line throws ClassCastException.
        ConfirmDialogBinding s = ConfirmDialogBinding.inflate(boxPhotoEraseScreen.getLayoutInflater());
        // The binding root becomes the whole dialog content, so the message, OK and cancel views
        // used below all live inside this one inflated tree.
        openDialog.setContentView((RelativeLayout) s.root);

        ((MyPalanquin_RegularTextView) s.message)
                .setText("You erase whole Photo, please click on reset button and erase photo");
        ((MyPalanquin_MediumTextView) s.okButton).setText("Ok");

        // Kept in a local because it is used twice: once for its text and once for its click
        // listener.
        MyPalanquin_MediumTextView btnCancel = (MyPalanquin_MediumTextView) s.cancelButton;
        btnCancel.setText("");

        ((MyPalanquin_MediumTextView) s.okButton)
                .setOnClickListener(new DialogDismissListener(boxPhotoEraseScreen, openDialog, 0));

        // The OK and cancel buttons each get their own DialogDismissListener with the same screen
        // and dialog. The integer, 0 for OK and 1 for cancel, is the only thing that tells the two
        // apart.
        btnCancel.setOnClickListener(new DialogDismissListener(boxPhotoEraseScreen, openDialog, 1));

        // getAttributes() returns the window's params object. dimAmount runs from 0 for no dimming
        // to 1 for fully dark, so 0.98 leaves the screen behind the dialog almost black.
        WindowManager.LayoutParams lp = openDialog.getWindow().getAttributes();
        lp.dimAmount = 0.98f;
        // The edited params reach the window only through this call, which receives the dialog and
        // the params together.
        DialogUtils.applyAttributes(openDialog, lp);

    }

    /**
     * Back (toolbar or system): asks first. Yes leaves with a cancelled result, no stays.
     */
    public final void showExitDialog() {
        // Same setup as showResetWarningDialog, but written with named constants, and it reads the
        // binding's messageText, yesButton and noButton fields instead of message, okButton and
        // cancelButton.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        ConfirmDialogBinding exitBinding = ConfirmDialogBinding.inflate(getLayoutInflater());
        // No cast here, unlike the reset dialog, so the root is passed with whatever static type
        // the binding declares.
        dialog.setContentView(exitBinding.root);
        exitBinding.messageText.setText("Are you sure you want to exit without saving?");
        // The yes button uses code 2 and the no button code 1. Code 1 is the same one the reset
        // warning gives its cancel button, so both of those buttons get identically built
        // listeners.
        exitBinding.yesButton.setOnClickListener(new DialogDismissListener(this, dialog, 2));
        exitBinding.noButton.setOnClickListener(new DialogDismissListener(this, dialog, 1));
        // Same 0.98 dim as the reset warning, so both confirm dialogs darken the editor to the
        // same degree.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.98f;
        // This dialog goes through DialogUtils.showWithAttributes, while the reset warning uses
        // applyAttributes. Both receive the dialog and the edited params.
        DialogUtils.showWithAttributes(dialog, lp);
    }


    /**
     * Each call returns a new ToolbarClickListener(0, this). onCreate calls it once for each of
     * the ten toolbar icons and the three panels, so thirteen separate but identically built
     * listener objects exist. Any difference in how they act can come only from the View passed to
     * them.
     */
    public final ToolbarClickListener createClickListener() {
        return new ToolbarClickListener(0, this);
    }

    /**
     * Receives the clicks wired at the end of onCreate: three panel close buttons, three erase
     * tabs and two magic tabs. An id not listed falls past the switch and nothing happens. Each
     * case ends with its own return, so no case falls through into the next.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closing the erase panel clears the activated state of both mivErase and mivRestore,
            // so neither toolbar icon stays highlighted once the panel is gone.
            case R.id.erase_close:
                this.binding.erasesublayout.setVisibility(View.GONE);
                this.binding.mivErase.setActivated(false);

                if (this.editBitmap != null) {
                    // The inverse of imageMatrix is written into inverseMatrix, but only while
                    // editBitmap is set. With no bitmap loaded, both matrices keep their current
                    // values.
                    this.eraseView.imageMatrix.invert(this.eraseView.inverseMatrix);
                }

                this.binding.mivRestore.setActivated(false);
                // Every close case calls eraseView.invalidate() without a null check. eraseView
                // must be assigned before any of the close buttons can be tapped.
                this.eraseView.invalidate();
                return;

            // Same steps as auto_close but for the magic panel and mivMClear. Neither of these two
            // cases touches eraseView's matrices; only erase_close does.
            case R.id.magic_close:
                this.binding.magicsublayout.setVisibility(View.GONE);
                this.binding.mivMClear.setActivated(false);
                this.eraseView.invalidate();
                return;

            // Hides the auto panel, clears mivAClear's activated state and asks eraseView to
            // redraw so the canvas matches the closed panel.
            case R.id.auto_close:
                this.binding.autosublayout.setVisibility(View.GONE);
                this.binding.mivAClear.setActivated(false);
                this.eraseView.invalidate();
                return;

            // The size, offset and feather tabs behave as a group. Each case sets all three rows,
            // meaning the seek layout, the label colour and the indicator, so the result does not
            // depend on which tab was open before. For example, tapping Offset while Size is open
            // makes the size row GONE with the unpressed colour, the offset row VISIBLE with the
            // pressed colour, and feather GONE, leaving exactly one row showing.
            case R.id.eraseSizeTxt:
                this.binding.eraseSizeSeekLay.setVisibility(View.VISIBLE);
                this.binding.eraseSizeTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                this.binding.eraseSizeindicator.setVisibility(View.VISIBLE);

                // GONE rather than INVISIBLE takes the hidden rows out of the layout, so the one
                // visible seek layout gets their space.
                this.binding.eraseOffsetSeekLay.setVisibility(View.GONE);
                this.binding.eraseOffsetTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseOffsetindicator.setVisibility(View.GONE);

                this.binding.eraseFeatherindicator.setVisibility(View.GONE);
                this.binding.eraseFeatherTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseFeatherSeekLay.setVisibility(View.GONE);
                return;

            // The offset tab: the same three rows are written as in the size case, with only the
            // offset row made visible and given the pressed colour.
            case R.id.eraseOffsetTxt:
                this.binding.eraseSizeSeekLay.setVisibility(View.GONE);
                this.binding.eraseSizeTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseSizeindicator.setVisibility(View.GONE);

                this.binding.eraseOffsetSeekLay.setVisibility(View.VISIBLE);
                this.binding.eraseOffsetTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                this.binding.eraseOffsetindicator.setVisibility(View.VISIBLE);

                this.binding.eraseFeatherindicator.setVisibility(View.GONE);
                this.binding.eraseFeatherTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseFeatherSeekLay.setVisibility(View.GONE);
                return;

            // The feather tab completes the group: after any of the three cases, exactly one
            // indicator is VISIBLE and one label has the pressed colour.
            case R.id.eraseFeatherTxt:
                this.binding.eraseSizeSeekLay.setVisibility(View.GONE);
                this.binding.eraseSizeTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseSizeindicator.setVisibility(View.GONE);

                this.binding.eraseOffsetSeekLay.setVisibility(View.GONE);
                this.binding.eraseOffsetTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                this.binding.eraseOffsetindicator.setVisibility(View.GONE);

                this.binding.eraseFeatherindicator.setVisibility(View.VISIBLE);
                this.binding.eraseFeatherTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                this.binding.eraseFeatherSeekLay.setVisibility(View.VISIBLE);
                return;

            // The magic panel has a two-tab group of radius and offset with no feather row. Both
            // cases set both rows, so any earlier state is overwritten. Indicator and colour are
            // set in a different order from the erase tabs, which makes no difference because all
            // of it happens before the next frame is drawn.
            case R.id.magicRadiusTxt:
                this.binding.magicRadiusSeekLay.setVisibility(View.VISIBLE);
                this.binding.magicRadiusindicator.setVisibility(View.VISIBLE);
                this.binding.magicRadiusTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));

                this.binding.magicOffsetSeekLay.setVisibility(View.GONE);
                this.binding.magicOffsetindicator.setVisibility(View.GONE);
                this.binding.magicOffsetTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));
                return;

            // The offset tab: the radius row is hidden and unpressed, and the offset row is shown
            // with its indicator and pressed colour.
            case R.id.magicOffsetTxt:
                this.binding.magicRadiusSeekLay.setVisibility(View.GONE);
                this.binding.magicRadiusindicator.setVisibility(View.GONE);
                this.binding.magicRadiusTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_unpress));

                this.binding.magicOffsetSeekLay.setVisibility(View.VISIBLE);
                this.binding.magicOffsetindicator.setVisibility(View.VISIBLE);
                this.binding.magicOffsetTxt.setTextColor(this.getResources().getColor(R.color.seekbar_subtext_press));
                return;
        }
    }

    /**
     * The steps run in order: inflate and check the views, build the binding, set the content
     * view, register back handling, wire the toolbar and seek bars, disable undo and redo, hook
     * the first layout, write the seek-bar labels, then route the panel controls to onClick. Any
     * earlier step that finds an absent view ends in the throw at the bottom, so nothing after it
     * runs.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout is inflated with no parent and attachToRoot false, so it is not attached
        // anywhere until setContentView later makes it the window's content.
        View inflate = getLayoutInflater().inflate(R.layout.car_eraseimg_screen, null, false);
        // iid is reassigned just before each lookup. When a lookup returns null the chain of ifs
        // ends there, and iid still holds that view's id for the exception message at the end of
        // the method.
        int iid = R.id.AClear_sb_txt;
        // Each result is cast to the type its id is expected to have. A view that exists but has
        // another type throws ClassCastException here instead of the "required view" message.
        MyRoboto_RegularTextView myRoboto_RegularTextView = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
        if (myRoboto_RegularTextView != null) {
            iid = R.id.MClearOffset_sb_txt;
            MyRoboto_RegularTextView myRoboto_RegularTextView2 = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
            if (myRoboto_RegularTextView2 != null) {
                iid = R.id.MClearRadius_sb_txt;
                MyRoboto_RegularTextView myRoboto_RegularTextView3 = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
                if (myRoboto_RegularTextView3 != null) {
                    iid = R.id.auto_close;
                    // The three close icons and all toolbar icons are looked up as plain
                    // ImageView. Only the label views need the app's own text-view classes.
                    ImageView imageView = (ImageView) ActivityHelper.findChildView(inflate, iid);
                    if (imageView != null) {
                        iid = R.id.autosublayout;
                        LinearLayout linearLayout = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                        if (linearLayout != null) {
                            iid = R.id.erase_close;
                            ImageView imageView2 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                            if (imageView2 != null) {
                                iid = R.id.eraseFeatherSeekLay;
                                LinearLayout linearLayout2 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                if (linearLayout2 != null) {
                                    iid = R.id.eraseFeatherTxt;
                                    MyPalanquin_MediumTextView palanquin_MediumTextView = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                    if (palanquin_MediumTextView != null) {
                                        iid = R.id.eraseFeatherindicator;
                                        MyPalanquin_MediumTextView palanquin_MediumTextView2 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                        if (palanquin_MediumTextView2 != null) {
                                            iid = R.id.eraseOffsetSeekLay;
                                            LinearLayout linearLayout3 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                            if (linearLayout3 != null) {
                                                iid = R.id.eraseOffsetTxt;
                                                MyPalanquin_MediumTextView palanquin_MediumTextView3 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                if (palanquin_MediumTextView3 != null) {
                                                    iid = R.id.eraseOffsetindicator;
                                                    MyPalanquin_MediumTextView palanquin_MediumTextView4 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                    if (palanquin_MediumTextView4 != null) {
                                                        iid = R.id.eraseSizeSeekLay;
                                                        LinearLayout linearLayout4 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                        if (linearLayout4 != null) {
                                                            iid = R.id.eraseSizeTxt;
                                                            MyPalanquin_MediumTextView palanquin_MediumTextView5 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                            if (palanquin_MediumTextView5 != null) {
                                                                iid = R.id.eraseSizeindicator;
                                                                MyPalanquin_MediumTextView palanquin_MediumTextView6 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                                if (palanquin_MediumTextView6 != null) {
                                                                    iid = R.id.erasesublayout;
                                                                    // erasesublayout, autosublayout and magicsublayout
                                                                    // are the panels the close cases hide. They must be
                                                                    // LinearLayouts for these casts to succeed.
                                                                    LinearLayout linearLayout5 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                                    if (linearLayout5 != null) {
                                                                        iid = R.id.feather_sb_txt;
                                                                        MyRoboto_RegularTextView myRoboto_RegularTextView4 = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
                                                                        if (myRoboto_RegularTextView4 != null) {
                                                                            iid = R.id.magic_close;
                                                                            ImageView imageView3 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                            if (imageView3 != null) {
                                                                                iid = R.id.magicOffsetSeekLay;
                                                                                LinearLayout linearLayout6 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                                                if (linearLayout6 != null) {
                                                                                    iid = R.id.magicOffsetTxt;
                                                                                    MyPalanquin_MediumTextView palanquin_MediumTextView7 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                    if (palanquin_MediumTextView7 != null) {
                                                                                        iid = R.id.magicOffsetindicator;
                                                                                        MyPalanquin_MediumTextView palanquin_MediumTextView8 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                        if (palanquin_MediumTextView8 != null) {
                                                                                            iid = R.id.magicRadiusSeekLay;
                                                                                            LinearLayout linearLayout7 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                                                            if (linearLayout7 != null) {
                                                                                                iid = R.id.magicRadiusTxt;
                                                                                                MyPalanquin_MediumTextView palanquin_MediumTextView9 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                                if (palanquin_MediumTextView9 != null) {
                                                                                                    iid = R.id.magicRadiusindicator;
                                                                                                    MyPalanquin_MediumTextView palanquin_MediumTextView10 = (MyPalanquin_MediumTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                                    if (palanquin_MediumTextView10 != null) {
                                                                                                        iid = R.id.magicsublayout;
                                                                                                        LinearLayout linearLayout8 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                                                                        if (linearLayout8 != null) {
                                                                                                            iid = R.id.mflPage;
                                                                                                            // mflPage must be a FrameLayout. Later in this
                                                                                                            // method it carries the global layout listener that
                                                                                                            // reacts to layout passes.
                                                                                                            FrameLayout frameLayout = (FrameLayout) ActivityHelper.findChildView(inflate, iid);
                                                                                                            if (frameLayout != null) {
                                                                                                                iid = R.id.mivAClear;
                                                                                                                ImageView imageView4 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                if (imageView4 != null) {
                                                                                                                    iid = R.id.mivBack;
                                                                                                                    ImageView imageView5 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                    if (imageView5 != null) {
                                                                                                                        iid = R.id.mivErase;
                                                                                                                        ImageView imageView6 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                        if (imageView6 != null) {
                                                                                                                            iid = R.id.mivFinish;
                                                                                                                            ImageView imageView7 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                            if (imageView7 != null) {
                                                                                                                                iid = R.id.mivMClear;
                                                                                                                                ImageView imageView8 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                if (imageView8 != null) {
                                                                                                                                    iid = R.id.mivRedo;
                                                                                                                                    ImageView imageView9 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                    if (imageView9 != null) {
                                                                                                                                        iid = R.id.mivReset;
                                                                                                                                        ImageView imageView10 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                        if (imageView10 != null) {
                                                                                                                                            iid = R.id.mivRestore;
                                                                                                                                            ImageView imageView11 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                            if (imageView11 != null) {
                                                                                                                                                iid = R.id.mivUndo;
                                                                                                                                                // mivUndo and mivRedo are found here like the other
                                                                                                                                                // icons. Further down, after their click listeners
                                                                                                                                                // are set, they are disabled and tinted.
                                                                                                                                                ImageView imageView12 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                if (imageView12 != null) {
                                                                                                                                                    iid = R.id.mivZoom;
                                                                                                                                                    ImageView imageView13 = (ImageView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                    if (imageView13 != null) {
                                                                                                                                                        iid = R.id.msbAClear;
                                                                                                                                                        // The six seek bars are found here and each is later
                                                                                                                                                        // given an EditSeekBarListener. Its progress and max
                                                                                                                                                        // also feed the label calls near the end of
                                                                                                                                                        // onCreate.
                                                                                                                                                        SeekBar seekBar = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                        if (seekBar != null) {
                                                                                                                                                            iid = R.id.msbMClearOffset;
                                                                                                                                                            SeekBar seekBar2 = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                            if (seekBar2 != null) {
                                                                                                                                                                iid = R.id.msbMClearRadius;
                                                                                                                                                                SeekBar seekBar3 = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                if (seekBar3 != null) {
                                                                                                                                                                    iid = R.id.msbOffset;
                                                                                                                                                                    SeekBar seekBar4 = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                    if (seekBar4 != null) {
                                                                                                                                                                        iid = R.id.msbSize;
                                                                                                                                                                        SeekBar seekBar5 = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                        if (seekBar5 != null) {
                                                                                                                                                                            iid = R.id.msbfeather;
                                                                                                                                                                            SeekBar seekBar6 = (SeekBar) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                            if (seekBar6 != null) {
                                                                                                                                                                                iid = R.id.offset_sb_txt;
                                                                                                                                                                                MyRoboto_RegularTextView myRoboto_RegularTextView5 = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                                if (myRoboto_RegularTextView5 != null) {
                                                                                                                                                                                    iid = R.id.right_layout;
                                                                                                                                                                                    // right_layout must be a LinearLayout to pass this
                                                                                                                                                                                    // cast, and it is handed to the EditorViews
                                                                                                                                                                                    // constructor with the other views.
                                                                                                                                                                                    LinearLayout linearLayout9 = (LinearLayout) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                                    if (linearLayout9 != null) {
                                                                                                                                                                                        iid = R.id.size_sb_txt;
                                                                                                                                                                                        MyRoboto_RegularTextView myRoboto_RegularTextView6 = (MyRoboto_RegularTextView) ActivityHelper.findChildView(inflate, iid);
                                                                                                                                                                                        if (myRoboto_RegularTextView6 != null) {
                                                                                                                                                                                            // The inflated root itself is cast without a lookup,
                                                                                                                                                                                            // so the layout's top element must be a
                                                                                                                                                                                            // ConstraintLayout.
                                                                                                                                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                                                                                                                                                                            // The constructor arguments are positional, and many
                                                                                                                                                                                            // have the same type: ImageViews, LinearLayouts,
                                                                                                                                                                                            // SeekBars and text views. Swapping two of the same
                                                                                                                                                                                            // type compiles but binds each one to the wrong
                                                                                                                                                                                            // field.
                                                                                                                                                                                            binding = new EditorViews(constraintLayout, myRoboto_RegularTextView, myRoboto_RegularTextView2, myRoboto_RegularTextView3, imageView, linearLayout, imageView2, linearLayout2, palanquin_MediumTextView, palanquin_MediumTextView2, linearLayout3, palanquin_MediumTextView3, palanquin_MediumTextView4, linearLayout4, palanquin_MediumTextView5, palanquin_MediumTextView6, linearLayout5, myRoboto_RegularTextView4, imageView3, linearLayout6, palanquin_MediumTextView7, palanquin_MediumTextView8, linearLayout7, palanquin_MediumTextView9, palanquin_MediumTextView10, linearLayout8, frameLayout, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, seekBar, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, myRoboto_RegularTextView5, myRoboto_RegularTextView6);
                                                                                                                                                                                            // Both aliases point at the object just built, so
                                                                                                                                                                                            // code using ui or editorViews sees the same views
                                                                                                                                                                                            // as code using binding.
                                                                                                                                                                                            ui = editorViews = binding;
                                                                                                                                                                                            // The tree becomes visible only after the binding
                                                                                                                                                                                            // exists, so every field access made from here on
                                                                                                                                                                                            // already has its views.
                                                                                                                                                                                            setContentView(constraintLayout);
                                                                                                                                                                                            new PrefsHelper(this);
                                                                                                                                                                                            // The callback is built with this screen, true and
                                                                                                                                                                                            // 6, and then registered through ScreenHolder's
                                                                                                                                                                                            // backDispatcher() with the screen as its first
                                                                                                                                                                                            // argument.
                                                                                                                                                                                            BackPressCallback backPressCallback = new BackPressCallback(this, true, 6);
                                                                                                                                                                                            this.backDispatcher().addCallback(this, backPressCallback);
                                                                                                                                                                                            // Every toolbar icon gets its own listener instance
                                                                                                                                                                                            // from createClickListener().
                                                                                                                                                                                            this.binding.mivBack.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivUndo.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivRedo.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivFinish.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivZoom.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivErase.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivAClear.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivMClear.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivReset.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.mivRestore.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            // The three panels also get toolbar listeners. A tap
                                                                                                                                                                                            // on panel background goes there, while taps on the
                                                                                                                                                                                            // close buttons and tabs inside, which have their
                                                                                                                                                                                            // own listeners, go to onClick instead.
                                                                                                                                                                                            this.binding.magicsublayout.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.autosublayout.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            this.binding.erasesublayout.setOnClickListener(this.createClickListener());
                                                                                                                                                                                            // Each seek bar gets its own EditSeekBarListener
                                                                                                                                                                                            // built with the screen. The bar itself arrives with
                                                                                                                                                                                            // every change event, so that is how one listener
                                                                                                                                                                                            // class can serve all six.
                                                                                                                                                                                            this.binding.msbSize.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            this.binding.msbOffset.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            this.binding.msbfeather.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            this.binding.msbAClear.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            this.binding.msbMClearRadius.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            this.binding.msbMClearOffset.setOnSeekBarChangeListener(new EditSeekBarListener(this));
                                                                                                                                                                                            // At this point both the undo and redo lists are
                                                                                                                                                                                            // empty. setEnabled(false) blocks clicks, and the
                                                                                                                                                                                            // colour filter is a separate visual change. Code
                                                                                                                                                                                            // that enables these buttons later has to change
                                                                                                                                                                                            // both.
                                                                                                                                                                                            this.binding.mivUndo.setEnabled(false);
                                                                                                                                                                                            // With SRC_IN the filter paints colour c4 only where
                                                                                                                                                                                            // the icon has pixels, keeping the icon's shape and
                                                                                                                                                                                            // alpha.
                                                                                                                                                                                            this.binding.mivUndo.setColorFilter(this.getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
                                                                                                                                                                                            this.binding.mivRedo.setEnabled(false);
                                                                                                                                                                                            this.binding.mivRedo.setColorFilter(this.getResources().getColor(R.color.c4), PorterDuff.Mode.SRC_IN);
                                                                                                                                                                                            // Global layout callbacks fire after a layout pass,
                                                                                                                                                                                            // when mflPage has its measured size, and they keep
                                                                                                                                                                                            // firing on later passes unless the listener removes
                                                                                                                                                                                            // itself.
                                                                                                                                                                                            this.binding.mflPage.getViewTreeObserver().addOnGlobalLayoutListener(new EraseLayoutListener(this));
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView7 = this.binding.sizeSbTxt;
                                                                                                                                                                                            StringBuilder sb = new StringBuilder();
                                                                                                                                                                                            // Each of the six labels gets the same call shape:
                                                                                                                                                                                            // the bar's progress, 100, the bar's max, a new
                                                                                                                                                                                            // StringBuilder, "%" and the label. Every call gets
                                                                                                                                                                                            // a fresh builder, so no text carries over from one
                                                                                                                                                                                            // label to the next.
                                                                                                                                                                                            ja1.k(this.binding.msbSize.getProgress(), 100, this.binding.msbSize.getMax(), sb, "%", myRoboto_RegularTextView7);
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView8 = this.binding.offsetSbTxt;
                                                                                                                                                                                            StringBuilder sb2 = new StringBuilder();
                                                                                                                                                                                            // The offset bar and its label, with their own
                                                                                                                                                                                            // builder.
                                                                                                                                                                                            ja1.k(this.binding.msbOffset.getProgress(), 100, this.binding.msbOffset.getMax(), sb2, "%", myRoboto_RegularTextView8);
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView9 = this.binding.featherSbTxt;
                                                                                                                                                                                            StringBuilder sb3 = new StringBuilder();
                                                                                                                                                                                            // The feather bar and its label.
                                                                                                                                                                                            ja1.k(this.binding.msbfeather.getProgress(), 100, this.binding.msbfeather.getMax(), sb3, "%", myRoboto_RegularTextView9);
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView10 = this.binding.aClearSbTxt;
                                                                                                                                                                                            StringBuilder sb4 = new StringBuilder();
                                                                                                                                                                                            // The auto-clear bar and its label.
                                                                                                                                                                                            ja1.k(this.binding.msbAClear.getProgress(), 100, this.binding.msbAClear.getMax(), sb4, "%", myRoboto_RegularTextView10);
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView11 = this.binding.mClearRadiusSbTxt;
                                                                                                                                                                                            StringBuilder sb5 = new StringBuilder();
                                                                                                                                                                                            // The magic-clear radius bar and its label.
                                                                                                                                                                                            ja1.k(this.binding.msbMClearRadius.getProgress(), 100, this.binding.msbMClearRadius.getMax(), sb5, "%", myRoboto_RegularTextView11);
                                                                                                                                                                                            MyRoboto_RegularTextView myRoboto_RegularTextView12 = this.binding.mClearOffsetSbTxt;
                                                                                                                                                                                            StringBuilder sb6 = new StringBuilder();
                                                                                                                                                                                            // The magic-clear offset bar and its label. After
                                                                                                                                                                                            // this, all six bars have had the same call.
                                                                                                                                                                                            ja1.k(this.binding.msbMClearOffset.getProgress(), 100, this.binding.msbMClearOffset.getMax(), sb6, "%", myRoboto_RegularTextView12);
                                                                                                                                                                                            // These eight views send their clicks to onClick,
                                                                                                                                                                                            // which is where the switch on their ids lives.
                                                                                                                                                                                            this.binding.magicClose.setOnClickListener(this);
                                                                                                                                                                                            this.binding.magicRadiusTxt.setOnClickListener(this);
                                                                                                                                                                                            this.binding.magicOffsetTxt.setOnClickListener(this);
                                                                                                                                                                                            this.binding.autoClose.setOnClickListener(this);
                                                                                                                                                                                            this.binding.eraseClose.setOnClickListener(this);
                                                                                                                                                                                            this.binding.eraseOffsetTxt.setOnClickListener(this);
                                                                                                                                                                                            this.binding.eraseSizeTxt.setOnClickListener(this);
                                                                                                                                                                                            this.binding.eraseFeatherTxt.setOnClickListener(this);
                                                                                                                                                                                            // This return is the only way out of the chain that
                                                                                                                                                                                            // skips the throw below.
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
        // Reached only when some lookup returned null. getResourceName gives the
        // "package:type/entry" form, so an absent mivZoom, for example, produces a message ending
        // in ":id/mivZoom".
        String resourceName = inflate.getResources().getResourceName(iid);
        // The throw ends onCreate before setContentView, so the screen never shows a half-wired
        // layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The folder sits in the app's private files directory under the fixed name "step".
        File file = new File(getFilesDir(), "step");
        // Both checks are needed: a missing folder or a plain file named "step" is left untouched,
        // and list() is only called on a real directory.
        if (file.exists() && file.isDirectory()) {
            // Only direct children are removed. list() returns bare names, so each one is joined
            // back to the folder path before deleting. The folder itself stays, and a failed
            // delete is not reported.
            for (String str : file.list()) {
                new File(file, str).delete();
            }
        }
    }

}
