/*
 * Holds one shared two-thread scheduled pool. execute runs a task as soon as a thread is free.
 * runDelayed runs it after delayMillis milliseconds. Tasks beyond two wait in the pool's queue.
 */
package com.torvanix.manager.util.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The background threads for network work and delayed jobs.
 */
public class ExecutorHolder {

    private static ExecutorHolder instance = new ExecutorHolder();

    private ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static ExecutorHolder getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public void runDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
