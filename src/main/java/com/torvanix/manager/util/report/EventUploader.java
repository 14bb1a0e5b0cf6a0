/*
 * Sends a report with one POST to /v1/tracking on the shared background executor. The caller's
 * params are copied and the numeric key is added as "key". A failed upload is only logged and is
 * not retried.
 */
package com.torvanix.manager.util.report;

import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.manager.util.thread.ExecutorHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Every report ends here: one POST to the mediation server's tracking address, off the main
 * thread.
 */
public class EventUploader {

    public static void upload(int key, Map<String, String> params) {
        // The copy lets the caller reuse or change params after return. Putting "key" last
        // overrides any "key" the caller passed.
        final HashMap<String, String> form = new HashMap<String, String>(params);
        form.put("key", String.valueOf(key));
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppContextHolder.post("/v1/tracking", form);
                } catch (Exception e) {
                    DebugLog.warn("EventUploader", "tracking upload failed: " + e);
                }
            }
        });
    }
}
