/*
 * Overlays a chosen effect image on Car_SecondEditing_Screen.originalBitmap, lets the user set the
 * overlay's alpha with a seek bar, and returns the combined picture. onCreate inflates the layout
 * and looks up every required view, throwing if any is missing. It packs the views into a p60
 * binding, then lists the files of the private filter_effect folder into a horizontal RecyclerView
 * through ItemAdapter. onProgressChanged applies the seek bar value as an image alpha. The done
 * button renders the RelativeLayout into the static overlayBitmap, sets RESULT_OK and finishes, so
 * the result travels in that field rather than in the Intent.
 */
package com.dordavio.carphotobackgroundedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backpress.BackPressCallback;

import com.dordavio.carphotobackgroundedit.Library.MyPalanquin_SemiboldTextView;
import com.dordavio.carphotobackgroundedit.Library.MyRoboto_RegularTextView;
import com.google.android.gms.internal.ads.ja1;
import com.google.android.gms.internal.ads.p60;
import com.google.android.material.appbar.AppBarLayout;

import app.editor.ItemAdapter;
import app.editor.StringComparator;

import base.ScreenHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import util.ActivityHelper;

import prefs.PrefsHelper;

public class Car_OverLay_Screen extends ScreenHolder implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so it outlives this activity and stays set until the next capture replaces it.
     */
    public static Bitmap overlayBitmap;
    /**
     * Absolute paths of the effect files, sorted before they reach the adapter.
     */
    public final ArrayList effectPaths = new ArrayList();
    public final ArrayList selectedEffects = new ArrayList();
    public int opacity = 0;
    /**
     * Last seek bar value; 90 is the starting progress.
     */
    public int opacityProgress = 90;

    public p60 binding;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnclrdone:
                ((RelativeLayout) binding.i).postInvalidate();
                ((RelativeLayout) binding.i).setDrawingCacheEnabled(true);
                ((RelativeLayout) binding.i).buildDrawingCache();
                // The drawing cache renders the RelativeLayout and its children into a bitmap, and
                // the copy is taken before the cache is destroyed on the next line.
                Bitmap bitmap = Bitmap.createBitmap(((RelativeLayout) binding.i).getDrawingCache());
                ((RelativeLayout) binding.i).destroyDrawingCache();


                overlayBitmap = bitmap;

                // The Intent carries no data; the picture is in overlayBitmap.
                setResult(RESULT_OK, new Intent());
                finish();

                break;
            case R.id.btnclrback:
                // Goes through the dispatcher, so the BackPressCallback registered in onCreate
                // handles it.
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int alpha = progress;
        // Stored so the last value chosen is kept in this field.
        opacityProgress = progress;
        ((ImageView) binding.g).setAlpha(alpha);
        MyRoboto_RegularTextView alphaText = (MyRoboto_RegularTextView) binding.b;
        StringBuilder builder = new StringBuilder();
        ja1.k(((SeekBar) binding.o).getProgress(), 100, ((SeekBar) binding.o).getMax(), builder, "%", alphaText);
    }

    /**
     * Only onProgressChanged is needed; the touch start and stop callbacks do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent, because setContentView attaches the root later.
        View view = layoutInflater.inflate(R.layout.car_overlay_screen, null, false);
        // id of the view being looked up, reported if it is missing from the layout
        int missingId = R.id.alpha_sb_txt;
        MyRoboto_RegularTextView alphaText = (MyRoboto_RegularTextView) ActivityHelper.findChildViewById(view, R.id.alpha_sb_txt);
        if (alphaText != null) {
            // Each step sets missingId before its lookup, so the exception names the first view in
            // this order that is absent.
            missingId = R.id.btnclrback;
            ImageView backButton = (ImageView) ActivityHelper.findChildViewById(view, R.id.btnclrback);
            if (backButton != null) {
                missingId = R.id.btnclrdone;
                ImageView doneButton = (ImageView) ActivityHelper.findChildViewById(view, R.id.btnclrdone);
                if (doneButton != null) {
                    missingId = R.id.colorOpacitySeekLay;
                    LinearLayout colorOpacitySeekLay = (LinearLayout) ActivityHelper.findChildViewById(view, R.id.colorOpacitySeekLay);
                    if (colorOpacitySeekLay != null) {
                        missingId = R.id.dis_clrimg;
                        ImageView colorImage = (ImageView) ActivityHelper.findChildViewById(view, R.id.dis_clrimg);
                        if (colorImage != null) {
                            missingId = R.id.dis_effectimg;
                            ImageView effectImage = (ImageView) ActivityHelper.findChildViewById(view, R.id.dis_effectimg);
                            if (effectImage != null) {
                                missingId = R.id.effectopacitySeekLay;
                                LinearLayout effectOpacitySeekLay = (LinearLayout) ActivityHelper.findChildViewById(view, R.id.effectopacitySeekLay);
                                if (effectOpacitySeekLay != null) {
                                    missingId = R.id.mainclrlay;
                                    RelativeLayout mainColorLay = (RelativeLayout) ActivityHelper.findChildViewById(view, R.id.mainclrlay);
                                    if (mainColorLay != null) {
                                        missingId = R.id.pbc_tv_title;
                                        MyPalanquin_SemiboldTextView titleText = (MyPalanquin_SemiboldTextView) ActivityHelper.findChildViewById(view, R.id.pbc_tv_title);
                                        if (titleText != null) {
                                            missingId = R.id.pcb_coloradjustlay;
                                            LinearLayout colorAdjustLay = (LinearLayout) ActivityHelper.findChildViewById(view, R.id.pcb_coloradjustlay);
                                            if (colorAdjustLay != null) {
                                                missingId = R.id.pcb_coloropacity_sb_txt;
                                                MyRoboto_RegularTextView colorOpacityText = (MyRoboto_RegularTextView) ActivityHelper.findChildViewById(view, R.id.pcb_coloropacity_sb_txt);
                                                if (colorOpacityText != null) {
                                                    missingId = R.id.pcb_seekcoloropacity;
                                                    SeekBar colorOpacitySeekBar = (SeekBar) ActivityHelper.findChildViewById(view, R.id.pcb_seekcoloropacity);
                                                    if (colorOpacitySeekBar != null) {
                                                        missingId = R.id.recy_effectview;
                                                        RecyclerView effectRecycler = (RecyclerView) ActivityHelper.findChildViewById(view, R.id.recy_effectview);
                                                        if (effectRecycler != null) {
                                                            missingId = R.id.sb_alpha;
                                                            SeekBar alphaSeekBar = (SeekBar) ActivityHelper.findChildViewById(view, R.id.sb_alpha);
                                                            if (alphaSeekBar != null) {
                                                                missingId = R.id.top_clrimg;
                                                                AppBarLayout topBar = (AppBarLayout) ActivityHelper.findChildViewById(view, R.id.top_clrimg);
                                                                if (topBar != null) {
                                                                    // The root of car_overlay_screen must be a
                                                                    // ConstraintLayout, or this cast throws.
                                                                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                                    // Built only after all fifteen lookups succeed.
                                                                    binding = new p60(rootLayout, alphaText, backButton, doneButton,
                                                                            colorOpacitySeekLay, colorImage, effectImage, effectOpacitySeekLay,
                                                                            mainColorLay, titleText, colorAdjustLay, colorOpacityText,
                                                                            colorOpacitySeekBar, effectRecycler, alphaSeekBar, topBar);
                                                                    setContentView(rootLayout);
                                                                    new PrefsHelper(Car_OverLay_Screen.this);

                                                                    // The seek bar listener is attached after setMax (whose
                                                                    // refresh would report progress 0 and overwrite
                                                                    // opacityProgress) and before setProgress. Moving
                                                                    // progress from 0 to 90 then fires onProgressChanged,
                                                                    // which applies the initial alpha.
                                                                    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 11));

                                                                    ((ImageView) binding.f).setImageBitmap(Car_SecondEditing_Screen.originalBitmap);

                                                                    ((SeekBar) binding.o).setMax(150);

                                                                    ((SeekBar) binding.o).setOnSeekBarChangeListener(this);

                                                                    ((SeekBar) binding.o).setProgress(opacityProgress);

                                                                    // Horizontal and not reversed, so the effects run
                                                                    // left to right in sorted order.
                                                                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                                                                    ((RecyclerView) binding.n).setLayoutManager(mLinearLayoutManager);


                                                                    // The effects are read from the app's internal files
                                                                    // directory, not from packaged assets.
                                                                    String localFolderPath = getFilesDir() + "/CarAssetsData/filter_effect";
                                                                    // Both lists are emptied before they are filled.
                                                                    selectedEffects.clear();
                                                                    effectPaths.clear();
                                                                    File directory = new File(localFolderPath);
                                                                    File[] files = directory.listFiles();
                                                                    // A folder not yet extracted gives null: the list stays empty.
                                                                    for (int i = 0; files != null && i < files.length; i++) {
                                                                        // Every entry in the folder is added, subfolders
                                                                        // included.
                                                                        effectPaths.add(files[i].getAbsolutePath());
                                                                    }
                                                                    // Sorting happens before the adapter is built, so
                                                                    // the list first shows in the comparator's order.
                                                                    Collections.sort(effectPaths, new StringComparator(2));
                                                                    ItemAdapter itemAdapter = new ItemAdapter(this, (ArrayList) effectPaths, 2);
                                                                    ((RecyclerView) binding.n).setAdapter(itemAdapter);

                                                                    ((ImageView) binding.c).setOnClickListener(this);
                                                                    ((ImageView) binding.d).setOnClickListener(this);

                                                                    // Sets the label once more from the seek bar's final
                                                                    // progress and max, with the same call
                                                                    // onProgressChanged makes.
                                                                    MyRoboto_RegularTextView progressText = (MyRoboto_RegularTextView) binding.b;
                                                                    StringBuilder builder = new StringBuilder();
                                                                    ja1.k(((SeekBar) binding.o).getProgress(), 100, ((SeekBar) binding.o).getMax(), builder, "%", progressText);
                                                                    // Returning here skips the throw below.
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
        // Reached only when a lookup returned null; getResourceName gives the full resource name
        // of that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
