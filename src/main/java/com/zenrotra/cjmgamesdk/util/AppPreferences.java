/*
 * Static helpers that read and write three values in one shared preferences file: a stored device
 * id and two first-time flags. Each setter opens the file, writes one key and calls commit, and
 * each getter supplies a default for a missing key.
 */
package com.zenrotra.cjmgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the "ApplicationInfo" preferences file in private mode.
 */
public class AppPreferences {
    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE).edit();
        editor.putString("ApplicationInfo_deviceId", deviceId);
        // commit writes to disk synchronously and blocks the caller until it finishes; its boolean
        // success result is ignored.
        editor.commit();
    }

    public static void setFirstActivate(Context context, boolean isFirst) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ApplicationInfo_IsFirstActivate", isFirst);
        editor.commit();
    }

    public static boolean isFirstActivate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports a first activation until false is stored.
        return prefs.getBoolean("ApplicationInfo_IsFirstActivate", true);
    }

    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        // Returns null when no id was ever stored, so callers must check for null.
        return prefs.getString("ApplicationInfo_deviceId", null);
    }

    public static void setFirstApplyPhoneStatePermission(Context context, boolean isFirstApply) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE).edit();
        editor.putBoolean("ApplicationInfo_IsFirstApplyPhoneStatePermission", isFirstApply);
        editor.commit();
    }

    public static boolean isFirstApplyPhoneStatePermission(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ApplicationInfo", Context.MODE_PRIVATE);
        // Also defaults to true. This one key is shared by every permission PermissionRequester
        // asks for, and that class clears it after any permission result.
        return prefs.getBoolean("ApplicationInfo_IsFirstApplyPhoneStatePermission", true);
    }
}
