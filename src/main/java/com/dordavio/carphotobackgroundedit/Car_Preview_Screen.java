/*
 * Loads the image file named by the "imgPath" extra into the preview with Glide. Back goes through
 * the back dispatcher, where a callback of kind 12 is registered. Delete opens a confirm dialog
 * whose yes and no buttons each get a DeleteConfirmListener, with kinds 0 and 1, sharing this
 * screen and the dialog.
 */
package com.dordavio.carphotobackgroundedit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.DeleteConfirmListener;

import backpress.BackPressCallback;

import base.ScreenHolder;

import com.bumptech.glide.Glide;

import dialogs.DialogUtils;

/**
 * Shows one saved image (extra "imgPath") with back and delete. Opened from My Creations
 * ("from" = "adpt") or after saving.
 */
public class Car_Preview_Screen extends ScreenHolder implements View.OnClickListener {

    public String imagePath;
    public ImageView previewImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_preview_screen);
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true, 12));
        // Null when the extra is missing; the same value is passed to Glide below.
        imagePath = getIntent().getStringExtra("imgPath");
        previewImage = findViewById(R.id.previewimage);
        findViewById(R.id.btnpreviewback).setOnClickListener(this);
        findViewById(R.id.btnpreviewdelete).setOnClickListener(this);
        Glide.with(this).load(imagePath).into(previewImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnpreviewback:
                // The on-screen back button takes the same path as system back, so both reach the
                // registered callback.
                getOnBackPressedDispatcher().onBackPressed();
                return;
            case R.id.btnpreviewdelete:
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_alert_dialog);
                ((TextView) dialog.findViewById(R.id.alertText)).setText("Do you want to delete this photo?");
                // Yes and no share one listener class; the last argument (0 for yes, 1 for no)
                // picks the action, and the dialog is passed in so the listener can reach it.
                dialog.findViewById(R.id.yesBtn).setOnClickListener(new DeleteConfirmListener(this, dialog, 0));
                dialog.findViewById(R.id.noBtn).setOnClickListener(new DeleteConfirmListener(this, dialog, 1));
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                // A dim of 0.98 makes the screen behind the dialog almost black.
                layoutParams.dimAmount = 0.98f;
                DialogUtils.showWithAttributes(dialog, layoutParams);
                return;
        }
    }
}
