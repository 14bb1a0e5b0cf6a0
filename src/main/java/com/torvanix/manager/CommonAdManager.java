/*
 * Loads ads for one placement and answers whether an ad is ready. loadAd checks SDK setup and
 * session status, rejects a load that overlaps a running one, and obtains the placement strategy,
 * either from the cached copy or by a remote request. startLoadWithStrategy then filters by open
 * state, capping and pacing, and hands the surviving unit groups to the caller's LoadCallback on
 * the main thread. The fields isLoading, loader, loadState, lastLoadTime and expireDuration are
 * shared by these loads, by the cache shortcut and by onLoadResult. Subclasses receive winning
 * show events through handleUnitGroup, which onTrackingInfo calls.
 */
package com.torvanix.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.manager.common.SessionStore;
import com.torvanix.manager.common.Constants.EventKeys;
import com.torvanix.manager.model.CacheInfo;
import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.util.Crypto;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.manager.util.DeviceInfo;
import com.torvanix.manager.util.StringUtils;
import com.torvanix.manager.util.thread.ExecutorHolder;
import com.torvanix.strategy.AdPlacement;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;
import com.torvanix.strategy.PlacementManager;
import com.torvanix.pacing.CappingManager;
import com.torvanix.pacing.PacingManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for ad loading. Concrete managers supply handleUnitGroup, and they can be
 * registered in the static map so that other code can find them by key.
 */
public abstract class CommonAdManager {
    /**
     * Every call to this callback in this class is posted through runOnMainThread. A load that
     * gets past the overlap guard ends in onLoadError, in onLoadStart when a fresh cached ad
     * already exists, or in onLoadSuccess with the filtered unit groups.
     */
    public interface LoadCallback {
        void onLoadError(AdError errorCode);

        void onLoadStart();

        void onLoadSuccess(String requestId, AdPlacement adPlacement, List<AdPlacementUnit> unitGroups);
    }

    /**
     * Registry shared by all subclasses and filled by putManager. Putting a second manager under
     * the same key replaces the first, and getManager returns null for a key never put.
     */
    private static HashMap<String, CommonAdManager> managers = new HashMap<>();
    /**
     * Holds the caller's context weakly, so getContext can return null once that context is
     * collected. appContext is kept strongly for the placement and capping lookups in
     * checkAdAvailable.
     */
    protected WeakReference<Context> contextWeakReference;
    protected Context appContext;
    protected String placementId;
    /**
     * Mediation managers keyed by instance key. removeLoader releases an entry before dropping it.
     */
    protected HashMap<String, CommonMediationManager> loaders;
    /**
     * The current mediation manager. The overlap guard in loadAd asks whether it has finished, and
     * releaseLoader sets it back to null.
     */
    protected CommonMediationManager loader;
    /**
     * Cancelled and nulled only from runnables posted to the main thread, by onTrackingInfo and
     * cancelTimer.
     */
    protected LoadTimer loadTimer;
    private static final String TAG = "CommonAdManager";
    /**
     * Set once loadAd passes the overlap guard. Every failure branch clears it, and so does the
     * end of startLoadWithStrategy.
     */
    protected boolean isLoading;
    /**
     * Taken from the placement on each load. It stays 0 until a placement sets it, and while it is
     * 0, isExpired is true for any past lastLoadTime.
     */
    private long expireDuration;
    private long lastLoadTime;
    /**
     * 0 at start and after onLoadResult sees a consumed cache, 1 after startLoad. Only the value 1
     * allows the cache shortcut in startLoadWithStrategy.
     */
    protected int loadState = 0;
    /**
     * -1 means no show has been accepted yet. Together with showPlacementId it decides which
     * tracking events onTrackingInfo lets through.
     */
    int showLevel = -1;
    String showPlacementId = "";

    public static CommonAdManager getManager(String instanceKey) {
        return managers.get(instanceKey);
    }

