package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the CSJ ad SDK's entry: init logs the app id; createAdNative gives the loader.
 * No ad server is reached.
 */
public class TTAdSdk {

    public static void init(Context context, String appId) {
        Log.i("TTAdSdk", "init appId=" + appId);
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
