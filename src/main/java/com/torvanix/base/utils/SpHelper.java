/*
 * Reads and writes long values in a named private SharedPreferences file; putLong saves with
 * apply, so the write reaches disk asynchronously.
 */
package com.torvanix.base.utils;

import android.content.Context;

public class SpHelper {

    public static void putLong(Context context, String spName, String key, long value) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String spName, String key, Long defaultValue) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }
}
