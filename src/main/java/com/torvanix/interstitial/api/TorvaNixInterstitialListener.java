/*
 * Callbacks of an interstitial placement, each reached through TorvaNixInterstitial from the
 * matching PlacementAd load or show event.
 */
package com.torvanix.interstitial.api;

import com.torvanix.api.AdError;

public interface TorvaNixInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError adError);

    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(AdError adError);
}
