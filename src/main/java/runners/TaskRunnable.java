package runners;

import android.os.Handler;

/**
 * Background work of the screens, run on an executor; kind picks the work, which posts its
 * result back through the handler of the main looper.
 */
public final class TaskRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final Handler handler;

    public TaskRunnable(Object target, int kind, Handler handler) {
        this.target = target;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                // kind 4: Car_Blur_Screen
                return;
            case 5:
                // kind 5: BackgroundRemovalTask
                return;
            case 6:
                // kind 6: Car_Main_Screen
                return;
            default:
                return;
        }
    }
}
