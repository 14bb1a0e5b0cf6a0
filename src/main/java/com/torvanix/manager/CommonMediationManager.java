/*
 * Runs one batched ad load for a placement. start() stores the placement and its ordered units,
 * arms a placement-wide timeout, starts the first batch through loadUnits() and may schedule one
 * delayed priority unit. Each unit gets tracking data, a per-unit timer and a start time, and then
 * a subclass loads it in onUnitReady(). The unit reports back through onUnitSuccess() or
 * onUnitFail(). These callbacks and the timers share unitStates, finishedCount and the batch
 * window to decide when the next batch starts, when the first fill settles the load through
 * onFinish(), and when onLoadFail() runs. release() cancels the timers and makes later callbacks
 * return at once.
 */
package com.torvanix.manager;

import android.app.Activity;
import android.content.Context;

import com.torvanix.api.AdError;
import com.torvanix.api.ErrorCode;
import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.manager.common.Constants.EventKeys;
import com.torvanix.manager.common.Constants.ParamKeys;
import com.torvanix.manager.event.EventSender;
import com.torvanix.manager.model.CacheInfo;
import com.torvanix.manager.model.LoadResult;
import com.torvanix.manager.model.TrackingInfo;
import com.torvanix.manager.model.UnitPolicy;
import com.torvanix.manager.util.AdapterFactory;
import com.torvanix.manager.util.DebugLog;
import com.torvanix.manager.util.DeviceInfo;
import com.torvanix.manager.util.report.EventUploader;
import com.torvanix.pacing.CappingManager;
import com.torvanix.pacing.CappingManager.CacheQuery;
import com.torvanix.strategy.AdPlacement;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public abstract class CommonMediationManager {
    /**
     * Maps each batch unit's adapter to false while it is loading and to true once its success,
     * failure or placement timeout has been reported; units started by the priority path are never
     * added.
     */
    protected HashMap<AdShowEvent, Boolean> unitStates;
    /**
     * Adapters whose per-unit timer fired while they were still loading; a later answer from such
     * a unit is reported with loadStatus 1.
     */
    protected HashMap<AdShowEvent, Boolean> timedOutUnits;
    /**
     * Start time in milliseconds per unit id, used to report load time in whole seconds; callbacks
     * unbox it directly, so the entry must exist before a batch unit reports back.
     */
    protected HashMap<String, Long> startTimes;
    /**
     * batchSize and startIndex describe the current batch window; the next batch starts at
     * startIndex + batchSize with the same size.
     */
    protected int batchSize;
    protected int startIndex;
    /**
     * Incremented once by each non-priority success, each failure and each per-unit timeout; it is
     * compared with the batch end and the unit count to advance batches.
     */
    protected int finishedCount;
    protected String extraData = "";
    protected String extraDataSecond = "";
    protected String placementId;
    protected String requestId;
    /**
     * Set once the load result is settled, either by the first fill, by a final failure or by the
     * placement timeout; after that, no further load result is reported.
     */
    protected boolean loaded;
    protected boolean skipCache;
    protected boolean finished;
    protected boolean refresh;
    protected boolean released;
    /**
     * Per-unit timeout tasks keyed by unit id, so a unit's timer can be cancelled when the unit
     * answers and all timers can be cancelled in release().
     */
    protected HashMap<String, Runnable> pendingTasks;
    protected WeakReference<Context> contextRef;
    protected Context context;
    protected AdPlacement placementConfig;
    protected List<AdPlacementUnit> unitGroups;

    protected CommonMediationManager(Context context) {
        // The caller's context is held weakly so the manager does not keep it alive; it is only
        // used to check it still exists and to pass an Activity to adapters.
        contextRef = new WeakReference<Context>(context);
        // Events and capping queries use the application context from the holder instead of the
        // caller's context.
        this.context = AppContextHolder.getInstance().getContext();
        pendingTasks = new HashMap<String, Runnable>();
        startTimes = new HashMap<String, Long>();
        timedOutUnits = new HashMap<AdShowEvent, Boolean>();
        released = false;
    }

    /**
     * Copied into every tracking record and adapter built after this call, so it must be set
     * before start() to affect the first batch.
     */
    public final void setRefresh(boolean isRefresh) {
        refresh = isRefresh;
    }

    public final void onUnitSuccess(AdShowEvent adEvent, LoadResult loadResult) {
        if (released) {
            return;
        }

        TrackingInfo trackingInfo = adEvent.getTrackingInfo();
        // Priority units take a separate path: they are not counted in finishedCount, have no
        // start time or per-unit timer, and do not affect batch progression.
        if (trackingInfo.isPriorityRequest()) {
            CacheInfo cacheInfo = AdCacheManager.getInstance().getCache(placementId);
            if (cacheInfo != null) {
                // cacheState compares the cached best eCPM with this unit's eCPM: for example,
                // cached 5.0 against 3.0 gives 2, and cached 3.0 against 3.0 gives 1; with no
                // cache entry it is 0.
                if (cacheInfo.getEcpm() > trackingInfo.getEcpm()) {
                    trackingInfo.cacheState = 2;
                } else {
                    trackingInfo.cacheState = 1;
                }
            } else {
                trackingInfo.cacheState = 0;
            }

            // 上报load成功
            new EventSender(context, trackingInfo, 2, 0).send(null);
            adEvent.log(EventKeys.NORMAL_LOAD_START, EventKeys.NORMAL_LOAD_SUCCESS, "");

            AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_LOAD_START, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                    trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                    String.valueOf(trackingInfo.getEcpm()), "1", "", "", "", trackingInfo.loadStatus == 1 ? "1" : "0",
                    String.valueOf(trackingInfo.requestMode), "1", "", "");

            // 进行缓存
            if (!skipCache) {
                long timeout = adEvent.getUnitGroupInfo().getCacheTimeout();
                // Results are cached only when the format is not 4, and the ad manager is told
                // about the tracking info only when the placement keeps a positive cache count.
                if (placementConfig.getFormat() != 4) {
                    AdCacheManager.getInstance().putCache(placementId, trackingInfo.getEcpm(), adEvent, loadResult, timeout);

                    CommonAdManager adManager = CommonAdManager.getManager(placementId);
                    if (adManager != null) {
                        if (placementConfig.getCacheNum() > 0) {
                            adManager.onTrackingInfo(adEvent, requestId, trackingInfo.getEcpm());
                        }
                    }
                }
            } else {
                // With caching skipped, the loaded adapter is cleaned right away because nothing
                // else will keep it.
                if (adEvent != null) {
                    adEvent.clean();
                }
            }

            // A priority fill that arrives before any batch unit has filled completes the whole
            // load in the same way as a normal first fill.
            if (!loaded) {
                loaded = true;
                finished = true;
                AdTracker.trackLoadResult(placementId, placementConfig.getAsid(), requestId, placementConfig.getPsid(),
                        placementConfig.getSegmentId(), String.valueOf(placementConfig.getFormat()), "load_result",
                        "1", "", placementConfig.getSettingId(), "1", "");
                CommonAdManager adManager = CommonAdManager.getManager(placementId);
                if (adManager != null) adManager.startLoad();
                onFinish();
            }
        } else {
            // Read before any state changes, because the load time for both reports is computed
            // from it.
            long startTime = startTimes.get(adEvent.getGroupId().toString());
            // Counted before the batch logic in onUnitFail and UnitTimeoutTask reads it, so all
            // three paths share one tally of settled units.
            finishedCount++;
            Runnable task = pendingTasks.get(adEvent.getGroupId().toString());
            // Cancelling the unit's timer keeps UnitTimeoutTask from counting this unit a second
            // time.
            if (task != null) AppContextHolder.getInstance().removeTask(task);

            CacheInfo cacheInfo = AdCacheManager.getInstance().getCache(placementId);
            if (cacheInfo != null) {
                if (cacheInfo.getEcpm() > trackingInfo.getEcpm()) {
                    trackingInfo.cacheState = 2;
                } else {
                    trackingInfo.cacheState = 1;
                }
            } else {
                trackingInfo.cacheState = 0;
            }

            // Reports success only while the unit is still marked as loading; marking it true
            // keeps the placement timeout from later reporting it as failed.
            if (unitStates.containsKey(adEvent) && !unitStates.get(adEvent)) {
                if (timedOutUnits.containsKey(adEvent) && timedOutUnits.get(adEvent)) {
                    trackingInfo.loadStatus = 1;
                }

                // 上报load成功
                new EventSender(context, trackingInfo, 2, 0).send(null);
                unitStates.put(adEvent, true);
                adEvent.log(EventKeys.NORMAL_LOAD_START, EventKeys.NORMAL_LOAD_SUCCESS, "");

                AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_LOAD_START, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                        trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                        String.valueOf(trackingInfo.getEcpm()), "1", "",
                        String.valueOf((System.currentTimeMillis() - startTime) / 1000L), "",
                        trackingInfo.loadStatus == 1 ? "1" : "0", String.valueOf(trackingInfo.requestMode), "1", "", "");
            }

            // This upload is sent for every non-priority success, even when the unit was already
            // reported as failed by the placement timeout.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ParamKeys.REQUEST_ID, this.requestId);
            params.put(ParamKeys.ADSOURCE_ID, placementConfig.getAsid());
            params.put(ParamKeys.NETWORK_FIRM_ID, placementConfig.getPsid());
            params.put(ParamKeys.ADAPTER_GROUP_ID, adEvent.getGroupId().toString());
            params.put(ParamKeys.PLACEMENT_ID, this.placementId);
            params.put(ParamKeys.CHANNEL, String.valueOf(trackingInfo.getChannel()));
            params.put(ParamKeys.CALLSTATUS, "1");
            params.put(ParamKeys.LOAD_TIME, String.valueOf((System.currentTimeMillis() - startTime) / 1000L));
            EventUploader.upload(1004700, params);

            // 进行缓存
            if (!skipCache) {
                long timeout = adEvent.getUnitGroupInfo().getCacheTimeout();
                if (placementConfig.getFormat() != 4) {
                    AdCacheManager.getInstance().putCache(placementId, trackingInfo.getEcpm(), adEvent, loadResult, timeout);

                    CommonAdManager adManager = CommonAdManager.getManager(placementId);
                    if (adManager != null) {
                        if (placementConfig.getCacheNum() > 0) {
                            adManager.onTrackingInfo(adEvent, requestId, trackingInfo.getEcpm());
                        }
                    }
                }
            } else {
                if (adEvent != null) {
                    adEvent.clean();
                }
            }

            // Computed after the state update at the top of this branch, so this unit no longer
            // counts as pending.
            boolean noTask = allUnitsLoaded();

            if (noTask && CommonAdManager.getManager(placementId) != null) CommonAdManager.getManager(placementId).removeLoader(requestId);
            // Only the first fill triggers startLoad() and onFinish(); later fills are only
            // cached.
            if (!loaded) {
                loaded = true;
                finished = true;
                AdTracker.trackLoadResult(placementId, placementConfig.getAsid(), requestId, placementConfig.getPsid(),
                        placementConfig.getSegmentId(), String.valueOf(placementConfig.getFormat()), "load_result",
                        "1", "", placementConfig.getSettingId(), "1", "");
                CommonAdManager adManager = CommonAdManager.getManager(placementId);
                if (adManager != null) adManager.startLoad();
                onFinish();
            }
        }
    }

    public final void onUnitFail(AdShowEvent adEvent, AdError adError) {
        if (released) {
            return;
        }

        // A null event comes from loadUnits when no adapter could be created; it skips reporting
        // and is only counted below.
        if (adEvent != null) {
            TrackingInfo trackingInfo = adEvent.getTrackingInfo();
            // A priority failure is reported and then ignored: it neither counts toward
            // finishedCount nor starts another batch.
            if (trackingInfo.isPriorityRequest()) {
                String platcode = "";
                String platform = "";
                if (adError != null) {
                    platcode = (adError.getPlatformCode() == null ? "" : adError.getPlatformCode());
                    platform = (adError.getPlatformMSG() == null ? "" : adError.getPlatformMSG());
                }
                trackingInfo.setPlatformError(platcode, platform);

                new EventSender(context, trackingInfo, 3, 0).send(null);

                adEvent.log(EventKeys.NORMAL_LOAD_START, EventKeys.NORMAL_LOAD_FAILED, adError.printStackTrace());
                AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_LOAD_START, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                        trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                        String.valueOf(trackingInfo.getEcpm()), "0", adError.getPlatformCode(), "", adError.printStackTrace(),
                        trackingInfo.loadStatus == 1 ? "1" : "0", String.valueOf(trackingInfo.requestMode), "1", "", "");
                return;
            }

            long startTime = startTimes.get(adEvent.getGroupId().toString());
            Runnable task = pendingTasks.get(adEvent.getGroupId().toString());
            // Stopping the per-unit timer keeps a failed unit from also being counted as timed
            // out.
            if (task != null) AppContextHolder.getInstance().removeTask(task);

            if (timedOutUnits.containsKey(adEvent) && timedOutUnits.get(adEvent)) {
                trackingInfo.loadStatus = 1;
            }
            // Reports the failure only while the unit is still marked as loading, so a unit
            // already settled by the placement timeout is not reported twice.
            if (unitStates.containsKey(adEvent) && unitStates.get(adEvent) == false) {

                String platcode = "";
                String platform = "";
                if (adError != null) {
                    platcode = (adError.getPlatformCode() == null ? "" : adError.getPlatformCode());
                    platform = (adError.getPlatformMSG() == null ? "" : adError.getPlatformMSG());
                }
                trackingInfo.setPlatformError(platcode, platform);
                new EventSender(context, trackingInfo, 3, 0).send(null);

                unitStates.put(adEvent, true);
                adEvent.log(EventKeys.NORMAL_LOAD_START, EventKeys.NORMAL_LOAD_FAILED, adError.printStackTrace());
                AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_LOAD_START, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                        trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                        String.valueOf(trackingInfo.getEcpm()), "0", adError.getPlatformCode(), String.valueOf((System.currentTimeMillis() - startTime) / 1000L), adError.printStackTrace(),
                        trackingInfo.loadStatus == 1 ? "1" : "0", String.valueOf(trackingInfo.requestMode), "1", "", "");

            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(ParamKeys.REQUEST_ID, this.requestId);
            params.put(ParamKeys.ADSOURCE_ID, placementConfig.getAsid());
            params.put(ParamKeys.NETWORK_FIRM_ID, placementConfig.getPsid());
            params.put(ParamKeys.ADAPTER_GROUP_ID, adEvent.getGroupId().toString());
            params.put(ParamKeys.PLACEMENT_ID, this.placementId);
            params.put(ParamKeys.CHANNEL, String.valueOf(trackingInfo.getChannel()));
            // Error code 2001 is reported with call status "2" and every other code with "3".
            if (adError.getCode().equals("2001")) {
                params.put(ParamKeys.CALLSTATUS, "2");
            } else {
                params.put(ParamKeys.CALLSTATUS, "3");
            }
            EventUploader.upload(1004700, params);
        }

        boolean noTask;
        // Locked on this manager, the same monitor UnitTimeoutTask takes, so finishedCount and the
        // batch decision are updated together.
        synchronized (this) {
            finishedCount++;

            noTask = allUnitsLoaded();
            if (noTask) {
                if (CommonAdManager.getManager(placementId) != null) {
                    // The loader is removed only when no unit is still loading and every unit in
                    // the list has been counted.
                    if (finishedCount >= unitGroups.size()) {
                        CommonAdManager.getManager(placementId).removeLoader(requestId);
                    }
                }
            }

            // Waits while the current batch is unfinished: with 5 units, start 0 and batch 2, a
            // count of 1 returns here, while a count of 2 starts the next batch at index 2.
            if (loaded || finishedCount < startIndex + batchSize && finishedCount < unitGroups.size()) {
                return;
            }

            // Monitors are reentrant, so loadUnits may run inside this lock and call onUnitFail
            // again for a unit whose adapter is missing.
            if (finishedCount < unitGroups.size()) {
                loadUnits(startIndex + batchSize, batchSize);
                return;
            }
            // 整个loader最后一次load失败
            finished = true;
            // When every unit has been counted but some still have not answered, the load is
            // marked finished yet stays open for their late answers.
            if (!noTask) return;
            loaded = true;

            // 上报加载结果
            AdTracker.trackLoadResult(placementId, placementConfig.getAsid(), requestId, placementConfig.getPsid(),
                    placementConfig.getSegmentId(), String.valueOf(placementConfig.getFormat()), "load_result",
                    "1", "", placementConfig.getSettingId(), "0", adError.printStackTrace());
            // Falls back to a 4001 error when no error object was passed in.
            if (adError != null) {
                onLoadFail(adError);
            } else {
                onLoadFail(ErrorCode.getErrorCode("4001", "", ""));
            }
        }
    }

    ///////////////////////////////Implementation////////////////////////////////

    private boolean allUnitsLoaded() {
        // Returns true when no unit is still loading; an empty map also gives true, for instance
        // before any batch unit has been added.
        Collection<Boolean> states = unitStates.values();
        boolean noTask = true;
        // 判断是否还有正在加载的task
        for (Boolean state : states) {
            if (!state) {
                noTask = false;
                break;
            }
        }
        return noTask;
    }

    /**
     * Must run before any callback arrives, since the callbacks read the placement config, ids and
     * unit list stored here.
     */
    protected final void start(String placementId, String requestId, AdPlacement placementConfig, List<AdPlacementUnit> unitGroups) {
        // 参数赋值
        this.placementConfig = placementConfig;
        this.placementId = placementId;
        this.requestId = requestId;
        this.unitGroups = unitGroups;
        // The first batch is capped by the unit count: a request count of 3 with only 2 units
        // loads 2.
        int len = Math.min(placementConfig.getRequestUnitNum(), unitGroups.size());

        if (unitStates != null) {
            // Cleared rather than replaced, so a reused manager starts its state tracking empty.
            unitStates.clear();
        } else {
            unitStates = new HashMap<AdShowEvent, Boolean>();
        }

        long timeout = this.placementConfig.getLoadTimeout();

        // The placement timeout is armed before any unit starts, so its clock covers the whole
        // load.
        AppContextHolder.getInstance().postDelayed(timeoutTask, timeout);

        loadUnits(0, len);

        // Runs after the first batch so that startTimes already holds those units, and a priority
        // unit in that batch is not scheduled again.
        loadPriorityUnit(this.unitGroups, len);
    }

    /**
     * 如果设定了最高优先级的adsource，那么在同批次的请求里面要等待，如果设定时间内还没有返回，就会发起最高优先级的adsource。
     */
    private void loadPriorityUnit(List<AdPlacementUnit> unitGroups, final int size) {
        UnitPolicy policy = placementConfig.getPriorityPolicy();
        if (policy == null) {
            return;
        }
        AdPlacementUnit placementUnit = null;
        int id = policy.networkFirmId;

        // Takes the first unit whose network firm id matches the policy; later matches are
        // ignored.
        for (AdPlacementUnit unit : unitGroups) {
            if (unit.networkFirmId == id) {
                placementUnit = unit;
                break;
            }
        }

        if (placementUnit == null) return;
        //如果已经加载过了，那就不再加载
        if (startTimes.containsKey(placementUnit.unitId)) {
            return;
        }
        // The unit's position in the full list and the first batch size are recorded in its
        // tracking data.
        final int index = unitGroups.indexOf(placementUnit);
        final AdPlacementUnit priorityUnit = placementUnit;
        AppContextHolder.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Rechecked when the delay ends, since in the meantime the loader may have been
                // released, a unit may have loaded or a later batch may have started the same unit.
                if (!released && !loaded && !startTimes.containsKey(priorityUnit.unitId)) {
                    AdShowEvent adEvent = AdapterFactory.createAdapter(priorityUnit);
                    if (adEvent == null) {
                        return;
                    }
                    // If the caller's context has been collected, the priority unit is not
                    // started.
                    if (contextRef.get() == null) {
                        return;
                    }
                    DeviceInfo.putSdkVersion(priorityUnit.networkFirmId, adEvent.getSDKVersion());

                    List<AdPlacementUnit> allUnits = CommonMediationManager.this.unitGroups;
                    String sortedStr = "";
                    // Builds the same comma-separated list of network firm ids as loadUnits does.
                    for (int i = 0; i < allUnits.size(); i++) {
                        if (i > 0) {
                            sortedStr += ",";
                        }
                        String adsourceId = String.valueOf(allUnits.get(i).networkFirmId);
                        sortedStr = sortedStr + adsourceId;
                    }

                    TrackingInfo trackingInfo = buildTrackingInfo(sortedStr, priorityUnit, adEvent, index, size);
                    // Marking the request as priority routes its success and failure callbacks
                    // into their separate priority branches.
                    trackingInfo.markPriorityRequest();
                    new EventSender(context, trackingInfo, 1, 0).send(null);
                    adEvent.log(EventKeys.NORMAL_REQUEST, EventKeys.NORMAL_LOAD_TRY, "");
                    AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_REQUEST, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                            trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                            String.valueOf(trackingInfo.getEcpm()), "", "", "", "", "",
                            String.valueOf(trackingInfo.requestMode), "1", "", "");
                    // The unit is handed to the subclass without a unitStates entry, start time or
                    // per-unit timer.
                    onUnitReady(adEvent, priorityUnit);
                }
            }
        }, policy.delay);
    }

    ///////////////////////////////////Mediation/////////////////////////////////

    /**
     * Load the units according the provided adsources, try 'len' adsources from 'start' index.
     *
     * @param start The start index of the adsource list to try.
     * @param len   The number of adsources to try.
     */
    void loadUnits(int start, int len) {
        // Stored before loading, because the callbacks and UnitTimeoutTask compute the next batch
        // from these values.
        startIndex = start;
        batchSize = len;

        String sortedStr = "";

        // Lists every unit's network firm id in order, not only this batch: ids 8, 15 and 22 give
        // "8,15,22".
        for (int i = 0; i < unitGroups.size(); i++) {
            if (i > 0) {
                sortedStr += ",";
            }
            AdPlacementUnit unit = unitGroups.get(i);
            String adsourceId = String.valueOf(unit.networkFirmId);
            sortedStr = sortedStr + adsourceId;
        }

        // Stops at the list end: start 4 with length 2 over 5 units loads only index 4.
        for (int i = start; i < start + len; i++) {
            // The try sits inside the loop, so an exception for one unit is swallowed and the loop
            // goes on with the next index.
            try {
                if (i >= unitGroups.size()) {
                    return;
                }

                AdPlacementUnit unit = unitGroups.get(i);
                if (unit != null) {
                    AdShowEvent adEvent = AdapterFactory.createAdapter(unit);
                    if (adEvent == null) {
                        // A missing adapter counts as a failed unit, so it still moves the batch
                        // forward.
                        onUnitFail(null, ErrorCode.getErrorCode("2002", "", unit.adapterName + " is not exit!"));
                        continue;
                    }

                    DeviceInfo.putSdkVersion(unit.networkFirmId, adEvent.getSDKVersion());

                    // Registered as loading before anything else, so allUnitsLoaded and the
                    // timeouts see it.
                    unitStates.put(adEvent, false);
                    TrackingInfo trackingInfo = buildTrackingInfo(sortedStr, unit, adEvent, i, len);

                    new EventSender(context, trackingInfo, 1, 0).send(null);
                    adEvent.log(EventKeys.NORMAL_REQUEST, EventKeys.NORMAL_LOAD_TRY, "");

                    AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_REQUEST, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                            trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                            String.valueOf(trackingInfo.getEcpm()), "", "", "", "", "",
                            String.valueOf(trackingInfo.requestMode), "1", "", "");

                    Runnable task = new UnitTimeoutTask(this, adEvent);
                    // Per-unit timer; when it fires, UnitTimeoutTask counts the unit as finished
                    // so the next batch can start while the unit is still loading.
                    AppContextHolder.getInstance().postDelayed(task, unit.getRequestTimeout());

                    pendingTasks.put(unit.unitId, task);
                    // Stored before the context check below, because onUnitFail unboxes this start
                    // time.
                    startTimes.put(unit.unitId, System.currentTimeMillis());

                    if (contextRef.get() == null) {
                        onUnitFail(adEvent, ErrorCode.getErrorCode("4002", "", ""));
                        continue;
                    }

                    // Only an Activity context is passed to the adapter; any other context type is
                    // left out.
                    if (contextRef.get() instanceof Activity) {
                        adEvent.refreshActivityContext((Activity)contextRef.get());
                    }
                    onUnitReady(adEvent, unit);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the tracking record for one unit, using capping counts for its hourly and daily
     * shows, and links the adapter to it; setting the group id to the unit id is what lets
     * callbacks find the unit's start time and timer.
     */
    public final TrackingInfo buildTrackingInfo(String sortedStr, AdPlacementUnit unit, AdShowEvent adEvent,
                                                int index, int batchSize) {
        CacheQuery query = CappingManager.getInstance(context).queryCapping(placementId, new String[]{unit.unitId});
        // Build tracking information
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setPlacementId(placementId);
        trackingInfo.setRequestId(requestId);
        trackingInfo.setSegmentId(placementConfig.getSegmentId());
        trackingInfo.setUnitId(unit.unitId);
        trackingInfo.setNetworkFirmId(unit.networkFirmId);
        // The serial flag is "1" only for format 1.
        if (placementConfig.getFormat() == 1) {
            trackingInfo.setSerialFlag("1");
        } else {
            trackingInfo.setSerialFlag("0");
        }
        trackingInfo.setFormat(String.valueOf(placementConfig.getFormat()));
        trackingInfo.setExtraData(extraData, extraDataSecond);
        // Level and sort index both take the unit's position in the full list, not its place
        // within the batch.
        trackingInfo.setLevel(index);
        trackingInfo.setUnitContent(unit.content);
        trackingInfo.setAsid(placementConfig.getAsid());
        trackingInfo.setPsid(placementConfig.getPsid());
        trackingInfo.setHourShowCount(query.getUnitGroupHourlyCount(unit.unitId));
        trackingInfo.setDayShowCount(query.getUnitGroupDailyCount(unit.unitId));
        trackingInfo.setSortedUnitIds(sortedStr);
        trackingInfo.setBatchSize(batchSize);
        trackingInfo.setRefreshFlag(refresh ? "1" : "0");
        trackingInfo.setSortIndex(index);
        // Load status, request mode and cache state are reset here and updated later by the
        // timeouts and callbacks.
        trackingInfo.loadStatus = 0;
        trackingInfo.requestMode = 2;
        trackingInfo.settingId = placementConfig.getSettingId();
        trackingInfo.cacheState=0;

        adEvent.setGroupId(unit.unitId);
        adEvent.setTrackingInfo(trackingInfo);
        adEvent.setUnitGroupInfo(unit);
        adEvent.setRefresh(refresh);

        return trackingInfo;
    }

    private Runnable scheduleUnitTask(AdShowEvent adEvent, AdPlacementUnit adPlacementUnit) {
        // Schedule the per-unit timeout task.
        Runnable task = new UnitTimeoutTask(this, adEvent);
        AppContextHolder.getInstance().postDelayed(task, adPlacementUnit.getRequestTimeout());
        return task;
    }

    private void scheduleTimeout(long timeout) {
        AppContextHolder.getInstance().postDelayed(timeoutTask, timeout);
    }

    ///////////////////////////////Mediation outer call//////////////////////////

    /**
     * 是否已经完成了一轮的展示。当ranking聚合尝试完所有的adsource拉回填充或者满足参数配置的时候，会设置为true。
     */
    public final boolean isFinished() {
        return finished;
    }

    public final void setLoaded() {
        loaded = true;
    }

    public final void setSkipCache() {
        skipCache = true;
    }

    /**
     * Marks the manager released first, so that callbacks arriving while or after the timers are
     * cancelled return early.
     */
    public final void release() {
        DebugLog.info("CommonMediationManager", "finish load, release source!");
        released = true;

        try {
            // Cancels every per-unit timer still queued, then drops the map; no further unit can
            // be started after this.
            if (pendingTasks != null) {
                for (Runnable r : pendingTasks.values()) {
                    AppContextHolder.getInstance().removeTask(r);
                }
                pendingTasks.clear();
                pendingTasks = null;
            }
        } catch (Exception ignored) {
        }

        if (unitStates != null) {
            unitStates.clear();
            unitStates = null;
        }
        // Removes the placement timeout so that it never runs against the unitStates map, which
        // has been set to null.
        AppContextHolder.getInstance().removeTask(timeoutTask);

        if (startTimes != null) {
            startTimes.clear();
            startTimes = null;
        }
    }

    ///////////////////////////Callback/////////////////////////////

    public abstract void onLoadFail(AdError message);

    /**
     * Subclasses start the actual adapter load here; the adapter must later call onUnitSuccess or
     * onUnitFail on this manager.
     */
    public abstract void onUnitReady(AdShowEvent adEvent, AdPlacementUnit adPlacementUnit);

    /**
     * Called once, on the first fill, after loaded and finished are set.
     */
    public abstract void onFinish();


    /*****
     * Placement-wide timeout: every unit still loading is reported as failed,
     * and the whole load fails if nothing has loaded yet.
     ****/
    private Runnable timeoutTask = new Runnable() {
        // Posted by start() with the placement load timeout and removed by release().
        @Override
        public void run() {
            Set<AdShowEvent> keys = unitStates.keySet();

            // Replacing values of existing keys while iterating is not a structural change to the
            // HashMap, so updating states inside this loop is allowed.
            for (AdShowEvent adEvent : keys) {
                if (!unitStates.get(adEvent)) {
                    TrackingInfo trackingInfo = adEvent.getTrackingInfo();
                    // Load status 2 marks units cut off by the placement timeout, unlike status 1,
                    // which marks units that answered after their per-unit timer fired.
                    trackingInfo.loadStatus = 2;
                    if (!unitStates.containsKey(adEvent) || unitStates.get(adEvent)) {
                        continue;
                    }

                    AdError error = ErrorCode.getErrorCode("2001", "", "");
                    new EventSender(context, trackingInfo, 3, 0).send(null);

                    // Marking the unit settled stops a later answer from reporting it a second
                    // time.
                    unitStates.put(adEvent, true);

                    adEvent.log(EventKeys.NORMAL_LOAD_START, EventKeys.NORMAL_LOAD_FAILED, error.printStackTrace());
                    AdTracker.trackAdSource(trackingInfo, EventKeys.NORMAL_LOAD_START, trackingInfo.getRequestId(), trackingInfo.getSegmentId(), trackingInfo.getPlacementId(),
                            trackingInfo.getAsid(), trackingInfo.getPsid(), String.valueOf(trackingInfo.getChannel()), trackingInfo.getUnitId(),
                            String.valueOf(trackingInfo.getEcpm()), "2", "", "", error.printStackTrace(),
                            "", String.valueOf(trackingInfo.requestMode), "1", "", "");
                }
            }

            // Fails the placement with 2001 only if nothing loaded, and marks the load settled so
            // a later answer does not report it again; the loader is removed in either case.
            if (!loaded) {
                loaded = true;
                finished = true;
                AdTracker.trackLoadResult(placementId, placementConfig.getAsid(), requestId, placementConfig.getPsid(),
                        placementConfig.getSegmentId(), String.valueOf(placementConfig.getFormat()), "load_result",
                        "1", "", placementConfig.getSettingId(), "0",
                        ErrorCode.getErrorCode("2001", "", "").printStackTrace());
                onLoadFail(ErrorCode.getErrorCode("2001", "", ""));
            }

            //移除loader
            CommonAdManager adManager = CommonAdManager.getManager(placementId);
            if (adManager != null) adManager.removeLoader(requestId);
        }
    };

}
