/*
 * Clears the interstitialAd field of the activity it was built with once the full-screen ad is
 * dismissed. The show and failed-to-show callbacks do nothing, so only a dismissal clears the
 * field. The mode decides which of four screen types the activity is cast to.
 */
package app.editor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import android.app.Activity;

import com.dordavio.carphotobackgroundedit.Car_FirstEditing_Screen;
import com.dordavio.carphotobackgroundedit.Car_First_Screen;
import com.dordavio.carphotobackgroundedit.Car_MyCreate_Screen;
import com.dordavio.carphotobackgroundedit.Car_SecondEditing_Screen;

public final class AdFieldClearer extends FullScreenContentCallback {
    public final int mode;
    public final Activity activity;

    public AdFieldClearer(Activity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The activity must match the mode's type or the cast throws ClassCastException; for
        // example, mode 2 needs a Car_MyCreate_Screen.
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

        // Every value other than 0, 1 or 2, negatives included, lands here.
        default:
            ((Car_SecondEditing_Screen) this.activity).interstitialAd = null;
            break;
        }

    }
}
