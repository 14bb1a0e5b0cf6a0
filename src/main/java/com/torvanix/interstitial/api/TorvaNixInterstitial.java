/*
 * Public interstitial ad. PlacementAd runs the placement's load and show, and this class forwards
 * each load and show event to the matching TorvaNixInterstitialListener method.
 */
package com.torvanix.interstitial.api;

import android.app.Activity;

import com.torvanix.api.AdError;
import com.torvanix.manager.PlacementAd;

/**
 * An interstitial placement: load, check, show; events go to the listener.
 */
public class TorvaNixInterstitial extends PlacementAd {

    /**
     * Must be set before load or show. Every callback calls it without a null check, so a missing
     * listener throws NullPointerException.
     */
    private TorvaNixInterstitialListener listener;

    public TorvaNixInterstitial(Activity activity, String placementId) {
        super(activity, placementId);
    }

    public void setAdListener(TorvaNixInterstitialListener listener) {
        this.listener = listener;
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
        // The rewarded flag is dropped; interstitial listeners learn only that the ad closed.
        listener.onInterstitialAdClose();
    }
}
