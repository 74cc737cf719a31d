package app.editor;

import android.util.Log;

import com.google.android.gms.internal.ads.pd;

import java.util.Date;

/**
 * Load callback for the app-open ad. Both outcomes clear isLoadingAd, so a new load can start.
 */
public final class AppOpenAdCallback extends w3.a_2 {
    public final AppOpenAdManager manager;

    public AppOpenAdCallback(AppOpenAdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void B(u3.l_2 loadAdError) {
        manager.isLoadingAd = false;
        Object errorObj = loadAdError.c;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + ((String) errorObj));
    }

    @Override
    public final void C(Object ad) {
        manager.appOpenAd = (pd) ad;
        manager.isLoadingAd = false;
        // Load time in epoch milliseconds.
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }
}
