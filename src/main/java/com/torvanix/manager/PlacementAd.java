package com.torvanix.manager;

import android.app.Activity;

import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.util.DebugLog;

/**
 * What the reward video and interstitial APIs share: one placement's load, check, show and
 * clean-up through a PlacementAdManager. Subclasses turn its events into their listener's.
 */
public abstract class PlacementAd implements PlacementAdManager.Listener, AdShowEvent.ShowListener {

    private PlacementAdManager manager;

    protected PlacementAd(Activity activity, String placementId) {
        manager = new PlacementAdManager(activity, placementId, this);
    }

    public void load() {
        manager.load();
    }

    public boolean isAdReady() {
        return manager.isAdAvailable();
    }

    public void show() {
        // The constructor hands the activity to the manager as its context, which is why this cast
        // holds.
        manager.show((Activity) manager.getContext(), this);
    }

    public void clean() {
        manager.clean();
    }

    /**
     * The lifecycle hooks only log; nothing is paused or resumed.
     */
    public void onResume() {
        DebugLog.info(getClass().getSimpleName(), "onResume");
    }

    public void onPause() {
        DebugLog.info(getClass().getSimpleName(), "onPause");
    }

    /**
     * Same as clean: the cached ads are dropped and every load is stopped.
     */
    public void onDestory() {
        manager.clean();
    }
}
