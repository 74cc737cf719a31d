/*
 * Handles taps in the main screen's options popup, with actionId choosing the action: 0 shares a
 * text invitation, 1 dismisses the popup and calls ActivityHelper.rateApp, and any other value
 * opens Car_Privacy_Screen; each path dismisses optionMenuPopup.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_Main_Screen;
import com.dordavio.carphotobackgroundedit.Car_Privacy_Screen;
import com.dordavio.carphotobackgroundedit.R;

import util.ActivityHelper;

public final class DialogClickListener2 implements View.OnClickListener
{
    public final int actionId;
    public final Car_Main_Screen screen;

    public DialogClickListener2(Car_Main_Screen screen, int i) {
        this.actionId = i;
        this.screen = screen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view2) {
        int share_ = this.actionId;
        Car_Main_Screen screen = this.screen;
        switch (share_) {
            case 0:
                Boolean hasPendingResult = Car_Main_Screen.hasPendingResult;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The message joins the app_name string with a store page address ending in the
                // running package name, so the address follows whatever package is installed.
                String shareBody = ("Try this awesome application " + screen.getResources().getString(R.string.app_name) + ". click the link to download now ") + "http://play.google.com/store/apps/details?id=" + screen.getPackageName();
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser makes the system show a target picker with the title "Share
                // using"; the popup is dismissed only after the chooser has been started.
                screen.startActivity(Intent.createChooser(shareIntent, "Share using"));
                screen.optionMenuPopup.dismiss();
                return;
            case 1:
                screen.optionMenuPopup.dismiss();
                ActivityHelper.rateApp(screen);
                return;
            default:
                screen.optionMenuPopup.dismiss();
                screen.startActivity(new Intent(screen, Car_Privacy_Screen.class));
                return;
        }
    }
}
