package app.editor;

import android.app.Activity;
import android.content.Context;

import callbacks.AdCallbackHolder;

import com.dordavio.carphotobackgroundedit.MyApplication;
import com.dordavio.carphotobackgroundedit.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Holds at most one app open ad. A new load starts only when no load is running and no fresh ad is
 * held.
 */
public final class AppOpenAdManager {
    public static boolean isInitialized;
    public final MyApplication application;
    public AppOpenAd appOpenAd = null;
    public boolean isLoadingAd = false;
    public long loadTime = 0L;

    public AppOpenAdManager(MyApplication application) {
        this.application = application;

    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable() {
        // A loaded ad is only used within four hours of loading.
        boolean wasLoadTimeLessThanNHoursAgo = (new Date().getTime() - this.loadTime) < (long) 3600000 * 4;
        // The age limit is 4 × 3,600,000 = 14,400,000 ms. An ad loaded at T stays usable until T +
        // 14,400,000. A null ad is never available, whatever its age.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo;
    }

    public final void loadAd(Context context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            // This guard keeps loads from overlapping and keeps a fresh ad from being replaced.
            return;
        }
        isLoadingAd = true;
        AdRequest request = new AdRequest.Builder().build();
        String intersticalId = application.getString(R.string.pbe_app_open_id);

        AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);

        AppOpenAd.load(context, intersticalId, request, loadCallback);
    }

    /**
     * Shows the held ad over the activity, or starts loading one when none is fresh. isInitialized
     * is true while an ad is on screen, so a second show does not start.
     */
    public final void showAdIfAvailable(Activity activity, AdCallbackHolder callback) {
        if (isInitialized) {
            return;
        }
        if (!isAdAvailable()) {
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this, callback, activity));
        isInitialized = true;
        appOpenAd.show(activity);
    }
}
