/*
 * Provides one shared logger that writes info lines through android.util.Log under the tag "hsg".
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.util.Log;

/**
 * The common SDK's logger: MyLog.hsgLog().i("...").
 */
public class MyLog {

    private static MyLog hsgLog = new MyLog("hsg");

    private String tag;

    private MyLog(String tag) {
        this.tag = tag;
    }

    public static MyLog hsgLog() {
        return hsgLog;
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }
}
