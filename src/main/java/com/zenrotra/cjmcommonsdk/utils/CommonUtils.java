package com.zenrotra.cjmcommonsdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

public class CommonUtils {

    /**
     * The manifest's application meta-data under key as text, or null when absent.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; non-string values come back
            // through String.valueOf, e.g. the number 12345 as "12345".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * SHA1 of the signing certificate as AA:BB:..., or null when the app has none.
     */
    public static String sHA1(Context context) {
        try {
            // Only the first certificate is hashed.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // b & 0xff gives 0..255, so each byte prints as exactly two uppercase digits, e.g.
                // -1 as "FF".
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            MyLog.hsgLog().i("sHA1 failed: " + e);
            return null;
        }
    }

    /**
     * A new instance of the named class, or null when it is absent.
     */
    public static Object getObject(String className) {
        try {
            // Any failure, including a class without a public no-argument constructor, is logged
            // as a missing channel.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            MyLog.hsgLog().i("no channel " + className);
            return null;
        }
    }

    public static boolean isNotEmpty(String value) {
        // Unlike StringUtils.isEmpty, whitespace counts as content here.
        return value != null && value.length() > 0;
    }

    /**
     * The two values as one JSON object for Unity, e.g. {"status":"complete","message":"..."}.
     */
    public static String getCallbackResult(String status, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
        } catch (JSONException e) {
            // On failure, the returned object holds only the fields put so far.
            MyLog.hsgLog().i(e.getMessage());
        }
        return json.toString();
    }
}
