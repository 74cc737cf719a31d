package com.dordavio.carphotobackgroundedit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.AdsHelper;

import app.editor.AppOpenAdManager;

import callbacks.AdCallbackHolder;

/**
 * The application: holds the app-open ad and shows it when the app comes back to the foreground.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public AppOpenAdManager appOpenAdManager;
    public int startedActivities = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        appOpenAdManager = new AppOpenAdManager(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ > 0) {
            return;
        }
        // The app has come to the foreground. A camera or gallery pick brings it back on purpose,
        // so no ad then; the splash shows its own interstitial, so there the ad is only loaded.
        if (Car_Main_Screen.isPickingExternalImage) {
            Car_Main_Screen.isPickingExternalImage = false;
        } else if (AdsHelper.canShowAds(activity)) {
            if (activity instanceof Car_First_Screen) {
                appOpenAdManager.loadAd(activity);
            } else {
                appOpenAdManager.showAdIfAvailable(activity, new AdCallbackHolder(8));
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
