/*
 * Exposes a reward video placement to apps by forwarding each PlacementAd callback to the matching
 * TorvaNixRewardVideoListener method. The listener must be set with setAdListener before any
 * callback arrives.
 */
package com.torvanix.rewardvideo.api;

import android.app.Activity;

import com.torvanix.api.AdError;
import com.torvanix.manager.PlacementAd;

/**
 * A reward video placement: load, check, show; events go to the listener.
 */
public class TorvaNixRewardVideoAd extends PlacementAd {

    private TorvaNixRewardVideoListener listener;

    public TorvaNixRewardVideoAd(Activity activity, String placementId) {
        super(activity, placementId);
    }

    public void setAdListener(TorvaNixRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    public void onLoadFail(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    /**
     * Show events are not forwarded; the listener has no show method.
     */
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
        // Passes through whether the user earned the reward before closing.
        listener.onRewardedVideoAdClosed(rewarded);
    }
}
