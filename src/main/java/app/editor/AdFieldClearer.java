package app.editor;

import aderror.AdError;

import android.app.Activity;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_First_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

import fullscreen.FullScreenCallback;

/**
 * After an interstitial is dismissed, the matching screen's interstitialAd is set to null. It uses
 * the same mode-to-screen mapping as AdFieldSetter.
 */
public final class AdFieldClearer extends FullScreenCallback {
    public final int mode;
    public final Activity activity;

    public AdFieldClearer(Activity activity, int mode) {
        super(null);
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Showing the ad, or failing to show it, leaves the stored ad in place.
     */
    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
    }

    @Override
    public final void onAdDismissed() {
        switch (this.mode) {

        case 0:
            ((Car_FirstEditing_Screen) this.activity).interstitialAd = null;
            break;

        case 1:
            ((Car_First_Screen) this.activity).interstitialAd = null;
            break;

        case 2:
            ((Car_MyCreate_Screen) this.activity).interstitialAd = null;
            break;

        default:
            ((Car_SecondEditing_Screen) this.activity).interstitialAd = null;
            break;
        }

    }
}
