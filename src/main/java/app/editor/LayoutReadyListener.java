package app.editor;

import com.dordavio.carphotobackgroundedit.Car_FreeHandCut_Screen;

/** LayoutReadyListener — once the container is laid out, stops listening and posts
 * the screen's setup runnable after a short delay. */
public final class LayoutReadyListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    public final Car_FreeHandCut_Screen screen;

    public LayoutReadyListener(Car_FreeHandCut_Screen car_FreeHandCut_Screen) {
        this.screen = car_FreeHandCut_Screen;
    }

    @Override
    public final void onGlobalLayout() {
        Car_FreeHandCut_Screen car_FreeHandCut_Screen = this.screen;
        // The listener is removed first because global layout fires on every layout pass. Without
        // this, the setup would be posted again each time.
        car_FreeHandCut_Screen.binding.container.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        // new Handler() binds to the calling thread's looper, here the UI thread. The runnable
        // runs 150 ms later.
        new android.os.Handler().postDelayed(new ScreenActionRunnable(2, this), 150L);
    }
}
