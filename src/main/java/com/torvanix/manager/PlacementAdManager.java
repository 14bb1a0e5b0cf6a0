/*
 * Drives one placement's ads. load calls loadAd, whose callback does one of three things: it
 * reports an error, signals that a fresh ad is already cached, or hands over the placement and its
 * unit groups for a new Mediation run. Each run is registered in the base class's loaders map and
 * loader field, which clean and a failed run release. show takes the best ready entry from
 * AdCacheManager. Load results reach the owner through Listener, while show events go from the
 * adapter straight to the given ShowListener.
 */
package com.torvanix.manager;

import android.app.Activity;
import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.model.CacheInfo;
import com.torvanix.manager.model.LoadResult;
import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.pacing.CappingManager;
import com.torvanix.pacing.PacingManager;
import com.torvanix.strategy.AdPlacement;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The load manager of one placement, for reward videos and interstitials alike: load runs
 * through loadAd and a mediation run; show takes the best cached ad.
 */
public class PlacementAdManager extends CommonAdManager {

    /**
     * Owner callbacks. onLoaded fires both when loadAd finds a fresh cached ad and when a
     * mediation run finishes; onLoadFail carries the loadAd error or the run's error.
     */
    public interface Listener {
        void onLoaded();

        void onLoadFail(AdError error);
    }

    private static final String TAG = "PlacementAdManager";
    private Listener listener;

    public PlacementAdManager(Context context, String placementId, Listener listener) {
        super(context, placementId);
        this.listener = listener;
        // Registers this manager in the base class's table under its placement id.
        putManager(placementId, this);
    }

    public void load() {
        loadAd(appContext, "", placementId, null, new LoadCallback() {
            @Override
            public void onLoadError(AdError error) {
                listener.onLoadFail(error);
            }

            @Override
            public void onLoadStart() {
                // A fresh ad is already cached.
                listener.onLoaded();
            }

            @Override
            public void onLoadSuccess(String requestId, AdPlacement adPlacement, List<AdPlacementUnit> unitGroups) {
                // Each successful request gets its own run. The run is keyed by request id and
                // made the current loader before start, so clean can stop it while it is still
                // loading.
                Mediation mediation = new Mediation(getContext());
                loaders.put(requestId, mediation);
                loader = mediation;
                mediation.start(placementId, requestId, adPlacement, unitGroups);
            }
        });
    }

    /**
     * Shows the best ready ad and counts the show for pacing and capping.
     */
    public void show(Activity activity, AdShowEvent.ShowListener showListener) {
        // checkAdAvailable runs first and can skip the cache lookup. The lookup removes consumed
        // and expired entries and returns the highest-ecpm entry whose adapter reports ready.
        CacheInfo info = checkAdAvailable(true) ? AdCacheManager.getInstance().checkCachedAd(placementId, true, false) : null;
        if (info == null) {
            // With nothing ready, the method returns after this log line and no ShowListener
            // callback fires.
            DebugLog.warn(TAG, "no ad ready for " + placementId);
            return;
        }
        String unitId = info.getAdEvent().getUnitGroupInfo().unitId;
        // Marked consumed before the show, so the next cache lookup removes this entry instead of
        // returning the same ad again.
        info.setConsumed(true);
        // Pacing is recorded for the placement and for this unit, and capping counts the show, all
        // before the adapter is asked to show.
        PacingManager.recordTime(placementId);
        PacingManager.getInstance().recordTimeFor(placementId, unitId);
        CappingManager.getInstance(appContext).recordShow(placementId, unitId);
        onLoadResult(info);
        info.getAdEvent().show(activity, showListener);
    }

    /**
     * Drops the cached ads and stops every load.
     */
    public void clean() {
        AdCacheManager.getInstance().clean(placementId);
        // Iterates a copy of the keys, since removeLoader may change loaders during the loop.
        for (String requestId : new ArrayList<String>(loaders.keySet())) {
            removeLoader(requestId);
        }
        releaseLoader();
    }

    @Override
    public void handleUnitGroup(AdPlacementUnit adPlacementUnit, TrackingInfo trackingInfo) {
        DebugLog.info(TAG, "cached unit " + adPlacementUnit.unitId + ", ecpm " + trackingInfo.getEcpm());
    }

    /**
     * One mediation run: loads each unit through its adapter and reports the result.
     */
    private class Mediation extends CommonMediationManager {

        Mediation(Context context) {
            super(context);
        }

        @Override
        public void onUnitReady(final AdShowEvent adEvent, AdPlacementUnit adPlacementUnit) {
            // The unit's ecpm is copied onto its tracking before loading, so every later report of
            // this unit carries it, and so does the handleUnitGroup log.
            adEvent.getTrackingInfo().setEcpm(adPlacementUnit.ecpm);
            adEvent.loadAd(context, new AdShowEvent.LoadListener() {
                @Override
                public void onAdLoaded() {
                    onUnitSuccess(adEvent, new LoadResult());
                }

                @Override
                public void onAdLoadFail(String platformCode, String platformMsg) {
                    // Every adapter load failure becomes code 4001, "No fill!", keeping the
                    // network's own code and message.
                    onUnitFail(adEvent, ErrorCode.getErrorCode("4001", platformCode, platformMsg));
                }
            });
        }

        @Override
        public void onFinish() {
            // A finished run reports onLoaded and, unlike a failed run, is not released here.
            listener.onLoaded();
        }

        @Override
        public void onLoadFail(AdError error) {
            // The failed run is released, so its late answers are dropped.
            releaseLoader();
            listener.onLoadFail(error);
        }
    }
}
