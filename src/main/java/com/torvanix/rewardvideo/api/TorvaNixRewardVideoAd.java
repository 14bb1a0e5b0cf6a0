package com.torvanix.rewardvideo.api;

import android.app.Activity;

import com.torvanix.api.AdError;
import com.torvanix.manager.PlacementAdManager;
import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.util.DebugLog;

/**
 * A reward video placement: load, check, show; events go to the listener.
 */
public class TorvaNixRewardVideoAd implements PlacementAdManager.Listener, AdShowEvent.ShowListener {

    private PlacementAdManager manager;
    private TorvaNixRewardVideoListener listener;

    public TorvaNixRewardVideoAd(Activity activity, String placementId) {
        manager = new PlacementAdManager(activity, placementId, this);
    }

    public void setAdListener(TorvaNixRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        manager.load();
    }

    public boolean isAdReady() {
        return manager.isAdAvailable();
    }

    public void show() {
        manager.show((Activity) manager.getContext(), this);
    }

    public void clean() {
        manager.clean();
    }

    public void onResume() {
        DebugLog.info("TorvaNixRewardVideoAd", "onResume");
    }

    public void onPause() {
        DebugLog.info("TorvaNixRewardVideoAd", "onPause");
    }

    public void onDestory() {
        manager.clean();
    }

    @Override
    public void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    public void onLoadFail(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onVideoStart() {
        listener.onRewardedVideoAdPlayStart();
    }

    @Override
    public void onVideoEnd() {
        listener.onRewardedVideoAdPlayEnd();
    }

    @Override
    public void onVideoError(AdError error) {
        listener.onRewardedVideoAdPlayFailed(error);
    }

    @Override
    public void onAdClick() {
        listener.onRewardedVideoAdPlayClicked();
    }

    @Override
    public void onAdClose(boolean rewarded) {
        listener.onRewardedVideoAdClosed(rewarded);
    }
}