    /**
     * Records the time that isExpired measures from and enables the cache shortcut for later loads
     * until a consumed cache resets it.
     */
    public final void startLoad() {
        this.loadState = 1;
        this.lastLoadTime = System.currentTimeMillis();
    }

    public static void putManager(String instanceKey, CommonAdManager manager) {
        managers.put(instanceKey, manager);
    }

    /**
     * context must be non-null, because its application context is read at once. loaders starts
     * empty.
     */
    public CommonAdManager(Context context, String placementId) {
        this.contextWeakReference = new WeakReference<>(context);
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
        this.loaders = new HashMap<>();
    }

    public final Context getContext() {
        return this.contextWeakReference.get();
    }

    public final void setContext(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
    }

    /**
     * A key with no entry only causes a no-op remove.
     */
    public final void removeLoader(String instanceKey) {
        CommonMediationManager manager = this.loaders.get(instanceKey);
        if (manager != null) {
            manager.release();
        }
        this.loaders.remove(instanceKey);
    }

    /**
     * Example: lastLoadTime 10000 and expireDuration 5000 give false at 14999 and true at 15000,
     * since the difference of 5000 meets the limit.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() - this.lastLoadTime >= this.expireDuration;
    }

    /**
     * Whether a load is still in progress, using the same condition as the overlap guard in loadAd.
     */
    public final boolean isLoadInProgress() {
        if (this.isLoading || (this.loader != null && !this.loader.isFinished())) {
            return true;
        }
        return false;
    }

