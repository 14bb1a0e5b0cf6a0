/*
 * Each public helper names one report event and passes it, with its values, to upload. upload
 * builds the parameter map and hands it to EventUploader under report type 1004800.
 */
package com.torvanix.manager;

import android.text.TextUtils;

import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.util.report.EventUploader;

import java.util.HashMap;

/**
 * Placement-level reports: each is the event name and its values in order, plus the unit's
 * tracking when there is one.
 */
public class AdTracker {

    public static void trackLoad(String... values) {
        upload("load", null, values);
    }

    public static void trackLoadResult(String... values) {
        upload("load_result", null, values);
    }

    public static void trackAdCheck(String... values) {
        upload("ad_check", null, values);
    }

    public static void trackUnitGroup(TrackingInfo trackingInfo, String... values) {
        upload("unit_group", trackingInfo, values);
    }

    public static void trackAdSource(TrackingInfo trackingInfo, String... values) {
        upload("ad_source", trackingInfo, values);
    }

    private static void upload(String event, TrackingInfo trackingInfo, String[] values) {
        // toMap returns a fresh copy, so the keys added here never reach the TrackingInfo itself;
        // "event" and "values" overwrite any key of the same name.
        HashMap<String, String> params = trackingInfo == null ? new HashMap<String, String>() : trackingInfo.toMap();
        params.put("event", event);
        // Values keep call order: trackLoad("p1", "3") sends "p1|3", and no values give an empty
        // string.
        params.put("values", TextUtils.join("|", values));
        EventUploader.upload(1004800, params);
    }
}
