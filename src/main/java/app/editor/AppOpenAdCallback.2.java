package app.editor;

import android.app.Activity;
import android.util.Log;

import ads.AdCallbackHolder;
import y1.b_2;

/**
 * f and g both clear the held ad and the static flag and then load a new ad for the same activity.
 * h only logs.
 */
public final class AppOpenAdCallback extends h.a_2 {

    public final AppOpenAdManager manager;
    public final AdCallbackHolder callback;
    public final Activity activity;

    public AppOpenAdCallback(AppOpenAdManager appOpenAdManager, AdCallbackHolder adCallbackHolder, Activity activity) {
        super(null);
        this.manager = appOpenAdManager;
        this.callback = adCallbackHolder;
        this.activity = activity;
    }


    @Override
    public final void f() {
        this.manager.appOpenAd = null;
        AppOpenAdManager.isInitialized = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void g(b_2 adError) {
        this.manager.appOpenAd = null;
        AppOpenAdManager.isInitialized = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + (String) adError.c);

        this.manager.loadAd(this.activity);
    }

    @Override
    public final void h() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
