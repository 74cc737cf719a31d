/*
 * A Runnable whose run does nothing, for calls that require a task.
 */
package app.editor;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
