package com.zenrotra.cjmgamesdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Static helpers that read device properties for reporting; none of them cache results except the
 * generated id in getDeviceId.
 */
public class DeviceInfo {
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        // Removes all whitespace, not just the ends, so a model like "Pixel 4" becomes "Pixel4"; a
        // null model yields "".
        return deviceModel != null ? deviceModel.trim().replaceAll("\\s*", "") : "";
    }

    /**
     * Falls back in order: IMEI, then Android ID, then the stored id, then a new random
     * 32-hex-char UUID. Only the random one is persisted, so the stored id is read only when both
     * hardware sources come back empty.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getImei(context);
        if (!AdUtils.isNotEmpty(deviceId)) {
            deviceId = getAndroidId(context);
            if (!AdUtils.isNotEmpty(deviceId)) {
                deviceId = AppPreferences.getDeviceId(context);
                if (!AdUtils.isNotEmpty(deviceId)) {
                    // Dashes are stripped, so the 36-char UUID form becomes 32 chars.
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    AppPreferences.setDeviceId(context, deviceId);
                }
            }
        }

        return deviceId;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getScreenSize(Context context) {
        // Uses the real size, which includes system decorations, so the result can exceed the
        // usable window area.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Format is width*height in pixels for the current orientation, e.g. "1080*2340".
        return point.x + "*" + point.y;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @SuppressLint("MissingPermission")
    private static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String result = null;
        // From API 23 the permission is checked at runtime; without a grant this returns null
        // rather than throwing, as it does when Android 10 and above refuse the IMEI to the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    result = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    // refused to this app: no IMEI
                }
            }
        } else {
            result = telephonyManager.getDeviceId();
        }
        return result;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // This one constant value is shared by many devices, so it counts as none and
        // getDeviceId falls back to the stored id.
        if (AdUtils.isNotEmpty(androidId) && androidId.equals("9774d56d682e549c")) {
            androidId = null;
        }
        return androidId;
    }
}
