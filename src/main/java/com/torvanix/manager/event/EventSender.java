package com.torvanix.manager.event;

import android.content.Context;

import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.util.report.EventUploader;

import java.util.HashMap;

/**
 * Reports one unit's request (type 1), load success (2) or load failure (3).
 */
public class EventSender {

    private HashMap<String, String> params;

    public EventSender(Context context, TrackingInfo trackingInfo, int type, int flag) {
        // toMap returns a copy, so type and flag stay out of the tracking info.
        params = trackingInfo.toMap();
        params.put("type", String.valueOf(type));
        params.put("flag", String.valueOf(flag));
    }

    /**
     * onSent, when given, runs once the report is handed to the uploader.
     */
    public void send(Runnable onSent) {
        EventUploader.upload(1004600, params);
        if (onSent != null) {
            // Runs on the caller's thread right after upload returns.
            onSent.run();
        }
    }
}