    /**
     * Runs the gates in order: SDK setup, session status, overlap, then the placement strategy,
     * which comes from the cache or from a request. requestId is built first so that the rejection
     * and failure events of this call share one id.
     */
    public final void loadAd(final Context context, final String requestType, final String placementId, final Map<String, String> localExtra, final LoadCallback loadCallback) {
        final String requestId = buildRequestId(context);
        // Missing app context, app id, app key or placement id ends the load with an error posted
        // to the main thread. Nothing is tracked for this case.
        if (AppContextHolder.getInstance().getContext() == null || TextUtils.isEmpty(AppContextHolder.getInstance().getAppId()) || TextUtils.isEmpty(AppContextHolder.getInstance().getAppKey()) || StringUtils.isEmpty(placementId)) {
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("3002", "", ""));
                    }
                }
            });
            this.isLoading = false;
            Log.e("CommonAdLoadManager", "SDK init error!");
        } else if (SessionStore.getInstance(AppContextHolder.getInstance().getContext()).getStatus() == 2) {
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    AdError errorAdError = ErrorCode.getErrorCode("9992", "", "");
                    if (loadCallback != null) {
                        loadCallback.onLoadError(errorAdError);
                    }
                    Log.e("CommonAdLoadManager", errorAdError.getDesc());
                }
            });
            this.isLoading = false;
        } else {
            // Uses the application context for the strategy lookup and the delayed request, so the
            // caller's context is not held by them.
            final Context applicationContext = context.getApplicationContext();
            final String appId = AppContextHolder.getInstance().getAppId();
            final String appKey = AppContextHolder.getInstance().getAppKey();
            final AdPlacement adPlacement = PlacementManager.getInstance(applicationContext).getPlacement(placementId);
            // The same condition as isLoadInProgress. The rejection leaves isLoading untouched so
            // that the running load keeps its flag, and it tracks both load events with the reason
            // "Ad isloading".
            if (this.isLoading || (this.loader != null && !this.loader.isFinished())) {
                DebugLog.warn(TAG, "Native is loading!!!");
                AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public final void run() {
                        if (loadCallback != null) {
                            loadCallback.onLoadError(ErrorCode.getErrorCode("2005", "", ""));
                        }
                        String groupId = adPlacement != null ? adPlacement.getGroupId() : "";
                        String segmentId = adPlacement != null ? adPlacement.getSegmentId() : "";
                        String testId = adPlacement != null ? adPlacement.getTestId() : "";
                        String requestTag = adPlacement != null ? adPlacement.getRequestTag() : "";
                        AdTracker.trackLoad(placementId, groupId, requestId, segmentId, testId, requestType, "load", "0", "3", requestTag, "0", "Ad isloading");
                        AdTracker.trackLoad(placementId, groupId, requestId, segmentId, testId, requestType, "load_result", "0", "3", requestTag, "0", "Ad isloading");
                    }
                });
                return;
            }
            // Set before any strategy work, so a second loadAd made before this load finishes is
            // turned away by the guard above.
            this.isLoading = true;
            // Any loader here has passed the guard and is finished. It is flagged loaded and told
            // to skip its cache before the new load proceeds.
            if (this.loader != null) {
                this.loader.setLoaded();
                this.loader.setSkipCache();
            }
            // With a cached strategy, loading starts at once. If the psid has expired, it is
            // refreshed and the strategy is requested again 2000 ms later with no callback, so the
            // new copy serves later loads and not this one.
            if (adPlacement != null) {
                this.expireDuration = adPlacement.getExpireDuration();
                startLoadWithStrategy(applicationContext, placementId, requestId, adPlacement, loadCallback);
                if (PlacementManager.isPsidExpired()) {
                    AppContextHolder.refreshPsid(applicationContext, appId, appKey);
                    DebugLog.info(TAG, "psid过期。。。。");
                    ExecutorHolder.getInstance().runDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            PlacementManager.getInstance(applicationContext).requestPlacement(appId, appKey, placementId, localExtra, null);
                        }
                    }, 2000L);
                    return;
                }
                DebugLog.info(TAG, "psid不过期。。。。");
                return;
            }
            // Without a cached strategy, loading waits for the remote request, and isLoading stays
            // true until onLoaded or onError runs.
            PlacementManager.getInstance(applicationContext).requestPlacement(appId, appKey, placementId, localExtra, new PlacementManager.PlacementCallback() {
                @Override
                public final void onLoaded(AdPlacement placement) {
                    // onLoaded copies the expiry from the fetched placement before filtering, so
                    // the cache shortcut judges freshness with this strategy's duration.
                    CommonAdManager.this.expireDuration = placement.getExpireDuration();
                    CommonAdManager.this.startLoadWithStrategy(applicationContext, placementId, requestId, placement, loadCallback);
                }

                @Override
                public final void onError() {
                    final AdError adError = ErrorCode.getErrorCode("3001", "", "");
                    AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public final void run() {
                            if (loadCallback != null) {
                                loadCallback.onLoadError(adError);
                            }
                        }
                    });
                    // Cleared on the calling thread while the error callback is still queued for
                    // the main thread.
                    CommonAdManager.this.isLoading = false;
                    AdTracker.trackLoad(placementId, "", requestId, "", "", requestType, "load", "0", "3", "", "0", "");
                    AdTracker.trackLoad(placementId, "", requestId, "", "", requestType, "load_result", "0", "3", "", "0", "Strategy load fail");
                }
            });
        }
    }

    /**
     * Applies the gates in a fixed order: placement open, unit list present, placement capping,
     * placement pacing, per-unit capping, per-unit pacing. Each failure posts an error, tracks
     * load and load_result with a reason, and clears isLoading. adPlacement must be non-null,
     * because isOpen is called on it.
     */
    private void startLoadWithStrategy(final Context context, String placementId, final String requestId, final AdPlacement adPlacement, final LoadCallback loadCallback) {
        final String groupId = adPlacement != null ? adPlacement.getGroupId() : "";
        final String segmentId = adPlacement != null ? adPlacement.getSegmentId() : "";
        final String testId = adPlacement != null ? adPlacement.getTestId() : "";
        final String requestTag = adPlacement != null ? adPlacement.getRequestTag() : "";
        if (!adPlacement.isOpen()) {
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("4003", "", ""));
                    }
                }
            });
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "", requestTag, "0", "Strategy is close!");
            this.isLoading = false;
            return;
        }
        // -1 means no cap for that window. Example: dailyCap 10 with a daily count of 10 blocks
        // the load, while dailyCap -1 never blocks on the daily count.
        long dailyCap = adPlacement.getDailyCap();
        long hourlyCap = adPlacement.getHourlyCap();
        List<AdPlacementUnit> unitGroups = adPlacement.getUnitGroups();
        if (unitGroups == null) {
            DebugLog.warn(TAG, "unitgroup list is null");
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("4004", "", ""));
                    }
                }
            });
            this.isLoading = false;
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "", requestTag, "0", "Strategy uglist is null!");
            return;
        }
        final List<AdPlacementUnit> availableUnitGroups = new ArrayList<>();
        // Collects every unit id so that one capping query returns the placement counts and the
        // per-unit counts together.
        String[] unitGroupIds = new String[unitGroups.size()];
        for (int index = 0; index < unitGroups.size(); index++) {
            unitGroupIds[index] = unitGroups.get(index).unitId;
        }
        CappingManager.CacheQuery cacheQuery = CappingManager.getInstance(context).queryCapping(placementId, unitGroupIds);
        // && binds tighter than ||, so each window is compared only when its cap is set, and
        // either window alone can block.
        if (dailyCap != -1L && cacheQuery.getDailyCount() >= dailyCap || hourlyCap != -1L && cacheQuery.getHourlyCount() >= hourlyCap) {
            DebugLog.warn(TAG, "placement capping error");
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("2003", "", ""));
                    }
                }
            });
            this.isLoading = false;
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "1", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "1", requestTag, "0", "capping!");
            return;
        }
        if (PacingManager.isPacingBlocked(placementId, adPlacement)) {
            DebugLog.warn(TAG, "placement pacing error");
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("2004", "", ""));
                    }
                }
            });
            this.isLoading = false;
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "2", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "2", requestTag, "0", "pacing!");
            return;
        }
        // Skip unit groups that already reached their own capping limits
        for (AdPlacementUnit unitGroup : unitGroups) {
            // Same -1 rule per unit. A capped unit is left out and tracked as request and
            // request_result, with its index in the unfiltered list.
            if (unitGroup.dailyCap != -1 && cacheQuery.getUnitGroupDailyCount(unitGroup.unitId) >= unitGroup.dailyCap || unitGroup.hourlyCap != -1 && cacheQuery.getUnitGroupHourlyCount(unitGroup.unitId) >= unitGroup.hourlyCap) {
                AdTracker.trackUnitGroup(null, EventKeys.REQUEST, groupId, segmentId, testId, placementId, requestId, unitGroup.networkFirmId + "", unitGroup.unitId, unitGroups.indexOf(unitGroup) + "", "", "", "", "", "", "2", "0", "0", "");
                AdTracker.trackUnitGroup(null, EventKeys.REQUEST_RESULT, groupId, segmentId, testId, placementId, requestId, unitGroup.networkFirmId + "", unitGroup.unitId, unitGroups.indexOf(unitGroup) + "", "0", "", "", "", "0", "2", "0", "0", "");
            } else {
                availableUnitGroups.add(unitGroup);
            }
        }
        // Every unit being capped is reported with the same capping error as a capped placement.
        if (availableUnitGroups.size() <= 0) {
            DebugLog.warn(TAG, "unitgroup capping error");
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("2003", "", ""));
                    }
                }
            });
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "1", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "1", requestTag, "0", "capping!");
            this.isLoading = false;
            return;
        }
        // Skip unit groups that are still inside their pacing interval
        for (int size = availableUnitGroups.size() - 1; size >= 0; size--) {
            AdPlacementUnit adPlacementUnit = availableUnitGroups.get(size);
            if (PacingManager.getInstance().isPacingBlockedFor(placementId, adPlacementUnit)) {
                availableUnitGroups.remove(size);
                AdTracker.trackUnitGroup(null, EventKeys.REQUEST, groupId, segmentId, testId, placementId, requestId, adPlacementUnit.networkFirmId + "", adPlacementUnit.unitId, unitGroups.indexOf(adPlacementUnit) + "", "", "", "", "", "", "2", "0", "1", "");
                AdTracker.trackUnitGroup(null, EventKeys.REQUEST_RESULT, groupId, segmentId, testId, placementId, requestId, adPlacementUnit.networkFirmId + "", adPlacementUnit.unitId, unitGroups.indexOf(adPlacementUnit) + "", "0", "", "", "", "0", "2", "0", "1", "");
            }
        }
        if (availableUnitGroups.size() <= 0) {
            DebugLog.warn(TAG, "unitgroup pacing error");
            AppContextHolder.getInstance().runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    if (loadCallback != null) {
                        loadCallback.onLoadError(ErrorCode.getErrorCode("2004", "", ""));
                    }
                }
            });
            this.isLoading = false;
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "2", requestTag, "0", "");
            AdTracker.trackLoad(this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "2", requestTag, "0", "pacing!");
            return;
        }
        // The final choice is made on the main thread. If startLoad has run, the load has not
        // expired and the cache holds an ad for this manager's placement, only onLoadStart fires,
        // tracked as served from cache. Otherwise the load is tracked and onLoadSuccess receives
        // the filtered units.
        AppContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (CommonAdManager.this.loadState == 1 && !CommonAdManager.this.isExpired() && AdCacheManager.getInstance().getCache(CommonAdManager.this.placementId) != null) {
                    if (loadCallback != null) {
                        loadCallback.onLoadStart();
                    }
                    AdTracker.trackLoad(CommonAdManager.this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "0", "4", requestTag, "1", "");
                    AdTracker.trackLoad(CommonAdManager.this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load_result", "0", "4", requestTag, "1", "");
                    return;
                }
                AdTracker.trackLoad(CommonAdManager.this.placementId, groupId, requestId, segmentId, testId, adPlacement.getFormat() + "", "load", "1", "", requestTag, "", "");
                if (loadCallback != null) {
                    loadCallback.onLoadSuccess(requestId, adPlacement, availableUnitGroups);
                }
            }
        });
        // Cleared here, before the posted runnable runs. So isLoadInProgress and the "is loading"
        // guard can already see false while the success or shortcut callback is still queued.
        this.isLoading = false;
    }

    /**
     * Accepts a show event only if no level is recorded, if the placement differs, or if its level
     * is no higher than the recorded one. Events missing tracking or unit info change nothing.
     */
    public final void onTrackingInfo(final AdShowEvent info, final String curPlacementId, final int showLevel) {
        AppContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                TrackingInfo trackingInfo = info.getTrackingInfo();
                AdPlacementUnit adPlacementUnit = info.getUnitGroupInfo();
                // Example: with showLevel 1 recorded for "p1", an event of level 3 for "p1" is
                // dropped, and one of level 0 replaces the record.
                if (CommonAdManager.this.showLevel != -1 && CommonAdManager.this.showLevel < showLevel && CommonAdManager.this.showPlacementId.equals(curPlacementId)) {
                    return;
                }
                if (trackingInfo != null && adPlacementUnit != null) {
                    CommonAdManager.this.showLevel = showLevel;
                    CommonAdManager.this.showPlacementId = curPlacementId;
                    // The load timer is cancelled before handleUnitGroup, so it cannot fire after
                    // a unit group has been accepted.
                    if (CommonAdManager.this.loadTimer != null) {
                        CommonAdManager.this.loadTimer.cancel();
                        CommonAdManager.this.loadTimer = null;
                    }
                    CommonAdManager.this.handleUnitGroup(adPlacementUnit, trackingInfo);
                }
            }
        });
    }

    /**
     * Called on the main thread by onTrackingInfo after the show level has been recorded and the
     * load timer cancelled.
     */
    public abstract void handleUnitGroup(AdPlacementUnit adPlacementUnit, TrackingInfo trackingInfo);

    /**
     * Posted to the main thread like onTrackingInfo, so loadTimer is only cancelled and nulled on
     * that one thread.
     */
    public final void cancelTimer() {
        AppContextHolder.getInstance().runOnMainThread(new Runnable() {
            @Override
            public final void run() {
                if (CommonAdManager.this.loadTimer != null) {
                    CommonAdManager.this.loadTimer.cancel();
                    CommonAdManager.this.loadTimer = null;
                }
            }
        });
    }

    /**
     * Joins the device id, model, a fixed tag and the current milliseconds with "|||", then
     * encrypts the result with a fixed key. Calls in different milliseconds therefore produce
     * different ids.
     */
    private static String buildRequestId(Context context) {
        return Crypto.encrypt(new StringBuffer().append(DeviceInfo.getDeviceId(context)).append("|||").append(DeviceInfo.getDeviceModel()).append("|||").append("UA_3.6.2").append("|||").append(System.currentTimeMillis()).toString(), "0123456789abecef");
    }

    /**
     * info must be non-null. Only a consumed cache acts: it tells the loader to skip its cache and
     * resets loadState, so the next load goes through onLoadSuccess instead of the cache shortcut.
     */
    public final void onLoadResult(CacheInfo info) {
        if (info.isConsumed()) {
            if (this.loader != null) {
                this.loader.setSkipCache();
            }
            this.loadState = 0;
        }
    }

    /**
     * Nulling the loader after release means the overlap guard in loadAd no longer consults it.
     */
    public final void releaseLoader() {
        if (this.loader != null) {
            this.loader.release();
            this.loader = null;
        }
    }

    /**
     * Passes false, which is tracked as flag "0" and forwarded to the cache check.
     */
    public final boolean isAdAvailable() {
        return checkAdAvailable(false);
    }

    /**
     * Checks, in order, that the strategy exists, that pacing does not block and that capping does
     * not block. Each failure is tracked with its own reason value and returns false. Only after
     * all three pass is the cache asked.
     */
    protected final boolean checkAdAvailable(boolean autoLoadNext) {
        AdPlacement adPlacement = PlacementManager.getInstance(this.appContext).getPlacement(this.placementId);
        String autoLoadFlag = String.valueOf(autoLoadNext ? 1 : 0);
        if (adPlacement == null) {
            String groupId = adPlacement != null ? adPlacement.getGroupId() : "";
            String segmentId = adPlacement != null ? adPlacement.getSegmentId() : "";
            AdTracker.trackAdCheck(this.placementId, groupId, "", segmentId, autoLoadFlag, "0", "6");
            return false;
        }
        if (PacingManager.isPacingBlocked(this.placementId, adPlacement)) {
            String groupId = adPlacement != null ? adPlacement.getGroupId() : "";
            String segmentId = adPlacement != null ? adPlacement.getSegmentId() : "";
            AdTracker.trackAdCheck(this.placementId, groupId, "", segmentId, autoLoadFlag, "0", "5");
            return false;
        } else if (CappingManager.getInstance(this.appContext).isCapped(adPlacement, this.placementId)) {
            String groupId = adPlacement != null ? adPlacement.getGroupId() : "";
            String segmentId = adPlacement != null ? adPlacement.getSegmentId() : "";
            AdTracker.trackAdCheck(this.placementId, groupId, "", segmentId, autoLoadFlag, "0", "4");
            return false;
        } else {
            // True only when the cache check returns a non-null entry for this manager's
            // placement.
            return AdCacheManager.getInstance().checkCachedAd(this.placementId, true, autoLoadNext) != null;
        }
    }
}
