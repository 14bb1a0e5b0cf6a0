/*
 * Wraps one placement's JSON from the mediation server. The unit list and priority policy are
 * parsed once in the constructor. All other settings are read from the kept JSON on each getter
 * call, so absent keys fall back to each getter's default. psid comes from the caller, not from
 * the JSON.
 */
package com.torvanix.strategy;

import com.torvanix.manager.model.UnitPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One placement's mediation settings, as the mediation server sends them. Caps and pacing of -1
 * mean no limit; times are in milliseconds.
 */
public class AdPlacement {

    /**
     * Kept whole so the getters can read fields lazily.
     */
    private JSONObject json;
    private String psid;
    /**
     * Stays null, not empty, when the JSON has no "units" array.
     */
    private List<AdPlacementUnit> unitGroups;
    private UnitPolicy priorityPolicy;

    public AdPlacement(JSONObject json, String psid) {
        this.json = json;
        this.psid = psid;
        JSONArray units = json.optJSONArray("units");
        if (units != null) {
            unitGroups = new ArrayList<AdPlacementUnit>();
            for (int i = 0; i < units.length(); i++) {
                unitGroups.add(new AdPlacementUnit(units.optJSONObject(i)));
            }
        }
        // Null when the JSON has no "priority" object.
        JSONObject priority = json.optJSONObject("priority");
        if (priority != null) {
            priorityPolicy = new UnitPolicy(priority);
        }
    }

    /**
     * An absent "open" reads as false, so the placement counts as closed.
     */
    public boolean isOpen() {
        return json.optBoolean("open");
    }

    public int getFormat() {
        return json.optInt("format");
    }

    public String getGroupId() {
        return json.optString("groupId");
    }

    public String getSegmentId() {
        return json.optString("segmentId");
    }

    public String getTestId() {
        return json.optString("testId");
    }

    public String getRequestTag() {
        return json.optString("requestTag");
    }

    public String getAsid() {
        return json.optString("asid");
    }

    public String getPsid() {
        return psid;
    }

    public String getSettingId() {
        return json.optString("settingId");
    }

    /**
     * An absent "expireDuration" reads as 0, as do "cacheNum" and "loadTimeout".
     */
    public long getExpireDuration() {
        return json.optLong("expireDuration");
    }

    public long getDailyCap() {
        return json.optLong("dailyCap", -1L);
    }

    public long getHourlyCap() {
        return json.optLong("hourlyCap", -1L);
    }

    public long getPacing() {
        return json.optLong("pacing", -1L);
    }

    public int getCacheNum() {
        return json.optInt("cacheNum");
    }

    /**
     * Defaults to requesting one unit at a time.
     */
    public int getRequestUnitNum() {
        return json.optInt("requestUnitNum", 1);
    }

    public long getLoadTimeout() {
        return json.optLong("loadTimeout");
    }

    public List<AdPlacementUnit> getUnitGroups() {
        return unitGroups;
    }

    public UnitPolicy getPriorityPolicy() {
        return priorityPolicy;
    }

    /**
     * One ad network's unit in the placement's waterfall.
     */
    public static class AdPlacementUnit {
        public String unitId;
        public int networkFirmId;
        public String adapterName;
        public String content;
        public int ecpm;
        public long dailyCap;
        public long hourlyCap;
        public long pacing;
        private long cacheTimeout;
        private long requestTimeout;

        /**
         * Caps and pacing default to -1 (no limit) and the timeouts default to 0 when their keys
         * are absent.
         */
        public AdPlacementUnit(JSONObject json) {
            unitId = json.optString("unitId");
            networkFirmId = json.optInt("networkFirmId");
            adapterName = json.optString("adapterName");
            content = json.optString("content");
            ecpm = json.optInt("ecpm");
            dailyCap = json.optLong("dailyCap", -1L);
            hourlyCap = json.optLong("hourlyCap", -1L);
            pacing = json.optLong("pacing", -1L);
            cacheTimeout = json.optLong("cacheTimeout");
            requestTimeout = json.optLong("requestTimeout");
        }

        public long getCacheTimeout() {
            return cacheTimeout;
        }

        public long getRequestTimeout() {
            return requestTimeout;
        }
    }
}
