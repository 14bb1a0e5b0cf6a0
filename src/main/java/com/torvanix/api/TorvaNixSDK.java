package com.torvanix.api;

import android.content.Context;

import com.torvanix.manager.common.AppContextHolder;

public class TorvaNixSDK {

    /**
     * Keeps the app's id and key, then asks the mediation server for a session.
     */
    public static void init(Context context, String appId, String appKey) {
        AppContextHolder.getInstance().init(context, appId, appKey);
        // Must follow init, because the session request posts to the server address that init
        // reads from the manifest.
        AppContextHolder.refreshPsid(context, appId, appKey);
    }
}
