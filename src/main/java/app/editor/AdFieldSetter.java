/*
 * Receives the outcome of an interstitial ad load and writes it into the interstitialAd field of
 * the activity it was built with. A loaded ad is stored there and a failed load stores null. Every
 * switch maps modes to screen types the same way: 0, 1, 2, and any other value for
 * Car_SecondEditing_Screen. One instance therefore serves a single screen type.
 */
package app.editor;

import android.app.Activity;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_First_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class AdFieldSetter extends InterstitialAdLoadCallback {
    public final int mode;
    public final Activity activity;

    public AdFieldSetter(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // The field is set to null here, so it never keeps an ad from before the failed load.
        switch (this.mode) {
        case 0:
            ((Car_FirstEditing_Screen) activity).interstitialAd = null;
            return;

        case 1:
            ((Car_First_Screen) activity).interstitialAd = null;
            return;

        case 2:
            ((Car_MyCreate_Screen) activity).interstitialAd = null;
            return;

        default:
            ((Car_SecondEditing_Screen) activity).interstitialAd = null;
            return;
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // Every branch makes the same call, because setLoadedAd makes the mode choice again
        // itself.
        switch (this.mode) {
        case 0:
            setLoadedAd(ad);
            return;

        case 1:
            setLoadedAd(ad);
            return;

        case 2:
            setLoadedAd(ad);
            return;

        default:
            setLoadedAd(ad);
            return;

        }
    }

    /**
     * This method is public, so it can also be called directly. An activity that does not match
     * the mode throws ClassCastException at the cast.
     */
    public final void setLoadedAd(InterstitialAd ad) {
        switch (this.mode) {
        case 0:
            ((Car_FirstEditing_Screen) activity).interstitialAd = ad;
            return;

        case 1:
            ((Car_First_Screen) activity).interstitialAd = ad;
            return;

        case 2:
            ((Car_MyCreate_Screen) activity).interstitialAd = ad;
            return;

        default:
            ((Car_SecondEditing_Screen) activity).interstitialAd = ad;
            return;
        }
    }
}
