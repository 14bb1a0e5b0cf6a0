/*
 * Joins the app cache directory and fileName with a slash; nothing is created on disk.
 */
package com.zenrotra.cjmgamesdk.util;

import android.content.Context;

public class CacheUtil {
    public static String getCachePath(Context context, String fileName) {
        return context.getCacheDir() + "/" + fileName;
    }
}
