/*
 * Test listener that wraps one reward video ad and appends a short string to events for each
 * callback, so tests can check which callbacks came and in what order. The constructor creates the
 * ad and registers itself as its listener before any load.
 */
package com.torvanix.manager;

import android.app.Activity;

import com.torvanix.api.AdError;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoAd;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A reward video of the real API whose listener writes down each event, e.g. "loaded",
 * "failed:2005", "end", "closed".
 */
public class RecordingAd implements TorvaNixRewardVideoListener {

    /**
     * Public so tests can poll its size; callbacks append to it and nothing removes entries.
     */
    public final List<String> events = new ArrayList<String>();
    public final TorvaNixRewardVideoAd ad;

    public RecordingAd(Activity activity, String placementId) {
        ad = new TorvaNixRewardVideoAd(activity, placementId);
        ad.setAdListener(this);
    }

    /**
     * Returns null when nothing has been recorded yet.
     */
    public String last() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        // Only the error code is kept, so a test can compare it with a string such as
        // "failed:3001".
        events.add("failed:" + adError.getCode());
    }

    @Override
    public void onRewardedVideoAdPlayStart() {
        events.add("start");
    }

    @Override
    public void onRewardedVideoAdPlayEnd() {
        events.add("end");
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError) {
        // Unlike a load failure, the error code is not recorded here.
        events.add("playFailed");
    }

    @Override
    public void onRewardedVideoAdClosed(boolean rewarded) {
        // The rewarded flag is dropped; only the close itself is recorded.
        events.add("closed");
    }

    @Override
    public void onRewardedVideoAdPlayClicked() {
        events.add("clicked");
    }
}
