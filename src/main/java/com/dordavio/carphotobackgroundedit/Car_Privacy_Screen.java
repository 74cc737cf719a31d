package com.dordavio.carphotobackgroundedit;

import android.os.Bundle;

import base.ScreenHolder;

/**
 * The privacy and terms page of the main screen's option menu.
 */
public class Car_Privacy_Screen extends ScreenHolder {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_privacy_screen);
        findViewById(R.id.btnprivacyback).setOnClickListener(v -> finish());
    }
}
