package app.editor;

import adclient.AdManager;
import adclient.AdManagerCreator;
import adclient.AdSizeParcel;
import adclient.ClientRegistry;
import adclient.FlagRegistry;
import adclient.RequestData;
import adexecutor.AdExecutors;
import adrequest.AdLoadRequest;
import adrequest.RequestBuilder;
import helpers.CommonUtils;
import tasks.SwitchRunnable;

import android.content.Context;
import android.os.RemoteException;

import androidx.appcompat.widget.m3_2;

import com.dordavio.carphotobackgroundedit.MyApplication;
import com.dordavio.carphotobackgroundedit.R;
import com.google.android.gms.internal.ads.gh;
import com.google.android.gms.internal.ads.ii;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.pd;
import com.google.android.gms.internal.ads.un;
import com.google.android.gms.internal.ads.yc1;

import java.util.Date;

/**
 * Holds at most one app open ad. A new load starts only when no load is running and no fresh ad is
 * held.
 */
public final class AppOpenAdManager {
    public static boolean isInitialized;
    public final MyApplication application;
    public pd appOpenAd = null;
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
        AdLoadRequest request = new AdLoadRequest(new RequestBuilder());
        String intersticalId = application.getString(R.string.pbe_app_open_id);

        AppOpenLoadCallback loadCallback = new AppOpenLoadCallback(this);


        Context context2 = context;

        // A null context is rejected before any loader work starts.
        if (context2 == null) {
            throw new NullPointerException("Context cannot be null.");
        }
        yc1.g(intersticalId, "adUnitId cannot be null.");
        yc1.d("#008 Must be called on the main UI thread.");
        gh.a(context);
        if (((Boolean) ii.b.l()).booleanValue()) {




            // When both flags are on, the load runs on the background executor and the direct path
            // below is skipped.
            if (((Boolean) FlagRegistry.instance.flags.get(gh.ia)).booleanValue()) {


                AdExecutors.background.execute(new SwitchRunnable(context2, intersticalId, request, loadCallback, 4, 0));


                return;


            }








        }

        RequestData firstAdRequest = request.data;

        un adOptions = new un();
        try {

            // The time is taken before the manager is created, so the recorded start includes
            // creation time.
            long firstAdRequestTime = System.currentTimeMillis();


            AdSizeParcel firstAdSize = AdSizeParcel.forAppOpen();




            m3_2 clientApi = ClientRegistry.instance.clientApi;
            clientApi.getClass();
            AdManager adManager = (AdManager) new AdManagerCreator(clientApi, context, firstAdSize, intersticalId, adOptions).create(context, false);
            // If creation returns null, no listener is attached and no request is sent.
            if (adManager != null) {
                firstAdRequest.requestStartTime = firstAdRequestTime;


                adManager.setAppOpenListener(new od(loadCallback, intersticalId));
                adManager.loadAd(CommonUtils.buildParcel(context, firstAdRequest));
            }


        } catch (RemoteException e) {
            // A remote failure is logged and not rethrown.
            yc1.M0("#007 Could not call remote method.", e);
        }





    }
}
