package app.timer;

import app.command.DelayCommandHandler;
import app.work.WorkLogger;

/**
 * A {@link Runnable} which fires when the timer for a key runs out.
 */
public final class TimeoutTask implements Runnable {
    /**
     * The key is removed from both of the timer's maps when this task fires, so it must match the
     * key used by startTimer.
     */
    public final WorkTimer timer;
    public final String key;

    public TimeoutTask(WorkTimer timer, String key) {
        this.timer = timer;
        this.key = key;
    }

    @Override
    public final void run() {
        // Holding the timer's lock keeps this removal atomic with startTimer and stopTimer. A key
        // with no entry, for example one already stopped, is only logged.
        synchronized (timer.lock) {
            TimeoutTask timeoutTask = (TimeoutTask) timer.tasks.remove(key);
            if (timeoutTask != null) {
                TimeoutListener listener = (TimeoutListener) timer.listeners.remove(key);
                if (listener != null) {
                    // The listener stored for the key must be a DelayCommandHandler, or this cast
                    // throws.
                    DelayCommandHandler handler = (DelayCommandHandler) listener;
                    WorkLogger.get().debug(DelayCommandHandler.TAG,
                            String.format("Exceeded time limits on execution for %s", key), new Throwable[0]);
                    handler.stopWork();
                }
            } else {
                WorkLogger.get().debug("WrkTimerRunnable", String
                        .format("Timer with %s is already marked as complete.", key));
            }
        }
    }
}
