package com.zenrotra.cjmcommonsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.UUID;

/**
 * 设备信息获取工具类
 */
public class DeviceUtils {

    /**
     * 获取设备型号
     */
    public static String getDeviceModel(){
        // Spaces inside the model name are removed, so "Pixel 7 Pro" becomes "Pixel7Pro"; a null
        // MODEL gives "" and never null.
        if(android.os.Build.MODEL != null)
            return android.os.Build.MODEL.trim().replaceAll("\\s*","");//去掉空格
        else
            return "";
    }

    /**
     * 获取设备的唯一标识
     */
    public static String getDeviceId(Context context) {
        // Fallback order is IMEI, then Android ID, then a stored id, then a new random one. Each
        // source is used only when CommonUtils.isNotEmpty accepts it.
        String deviceId = getImei(context);
        if (CommonUtils.isNotEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = getAndroidId(context);
        if (CommonUtils.isNotEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = ShareUtils.getDeviceId(context);
        if (CommonUtils.isNotEmpty(deviceId)) {//先从本地取，再从SharePerference里获取，如果还是无法获取，就生成一个，并存到SP里
            return deviceId;
        }
        // A UUID with its dashes removed is 32 hex characters, for example "3f2a...c1". It is
        // written to SharedPreferences so the same id comes back on later calls.
        deviceId = UUID.randomUUID().toString().replace("-", "");
        ShareUtils.setDeviceId(context,deviceId);
        return deviceId;
    }

    /**
     * On API 23 and above the IMEI is read only when READ_PHONE_STATE is granted, otherwise the
     * result is null; from Android 10 the system refuses it to ordinary apps, also null. Below
     * API 23 it is read without a runtime check.
     */
    private static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                // This return skips the log line below, so only the denied, refused and pre-23
                // results are logged.
                try {
                    return tm.getDeviceId();
                } catch (SecurityException e) {
                    // refused to this app: no IMEI
                }
            }
            deviceId = null;
        } else {
            deviceId = tm.getDeviceId();
        }
        MyLog.hsgLog().i("deviceId = " + deviceId);
        return deviceId;
    }

    /**
     * 获取AndroidID
     */
    private static String getAndroidId(Context context){
        // This one fixed Android ID value is shared by many devices, so it counts as none and
        // getDeviceId falls back to the stored id.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if(CommonUtils.isNotEmpty(androidId)){
            if(androidId.equals("9774d56d682e549c")){
                androidId = null;
            }
        }
        return androidId;
    }

    /**
     * 获取设备分辨率
     */
    public static String getDisplayInfomation(Context context){
        // getRealSize includes the system bars. The result is formatted as width*height, for
        // example "1080*2400".
        Point point = new Point();
        WindowManager wm =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(point);
        return point.x + "*" + point.y;
    }

    /**
     * 获取系统版本号
     */
    public static int getAndroidVersion() {
        return  Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统名称
     */
    public static String getOS() {
        return "android";
    }
}
