/*
 * Hides a hint view on the free-hand cut screen whenever the listened view is touched: mode 0
 * hides touchHint, and any other mode hides introHint. It returns false, so the touch is not
 * consumed and the view still handles it.
 */
package app.editor;

import android.view.MotionEvent;
import android.view.View;

import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;

public final class HideViewTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Car_FreeHandCut_Screen screen;

    public HideViewTouchListener(Car_FreeHandCut_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                screen.binding.touchHint.setVisibility(View.GONE);
                return false;
            default:
                screen.binding.introHint.setVisibility(View.GONE);
                return false;
        }
    }
}
