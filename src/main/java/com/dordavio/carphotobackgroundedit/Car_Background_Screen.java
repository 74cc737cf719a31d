/*
 * Shows the background images stored under the app's private files folder in CarAssetsData/bgcat
 * as a grid, opens a dialog for choosing an image source, and shows a banner ad at the bottom when
 * ads are allowed. onCreate inflates the layout and checks that each required child view exists
 * before building the binding. It then sets up the ad, registers a back-press callback, and reads,
 * sorts and passes the file paths to the grid adapter. Clicks on the pick and back buttons are
 * routed through onClick. The static fields are shared at class level, so they outlive any single
 * screen instance.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import androidx.appcompat.widget.b0_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.BackgroundAdapter;
import app.editor.BackgroundResultCallback;
import app.editor.ImageSourceClickListener;
import app.editor.StringComparator;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.google.android.material.appbar.AppBarLayout;

import base.ScreenHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import dialogs.PickImageDialogBinding;

import util.ActivityHelper;

import databinding.CarBackgroundScreenBinding;

import dialogs.DialogUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.AdsHelper;

import prefs.PrefsHelper;

import backpress.BackPressCallback;

public class Car_Background_Screen extends ScreenHolder implements View.OnClickListener
{
    public b0_2 imageLoader;
    /**
     * Absolute file paths, cleared and then refilled in onCreate, sorted, and handed to the grid
     * adapter.
     */
    public final ArrayList imagePaths = new ArrayList();
    /**
     * Cleared in onCreate together with imagePaths.
     */
    public final ArrayList pendingPaths = new ArrayList();
    public final ActivityResultLauncher<Intent> pickImageLauncher;
    public final ActivityResultLauncher<Intent> pickPhotoLauncher;
    /**
     * Static, so one value is shared by every instance for as long as the process lives.
     */
    public static String chosenPath;
    public static boolean isBackgroundChosen;
    public static Bitmap chosenBitmap;
    public CarBackgroundScreenBinding binding;
    public FrameLayout adContainer;
    public AdView adView;


    /**
     * Both launchers are registered here, before onCreate runs; the callbacks differ only by their
     * second argument, 0 for pickImageLauncher and 1 for pickPhotoLauncher.
     */
    public Car_Background_Screen() {
        pickImageLauncher = registerForResult(
                new BackgroundResultCallback(this, 0),
                new StartActivityForResult()
        );
        pickPhotoLauncher = registerForResult(
                new BackgroundResultCallback(this, 1),
                new StartActivityForResult()
        );
    }

    // Reads the stored orientation of an image; -1 when it cannot be determined.
    public static int getImageOrientation(Context context, Uri imageUri) {
        // Only the ORIENTATION column is requested, and try-with-resources closes the cursor on
        // every exit path.
        try (Cursor cursor = context.getContentResolver().query(
                imageUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION},null,
                null,
                null)) {
            // A value is read only when exactly one row comes back; a null cursor, zero rows or
            // several rows fall through to -1.
            if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ignored) {
        }
        // Also reached when the query throws, because the catch swallows every exception.
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pbc_btnpickimage:

                // A new dialog is built on each click, so listeners are bound to that dialog only.
                final Dialog dialog = new Dialog(Car_Background_Screen.this);
                // Feature 1 is Window.FEATURE_NO_TITLE, so no title bar takes space above the
                // inflated layout.
                dialog.requestWindowFeature(1);
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                PickImageDialogBinding b = PickImageDialogBinding.inflate(getLayoutInflater());
                dialog.setContentView((LinearLayout) b.root);

                ((ImageView) b.btnGallery).setOnClickListener(new ImageSourceClickListener(this, dialog, 1));
                ((ImageView) b.btnCamera).setOnClickListener(new ImageSourceClickListener(this, dialog, 0));
                ((ImageView) b.btnClose).setOnClickListener(new ImageSourceClickListener(this, dialog, 2));

                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // A dim of 0.98 darkens almost everything behind the dialog, where 1.0 would be
                // fully black.
                layoutParams.dimAmount = 0.98f;
                DialogUtils.showWithAttributes(dialog, layoutParams);
                break;

                case R.id.pbc_btnfullbgback:
                // Sends the on-screen back button through the same dispatcher as the system back
                // key, so the callback registered in onCreate handles both.
                getBackDispatcher().onBackPressed();
                break;
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.car_background_screen, null, false);
        // i always holds the id of the view being checked next, so the exception at the end can
        // name whichever lookup came back null.
        int i = R.id.bottomads;
        ConstraintLayout constraintLayout = (ConstraintLayout) ActivityHelper.findChildViewById(view, R.id.bottomads);
        if (constraintLayout != null) {
            i = R.id.pbc_bg_view;
            GridView gridView = (GridView) ActivityHelper.findChildViewById(view, R.id.pbc_bg_view);
            if (gridView != null) {
                i = R.id.pbc_btnfullbgback;
                ImageView imageView = (ImageView) ActivityHelper.findChildViewById(view, R.id.pbc_btnfullbgback);
                if (imageView != null) {
                    i = R.id.pbc_btnpickimage;
                    ImageView imageView2 = (ImageView) ActivityHelper.findChildViewById(view, R.id.pbc_btnpickimage);
                    if (imageView2 != null) {
                        i = R.id.pbc_tv_title;
                        MyPalanquin_SemiboldTextView tvTitle = (MyPalanquin_SemiboldTextView) ActivityHelper.findChildViewById(view, R.id.pbc_tv_title);
                        if (tvTitle != null) {
                            i = R.id.pbe_ad_view_container;
                            FrameLayout frameLayout = (FrameLayout) ActivityHelper.findChildViewById(view, R.id.pbe_ad_view_container);
                            if (frameLayout != null) {
                                // The header is looked up without first setting i; i is only set
                                // to top_fullbg after this check fails.
                                AppBarLayout header = (AppBarLayout) ActivityHelper.findChildViewById(view, R.id.top_fullbg);
                                if (header != null) {
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                    binding = new CarBackgroundScreenBinding(constraintLayout2, constraintLayout, gridView, imageView, imageView2, tvTitle, frameLayout, header);
                                    setContentView(constraintLayout2);

                                    // Both helpers are constructed only for whatever their
                                    // constructors do; the instances are not kept.
                                    new AdsHelper(this);

                                    new PrefsHelper(this);

                                    // When ads are not allowed, the bottom area is set to GONE so
                                    // it takes no layout space.
                                    if (AdsHelper.canShowAds(this)) {
                                        ((ConstraintLayout) binding.bottomAds).setVisibility(View.VISIBLE);
                                        adContainer = findViewById(R.id.pbe_ad_view_container);

                                        adView = new AdView(this);
                                        adView.setAdUnitId(getString(R.string.pbe_banner_id));

                                        adContainer.addView(adView);

                                        AdRequest adRequest1 = new AdRequest.Builder().build();

                                        Display display = getWindowManager().getDefaultDisplay();

                                        DisplayMetrics outMetrics = new DisplayMetrics();
                                        display.getMetrics(outMetrics);
                                        // The adaptive banner width is given in dp, computed as
                                        // pixels divided by density; 1080 px at density 2.75 gives
                                        // 392.7, truncated to 392.
                                        float widthPixels = outMetrics.widthPixels;
                                        float density = outMetrics.density;

                                        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (widthPixels / density));
                                        // The ad size must be set before loadAd is called.
                                        adView.setAdSize(adSize);

                                        adView.loadAd(adRequest1);

                                    } else {
                                        ((ConstraintLayout) binding.bottomAds).setVisibility(View.GONE);
                                    }


                                    // Registered with this screen as lifecycle owner, so the
                                    // callback is removed when the screen is destroyed.
                                    getBackDispatcher().addCallback(this, new BackPressCallback(this, true,1));

                                    imageLoader = new b0_2(this, new StartActivityForResult());

                                    String folderPath = getFilesDir() + "/CarAssetsData/bgcat";

                                    pendingPaths.clear();
                                    imagePaths.clear();

                                    // listFiles returns null when the folder is missing or is not
                                    // a directory; the loop's null check then leaves the grid
                                    // empty.
                                    File[] files = new File(folderPath).listFiles();
                                    for (int i2 = 0; files != null && i2 < files.length; i2++) {
                                        imagePaths.add(files[i2].getAbsolutePath());
                                    }

                                    // The display order is decided by StringComparator(0), not by
                                    // the order listFiles returns.
                                    Collections.sort(imagePaths, new StringComparator(0));

                                    ((ImageView) binding.btnBack).setOnClickListener(this);
                                    ((ImageView) binding.btnPickImage).setOnClickListener(this);


                                    ((GridView) binding.bgGrid).setAdapter(new BackgroundAdapter(this, this, imagePaths));
                                    // Returns here on success, so the exception below is reached
                                    // only when a lookup fails.
                                    return;
                                }
                                i = R.id.top_fullbg;
                            }
                        }
                    }
                }
            }
        }
        // If pbc_bg_view were missing, for example, i would still hold its id, and the message
        // would carry its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
