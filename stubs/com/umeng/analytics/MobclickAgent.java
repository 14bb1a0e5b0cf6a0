package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent: the called members only. Each event is logged and kept
 * in EVENTS as "name:value", so a run can read what was reported.
 */
public class MobclickAgent {

    public static final List<String> EVENTS = new ArrayList<String>();

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void record(String name, String value) {
        Log.i("Umeng", name + ":" + value);
        synchronized (EVENTS) {
            EVENTS.add(name + ":" + value);
        }
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("pageMode", mode.name());
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record(eventId, String.valueOf(map));
    }
}
