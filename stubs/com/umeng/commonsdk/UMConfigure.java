package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for Umeng's configuration entry: the called members only; init is logged and kept
 * among MobclickAgent's events.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
        MobclickAgent.record("setLogEnabled", String.valueOf(enabled));
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        MobclickAgent.record("init", context.getPackageName() + "," + deviceType);
    }
}
