/*
 * Two callbacks for the app-open ad that share state only through the AppOpenAdManager they hold.
 * The load callback clears the manager's isLoadingAd flag whichever way the load ends, and on
 * success it also stores the ad and the time it arrived. The show callback runs later, once a held
 * ad is shown. When that ad is dismissed or cannot be shown, it empties the held ad and the static
 * isInitialized flag, then starts the next load for the same activity, so each finished showing is
 * followed by a fresh load.
 */
package app.editor;

import android.app.Activity;
import android.util.Log;

import callbacks.AdCallbackHolder;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Show callback of the app-open ad. Dismissed and failed-to-show both clear the held ad and the
 * static flag and then load a new ad for the same activity. Shown only logs.
 */
public final class AppOpenAdCallback extends FullScreenContentCallback {

    public final AppOpenAdManager manager;
    public final AdCallbackHolder callback;
    public final Activity activity;

    public AppOpenAdCallback(AppOpenAdManager appOpenAdManager, AdCallbackHolder adCallbackHolder, Activity activity) {
        super();
        this.manager = appOpenAdManager;
        this.callback = adCallbackHolder;
        this.activity = activity;
    }


    @Override
    public final void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenAdManager.isInitialized = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.manager.appOpenAd = null;
        AppOpenAdManager.isInitialized = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());

        this.manager.loadAd(this.activity);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}

final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the flag here as well as in onAdLoaded means a failed load does not leave the
        // manager marked as loading.
        manager.isLoadingAd = false;
        Object errorObj = loadAdError.getMessage();
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + ((String) errorObj));
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.isLoadingAd = false;
        // Epoch milliseconds of this load, taken from Date.getTime().
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
