/*
 * An AsyncTask base runs its tasks on one fixed-size pool shared by every subclass through the
 * static executor. The pool is built on the first runOnPool with processor count plus one threads,
 * for example 5 on a 4-core device.
 */
package com.zenrotra.cjmgamesdk.download;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class PoolAsyncTask extends AsyncTask {
    private final int coreCount = Runtime.getRuntime().availableProcessors();
    private final int poolSize = coreCount + 1;
    private static ExecutorService executor;

    public PoolAsyncTask() {
    }

    public void runOnPool(Object... params) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(poolSize);
        }
        // As with any AsyncTask, each instance can be executed only once.
        super.executeOnExecutor(executor, params);
    }
}
