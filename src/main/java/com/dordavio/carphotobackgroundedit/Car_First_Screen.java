package com.dordavio.carphotobackgroundedit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ads.AdsHelper;

import app.editor.AdFieldSetter;
import app.editor.ScreenActionRunnable;

import base.ScreenHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Calendar;

/**
 * The launcher: a splash that loads an interstitial, sets the daily notification and after a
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
        setDailyNotification();
        new Handler(Looper.getMainLooper()).postDelayed(new ScreenActionRunnable(1, this), SPLASH_DELAY);
    }

    /**
     * The first alarm of Car_NotificationDisplay, set as the receiver re-arms itself: tomorrow at
     * 09:30. The same PendingIntent replaces any earlier alarm.
     */
    public final void setDailyNotification() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        Intent alarmIntent = new Intent(this, Car_NotificationDisplay.class);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager manager = (AlarmManager) getSystemService(ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + (24 * 60 * 60 * 1000), pendingIntent);
    }
}
