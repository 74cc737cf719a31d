/*
 * Shows the files saved in the app's external media folder as a grid and lets the user mark some
 * and delete them. onCreate lists that folder, keeps only regular files, and stores them in
 * reverse of listFiles order. It builds selectedFlags, a list of false flags with one per path,
 * and gives the path list to MyCreateAdapter. The select and select-all buttons post
 * SelectAllRunnable tasks. The delete button calls save, which gathers the flagged paths and asks
 * for confirmation before handing them to DeleteClickListener. When AdsHelper allows it, onCreate
 * also loads a banner and an interstitial ad, and it always clears static state on other screens.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdsHelper;

import backpress.BackPressCallback;

import base.ScreenHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import dialogs.DialogUtils;

import app.editor.AdFieldSetter;
import editor.CancelClickListener;
import editor.DeleteClickListener;
import app.editor.MyCreateAdapter;
import app.editor.SelectAllRunnable;

import java.io.File;
import java.util.ArrayList;

public class Car_MyCreate_Screen extends ScreenHolder implements View.OnClickListener {

    public ImageView back, selectButton, deleteButton, selectAllButton;
    public LinearLayout mycreation_img;
    public GridView mycreationgrid;
    public MyCreateAdapter imageAdapter;
    /**
     * After onCreate this refers to the same list object as alDisplayImg, so a change made through
     * either name is seen by both.
     */
    public ArrayList imginfo;
    /**
     * Holds one Boolean per entry of imginfo, matched by index; save reads both lists with the
     * same index, so they must stay the same length.
     */
    public ArrayList selectedFlags = new ArrayList();
    public final ArrayList<String> alDisplayImg;
    public File[] listFile;
    public long lastClickTime = 0;
    public boolean flag;

    /*admob*/
    public AdView adView;
    public FrameLayout adContainer;
    public RelativeLayout bottomads;
    public InterstitialAd interstitialAd;

    /**
     * Builds the confirmation for deleting every path whose flag is true, or shows a toast when
     * nothing is flagged.
     */
    private void save() {
        ArrayList selectedimg = new ArrayList();
        boolean isSelect = false;
        // The loop runs over selectedFlags, so imginfo.get(i) requires imginfo to be at least as
        // long.
        for (int i = 0; i < selectedFlags.size(); i++) {
            if ((Boolean) selectedFlags.get(i)) {
                selectedimg.add(imginfo.get(i));   //collect path of selected img
                isSelect = true;

            }
        }
        String title = "";
        // Exactly one selected path picks the singular text and any other count picks the plural;
        // a count of zero never reaches the dialog, because isSelect stays false.
        if (selectedimg.size() == 1) {
            title = "Do you want to delete this photo?";
        } else {
            title = "Do you want to delete all selected photos?";
        }

        if (isSelect) {
            Dialog dialog = new Dialog(Car_MyCreate_Screen.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.custom_alert_dialog);
            TextView alertText = dialog.findViewById(R.id.alertText);
            alertText.setText(title);

            TextView no = (TextView) dialog.findViewById(R.id.noBtn);
            TextView yes = (TextView) dialog.findViewById(R.id.yesBtn);

            // The yes button gets both the dialog and the collected paths, so the deletion works
            // on the selection as it was when the dialog opened.
            yes.setOnClickListener(new DeleteClickListener(Car_MyCreate_Screen.this, dialog, selectedimg));

            no.setOnClickListener(new CancelClickListener(this, 0, dialog));

            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            // A dim of 0.98 almost fully darkens the screen behind the dialog.
            layoutParams.dimAmount = 0.98f;
            DialogUtils.showWithAttributes(dialog, layoutParams);

        } else Toast.makeText(this, "Image not selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * alDisplayImg is final, so it is created here once and onCreate only fills it.
     */
    public Car_MyCreate_Screen() {
        this.alDisplayImg = new ArrayList<>();
        this.flag = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_mycreate_screen);

        new AdsHelper(Car_MyCreate_Screen.this);

        /*admob*/
        bottomads = findViewById(R.id.bottomads);
        // The bottom ad area is shown only when ads are allowed; otherwise it is hidden and no ad
        // is requested.
        if (AdsHelper.canShowAds(this)) {
            bottomads.setVisibility(View.VISIBLE);

            adContainer = findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.pbe_banner_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // An adaptive banner wants its width in dp, so pixels are divided by density; for
            // example, 1080 px at density 2.75 gives 392.7, which is truncated to 392.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(Car_MyCreate_Screen.this, adWidth);
            adView.setAdSize(adSize);
            // Start loading the ad in the background.
            adView.loadAd(adRequest);

            /*load interstitial ad*/
            InterstitialAd.load(Car_MyCreate_Screen.this, getString(R.string.pbe_interstitial_id), new AdRequest.Builder().build(), new AdFieldSetter(Car_MyCreate_Screen.this, 2));

        } else {
            bottomads.setVisibility(View.GONE);
        }

        // The back button in onClick goes through the dispatcher, so it reaches this callback too.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 10));
        this.back = findViewById(R.id.btncreationback);
        this.mycreation_img = findViewById(R.id.mycreationimage);
        this.mycreationgrid = findViewById(R.id.mycreationgrid);
        this.selectButton = findViewById(R.id.select_img);
        this.deleteButton = findViewById(R.id.img_delsel);
        this.selectAllButton = findViewById(R.id.imgSelAll);
        this.back.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);

        File folder;
        this.imginfo = new ArrayList<String>();

        // The folder is the first external media directory plus the app name; it is created if it
        // does not exist yet.
        folder = new File(getExternalMediaDirs()[0].toString() + "/" + getResources().getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // If the folder still is not a directory, or listFiles returns null, no paths are added
        // and the empty-state image is shown.
        if (folder.isDirectory()) {
            this.listFile = folder.listFiles();
            if (this.listFile != null) {
                int i = this.listFile.length;
                // Walks from the last index down to 0, so the list holds the files in reverse of
                // listFiles order; subfolders are skipped.
                while (true) {
                    i--;
                    if (i < 0) {
                        break;
                    } else if (new File(this.listFile[i].getAbsolutePath()).isFile()) {
                        this.alDisplayImg.add(this.listFile[i].getAbsolutePath());
                    }
                }
            }
        }
        this.imginfo = this.alDisplayImg;
        int totalImage = this.imginfo.size();
        if (totalImage > 0) {
            // Every image starts unselected.
            for (int i2 = 0; i2 < this.imginfo.size(); i2++) {
                this.selectedFlags.add(Boolean.FALSE);
            }
            this.imageAdapter = new MyCreateAdapter(this, this.imginfo);

            this.imageAdapter.notifyDataSetChanged();
            this.mycreationgrid.setAdapter(this.imageAdapter);
            this.selectButton.setVisibility(View.VISIBLE);
            this.mycreation_img.setVisibility(View.GONE);
        } else {
            this.mycreationgrid.setVisibility(View.GONE);
            this.selectButton.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
            this.selectAllButton.setVisibility(View.GONE);
            this.mycreation_img.setVisibility(View.VISIBLE);
        }
        // A transparent colour (0) as the selector stops the grid from drawing its own press
        // highlight.
        this.mycreationgrid.setSelector(new ColorDrawable(0));

        // Finishes the free-hand cut screen if it is still open, and drops its static reference so
        // it is not finished again.
        if (Car_FreeHandCut_Screen.instance != null) {
            Car_FreeHandCut_Screen.instance.finish();
            Car_FreeHandCut_Screen.instance = null;
        }

        // Resets static flags on the editing and main screens after arriving here.
        Car_FirstEditing_Screen.launchingActivity = false;
        Car_SecondEditing_Screen.resetPending = false;
        Car_Main_Screen.hasPendingResult = Boolean.FALSE;
    }


    /**
     * False until a select-all pass sets it; it picks mode 1 or mode 2 of SelectAllRunnable.
     */
    public boolean allSelected = false;

    @Override
    public void onClick(View v) {
        // Select and select-all are posted 100 ms later on this thread's Handler instead of
        // running inside the click.
        switch (v.getId()) {
            case R.id.btncreationback:
                getOnBackPressedDispatcher().onBackPressed();
                return;

            case R.id.select_img:
                new Handler().postDelayed(new SelectAllRunnable(this, 0), 100);
                return;

            case R.id.img_delsel:
                save();
                return;

            case R.id.imgSelAll:
                // allSelected picks between the two runnables; SelectAllRunnable and ItemClickHandler change it.
                if (!allSelected) {
                    new Handler().postDelayed(new SelectAllRunnable(this, 1), 100);
                } else {
                    new Handler().postDelayed(new SelectAllRunnable(this, 2), 100);
                }
        }
    }
}
