/*
 * Counts ad shows in SharedPreferences, one long per key and time bucket, and decides whether a
 * placement has reached its caps. Each show raises four counters: the placement's and the
 * placement-plus-unit's, each for the current day and the current hour. Reads build the same
 * bucketed key, so a new day or hour reads a fresh key starting at 0. queryCapping gathers counts
 * into a CacheQuery, and isCapped compares them with the placement's caps.
 */
package com.torvanix.pacing;

import android.content.Context;

import com.torvanix.base.utils.SpHelper;
import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.strategy.AdPlacement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Show counts per placement and per placement unit, for this hour and this day, in
 * SharedPreferences under "key|yyyyMMdd" and "key|yyyyMMddHH".
 */
public final class CappingManager {

    private static final String SP_CAPPING = "torvanix_capping";
    private static CappingManager instance = new CappingManager();

    public static CappingManager getInstance(Context context) {
        return instance;
    }

    /**
     * Reads the placement totals once, then the placement_unit counters for each unit id. An empty
     * array yields totals only.
     */
    public CacheQuery queryCapping(String placementId, String[] unitIds) {
        CacheQuery query = new CacheQuery();
        query.dailyCount = count(placementId, "yyyyMMdd");
        query.hourlyCount = count(placementId, "yyyyMMddHH");
        for (String unitId : unitIds) {
            query.unitDailyCounts.put(unitId, count(placementId + "_" + unitId, "yyyyMMdd"));
            query.unitHourlyCounts.put(unitId, count(placementId + "_" + unitId, "yyyyMMddHH"));
        }
        return query;
    }

    /**
     * Groups as (daily cap set and reached) or (hourly cap set and reached), with -1 meaning no
     * cap. Example: with dailyCap 5 and hourlyCap -1, four shows today gives false, and a fifth
     * gives 5 >= 5, so true.
     */
    public boolean isCapped(AdPlacement adPlacement, String placementId) {
        CacheQuery query = queryCapping(placementId, new String[0]);
        return adPlacement.getDailyCap() != -1L && query.getDailyCount() >= adPlacement.getDailyCap()
                || adPlacement.getHourlyCap() != -1L && query.getHourlyCount() >= adPlacement.getHourlyCap();
    }

    /**
     * Counts one show of the unit's ad.
     */
    public synchronized void recordShow(String placementId, String unitId) {
        // The instance lock serializes concurrent recordShow calls, so each read-then-increment
        // counts every show.
        for (String key : new String[]{placementId, placementId + "_" + unitId}) {
            for (String pattern : new String[]{"yyyyMMdd", "yyyyMMddHH"}) {
                SpHelper.putLong(AppContextHolder.getInstance().getContext(), SP_CAPPING, countKey(key, pattern),
                        count(key, pattern) + 1);
            }
        }
    }

    private int count(String key, String pattern) {
        // Absent keys read as 0, and the stored long is cast to int.
        return (int) SpHelper.getLong(AppContextHolder.getInstance().getContext(), SP_CAPPING, countKey(key, pattern), 0L);
    }

    private static String countKey(String key, String pattern) {
        // Locale.US keeps the digits ASCII. For placement p1 the key is p1| followed by the
        // 8-digit day or the 10-digit hour.
        return key + "|" + new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    public static class CacheQuery {
        private int dailyCount;
        private int hourlyCount;
        private HashMap<String, Integer> unitDailyCounts = new HashMap<String, Integer>();
        private HashMap<String, Integer> unitHourlyCounts = new HashMap<String, Integer>();

        public int getDailyCount() {
            return dailyCount;
        }

        public int getHourlyCount() {
            return hourlyCount;
        }

        public int getUnitGroupDailyCount(String unitId) {
            // Unit ids that were not passed to queryCapping read as 0.
            Integer count = unitDailyCounts.get(unitId);
            return count == null ? 0 : count;
        }

        public int getUnitGroupHourlyCount(String unitId) {
            Integer count = unitHourlyCounts.get(unitId);
            return count == null ? 0 : count;
        }
    }
}
