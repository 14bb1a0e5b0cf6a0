package com.torvanix.manager.common;

import android.app.Activity;
import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;

import java.lang.ref.WeakReference;

/**
 * The adapter base: one ad of one ad network's unit. The mediation binds the unit, its id and
 * tracking onto it, then loads it; the cache shows it later.
 */
public abstract class AdShowEvent {

    public interface LoadListener {
        void onAdLoaded();

        void onAdLoadFail(String platformCode, String platformMsg);
    }

    public interface ShowListener {
        void onAdShow();

        void onVideoStart();

        void onVideoEnd();

        void onVideoError(AdError error);

        void onAdClick();

        void onAdClose(boolean rewarded);
    }

    private String groupId;
    /**
     * Must be set before loading; the mediation writes the unit's ecpm into it.
     */
    private TrackingInfo trackingInfo;
    /**
     * Read at show time for the unit id, so it must be bound before the ad reaches the cache.
     */
    private AdPlacementUnit unitgroupInfo;
    protected boolean refresh;
    /**
     * Weak, so an ad held in the cache does not keep its activity alive after that activity is
     * destroyed.
     */
    protected WeakReference<Activity> activityRef;

    public abstract String getSDKVersion();

    /**
     * Loads the ad of the bound unit; the listener is called once.
     */
    public abstract void loadAd(Context context, LoadListener listener);

    /**
     * Asked by the cache before a show; false keeps the entry cached but skips it.
     */
    public abstract boolean isAdReady();

    /**
     * Called after the cache entry is consumed and the show has been recorded for pacing and
     * capping.
     */
    public abstract void show(Activity activity, ShowListener listener);

    /**
     * Releases the network's ad.
     */
    public abstract void clean();

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public AdPlacementUnit getUnitGroupInfo() {
        return unitgroupInfo;
    }

    public void setUnitGroupInfo(AdPlacementUnit unitgroupInfo) {
        this.unitgroupInfo = unitgroupInfo;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void refreshActivityContext(Activity activity) {
        // Each call replaces the earlier reference.
        activityRef = new WeakReference<Activity>(activity);
    }

    public void log(String action, String status, String message) {
        // E.g. log("load", "success", "ok") with group g1 prints "load success unit=g1 ok".
        DebugLog.info("AdShowEvent", action + " " + status + " unit=" + groupId + " " + message);
    }
}
