/*
 * Logs info and warning lines to Android's Log, prefixing every tag with "torvanix-".
 */
package com.torvanix.manager.util;

import android.util.Log;

public class DebugLog {

    public static void info(String tag, String msg) {
        Log.i("torvanix-" + tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w("torvanix-" + tag, msg);
    }
}
