/*
 * Fetches placements from /v1/placement on the background executor and caches the last successful
 * result per placement id. requestPlacement builds the form from localExtra plus app id, key,
 * placement id and the current psid. It parses the response into an AdPlacement and stores it
 * under the instance lock. The callback is then posted to the main thread, with onLoaded on
 * success and onError on any failure. getPlacement reads the same map under the same lock.
 */
package com.torvanix.strategy;

import android.content.Context;

import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.manager.common.SessionStore;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.manager.util.thread.ExecutorHolder;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Placements by id, fetched from the mediation server and kept for later loads.
 */
public class PlacementManager {

    public interface PlacementCallback {
        void onLoaded(AdPlacement placement);

        void onError();
    }

    private static PlacementManager instance = new PlacementManager();

    /**
     * Read and written only while holding this instance's lock.
     */
    private HashMap<String, AdPlacement> placements = new HashMap<String, AdPlacement>();

    public static PlacementManager getInstance(Context context) {
        return instance;
    }

    /**
     * Null until a request for this id has succeeded.
     */
    public synchronized AdPlacement getPlacement(String placementId) {
        return placements.get(placementId);
    }

    /**
     * Fetches the placement off the main thread; the callback, if any, is called on the main
     * thread.
     */
    public void requestPlacement(final String appId, final String appKey, final String placementId,
                                 final Map<String, String> localExtra, final PlacementCallback callback) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdPlacement placement = null;
                try {
                    // Extras go in first, so the fixed keys below override any extras with the
                    // same name.
                    HashMap<String, String> params = new HashMap<String, String>();
                    if (localExtra != null) {
                        params.putAll(localExtra);
                    }
                    String psid = SessionStore.getInstance(AppContextHolder.getInstance().getContext()).getPsid();
                    params.put("app_id", appId);
                    params.put("app_key", appKey);
                    params.put("placement_id", placementId);
                    params.put("psid", psid);
                    // A failed post or unparsable JSON throws here and is caught below, leaving
                    // placement null.
                    placement = new AdPlacement(new JSONObject(AppContextHolder.post("/v1/placement", params)), psid);
                    // Stored only on success, so a failed request keeps any earlier placement for
                    // this id.
                    synchronized (PlacementManager.this) {
                        placements.put(placementId, placement);
                    }
                } catch (Exception e) {
                    DebugLog.warn("PlacementManager", "placement " + placementId + " request failed: " + e);
                }
                final AdPlacement result = placement;
                AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the fetch still fills the cache.
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onLoaded(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    public static boolean isPsidExpired() {
        return SessionStore.getInstance(AppContextHolder.getInstance().getContext()).isExpired();
    }
}
