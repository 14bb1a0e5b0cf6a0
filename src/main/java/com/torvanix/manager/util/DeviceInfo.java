/*
 * Reads the device's ANDROID_ID and Build.MODEL, returning an empty string instead of null. It
 * also keeps a static map from network id to adapter SDK version.
 */
package com.torvanix.manager.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;

public class DeviceInfo {

    /**
     * The SDK version of each network's adapter, by network id.
     */
    private static HashMap<Integer, String> sdkVersions = new HashMap<Integer, String>();

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * Synchronized on the class. A second call for the same id replaces the version stored
     * earlier.
     */
    public static synchronized void putSdkVersion(int networkFirmId, String version) {
        sdkVersions.put(networkFirmId, version);
    }
}
