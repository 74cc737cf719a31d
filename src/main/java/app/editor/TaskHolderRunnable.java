/*
 * Both branches cast the task's callback to RenderCallback and call getClass() on it, so running
 * this only checks the cast and throws if the callback is null.
 */
package app.editor;

public final class TaskHolderRunnable implements java.lang.Runnable {
    public final int type;
    public final loader.LoadPhotoTask task;

    public TaskHolderRunnable(loader.LoadPhotoTask loadPhotoTask, int i) {
        this.type = i;
        this.task = loadPhotoTask;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                RenderCallback callback = (RenderCallback) this.task.callback;
                callback.getClass();
                return;
            default:
                RenderCallback otherCallback = (RenderCallback) this.task.callback;
                otherCallback.getClass();
                return;
        }
    }
}
