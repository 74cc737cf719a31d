package app.tasks;

import app.fragment.HostActivity;
import app.func.Producer;

/**
 * Adapts reportFullyDrawn to a Producer; invoke always returns null.
 */
public final class FullyDrawnCallback implements Producer {
    public final SaveStepTask activity;

    public FullyDrawnCallback(HostActivity activity) {
        this.activity = activity;
    }

    @Override // app.func.Producer
    final public Object invoke() {
        SaveStepTask saveStepTask;
        saveStepTask = this.activity;
        saveStepTask.reportFullyDrawn();
        return null;
    }
}
