package app.timer;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.concurrent.TimerThreadFactory;
import app.work.WorkLogger;

/**
 * Keeps one pending timeout per key. The tasks and listeners maps are always changed together and
 * only under lock.
 */
public final class WorkTimer {
    public static final String TAG = WorkLogger.tagWithPrefix("WorkTimer");
    public final Object lock;
    public final HashMap tasks;
    public final HashMap listeners;
    public final ScheduledExecutorService executor;

    public WorkTimer() {
        ThreadFactory threadFactory = new TimerThreadFactory(this);
        tasks = new HashMap();
        listeners = new HashMap();
        lock = new Object();
        // A single thread means timeouts fire one at a time, in scheduling order.
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public final void startTimer(String key, TimeoutListener listener) {
        synchronized (lock) {
            WorkLogger.get().debug(TAG,
                    String.format("Starting timer for %s", key));
            // Restarting a key first drops its old entries, so each key has at most one task and
            // one listener in the maps.
            stopTimer(key);
            TimeoutTask task = new TimeoutTask(this, key);
            tasks.put(key, task);
            listeners.put(key, listener);
            // 600000 ms is a fixed 10-minute limit.
            executor.schedule(task, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * An unknown key is a no-op. The scheduled task is not cancelled; if it runs and finds no
     * entry for its key, it only logs.
     */
    public final void stopTimer(String key) {
        synchronized (lock) {
            TimeoutTask timeoutTask = (TimeoutTask) tasks.remove(key);
            if (timeoutTask != null) {
                WorkLogger.get().debug(TAG,
                        String.format("Stopping timer for %s", key));
                listeners.remove(key);
            }
        }
    }
}
