/*
 * Stores and reads a single device id string in a private SharedPreferences file under a fixed
 * key. DeviceUtils.getDeviceId reads it as its third fallback and writes a freshly generated id
 * here when every earlier source fails.
 */
package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtils {
    private static final String CjmCommonSdkInfo = "CjmCommonSdkInfo";//此处是保存信息的标识名
    private static final String CjmCommonSdkInfo_DeviceId = "CjmCommonSdkInfo_DeviceId";//此处是设备Id的属性名

    public static void setDeviceId(Context context,String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CjmCommonSdkInfo_DeviceId, deviceId);
        // commit writes synchronously on the calling thread, so the id is on disk before
        // setDeviceId returns.
        editor.commit();
    }

    public static String getDeviceId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(CjmCommonSdkInfo,
                Context.MODE_PRIVATE);
        // Yields null until setDeviceId has stored a value.
        return sharedPreferences.getString(CjmCommonSdkInfo_DeviceId, null);
    }
}
