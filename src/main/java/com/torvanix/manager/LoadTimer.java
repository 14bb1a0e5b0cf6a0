package com.torvanix.manager;

import com.torvanix.manager.common.AppContextHolder;

/**
 * A task due on the main thread after a delay, until cancelled.
 */
public class LoadTimer {

    private Runnable task;

    public LoadTimer(Runnable task, long delayMillis) {
        this.task = task;
        // Posted at construction, so the countdown starts when the timer is created.
        AppContextHolder.getInstance().postDelayed(task, delayMillis);
    }

    public void cancel() {
        // Removes the task only if it has not run yet; cancelling after it ran does nothing.
        AppContextHolder.getInstance().removeTask(task);
    }
}
