package com.dordavio.carphotobackgroundedit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.AdsHelper;

import app.editor.AdFieldSetter;
import app.editor.ScreenActionRunnable;

import base.ScreenHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The launcher: a splash that loads an interstitial, arms the daily notification and after a
 * short delay opens the main screen.
 */
public class Car_First_Screen extends ScreenHolder {

    public static final long SPLASH_DELAY = 2000;

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_first_screen);
        new AdsHelper(this);
        if (AdsHelper.canShowAds(this)) {
            InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), new AdRequest.Builder().build(), new AdFieldSetter(this, 1));
        }
        // The first alarm of the daily notification, which re-arms itself when it fires.
        Car_NotificationDisplay.setAlarm(this);
        new Handler(Looper.getMainLooper()).postDelayed(new ScreenActionRunnable(1, this), SPLASH_DELAY);
    }
}
