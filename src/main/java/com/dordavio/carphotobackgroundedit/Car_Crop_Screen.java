/*
 * Shows the chosen photo in a crop frame. Done stores the framed part in the static croppedBitmap,
 * sets RESULT_OK and closes. Back leaves through the back dispatcher with no result.
 */
package com.dordavio.carphotobackgroundedit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Library.CropFrameView;

import backpress.BackPressCallback;
import base.ScreenHolder;

/**
 * Crops the photo picked on the background screen (the static Car_Background_Screen.chosenBitmap).
 * Done hands the framed part on through the static croppedBitmap with RESULT_OK; back returns
 * without it.
 */
public class Car_Crop_Screen extends ScreenHolder implements View.OnClickListener {
    public static Bitmap croppedBitmap;
    public CropFrameView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_crop_screen);
        cropView = findViewById(R.id.crop_view);
        // The crop view reads the photo from the background screen's static field, which must
        // already be set when this screen opens.
        cropView.setBitmap(Car_Background_Screen.chosenBitmap);
        findViewById(R.id.crop_btn_back).setOnClickListener(this);
        findViewById(R.id.crop_btn_done).setOnClickListener(this);
        getBackDispatcher().addCallback(this, new BackPressCallback(this, true, 4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_btn_done:
                // croppedBitmap is set before setResult and finish, so the caller's result handler
                // can read it. It stays set after this screen closes.
                croppedBitmap = cropView.getCroppedBitmap();
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.crop_btn_back:
                // Routed through the dispatcher so the on-screen back button runs the same
                // callback as system back.
                getBackDispatcher().onBackPressed();
                break;
        }
    }
}
