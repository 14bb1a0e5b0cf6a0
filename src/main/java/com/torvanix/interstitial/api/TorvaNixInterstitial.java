package com.torvanix.interstitial.api;

import android.app.Activity;

import com.torvanix.api.AdError;
import com.torvanix.manager.PlacementAdManager;
import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.util.DebugLog;

/**
 * An interstitial placement: load, check, show; events go to the listener.
 */
public class TorvaNixInterstitial implements PlacementAdManager.Listener, AdShowEvent.ShowListener {

    private PlacementAdManager manager;
    private TorvaNixInterstitialListener listener;

    public TorvaNixInterstitial(Activity activity, String placementId) {
        manager = new PlacementAdManager(activity, placementId, this);
    }

    public void setAdListener(TorvaNixInterstitialListener listener) {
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
        DebugLog.info("TorvaNixInterstitial", "onResume");
    }

    public void onPause() {
        DebugLog.info("TorvaNixInterstitial", "onPause");
    }

    public void onDestory() {
        manager.clean();
    }

    @Override
    public void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    public void onLoadFail(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    @Override
    public void onAdShow() {
        listener.onInterstitialAdShow();
    }

    @Override
    public void onVideoStart() {
        listener.onInterstitialAdVideoStart();
    }

    @Override
    public void onVideoEnd() {
        listener.onInterstitialAdVideoEnd();
    }

    @Override
    public void onVideoError(AdError error) {
        listener.onInterstitialAdVideoError(error);
    }

    @Override
    public void onAdClick() {
        listener.onInterstitialAdClicked();
    }

    @Override
    public void onAdClose(boolean rewarded) {
        listener.onInterstitialAdClose();
    }
}
