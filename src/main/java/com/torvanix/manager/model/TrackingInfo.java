/*
 * Collects the report fields of one unit's request. Named setters write free-form string keys into
 * values, while the fixed fields are kept typed. toMap merges both into a fresh map for each
 * report, which EventSender and AdTracker then extend without touching this object.
 */
package com.torvanix.manager.model;

import java.util.HashMap;

/**
 * The report of one unit's request, sent with each of its events.
 */
public class TrackingInfo {

    /**
     * Public fields that toMap reports as they are; the ints start at 0 and settingId starts as
     * null.
     */
    public int cacheState;
    public int loadStatus;
    public int requestMode;
    public String settingId;

    /**
     * Free-form report fields; a setter given null stores a null value, which toMap passes on.
     */
    private HashMap<String, String> values = new HashMap<String, String>();
    private boolean priorityRequest;
    private int ecpm;
    private int channel;

    public HashMap<String, String> toMap() {
        // Fixed fields are written after the copy, so they override any key of the same name in
        // values; none of the setters here use those keys.
        HashMap<String, String> map = new HashMap<String, String>(values);
        map.put("cache_state", String.valueOf(cacheState));
        map.put("load_status", String.valueOf(loadStatus));
        map.put("request_mode", String.valueOf(requestMode));
        // settingId may be null, so the map can hold a null value.
        map.put("setting_id", settingId);
        map.put("ecpm", String.valueOf(ecpm));
        // The network id goes out under nw_firm_id, the key that Constants.ParamKeys names for it.
        map.put("nw_firm_id", String.valueOf(channel));
        // The boolean becomes "1" or "0"; after markPriorityRequest this entry reads "1".
        map.put("priority", priorityRequest ? "1" : "0");
        return map;
    }

    public boolean isPriorityRequest() {
        return priorityRequest;
    }

    /**
     * One-way: nothing here clears the flag.
     */
    public void markPriorityRequest() {
        priorityRequest = true;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * The unit's ad network.
     */
    public int getChannel() {
        return channel;
    }

    public void setNetworkFirmId(int networkFirmId) {
        channel = networkFirmId;
    }

    public String getPlacementId() {
        return values.get("placement_id");
    }

    public void setPlacementId(String placementId) {
        values.put("placement_id", placementId);
    }

    public String getRequestId() {
        return values.get("request_id");
    }

    public void setRequestId(String requestId) {
        values.put("request_id", requestId);
    }

    public String getSegmentId() {
        return values.get("segment_id");
    }

    public void setSegmentId(String segmentId) {
        values.put("segment_id", segmentId);
    }

    public String getUnitId() {
        return values.get("unit_id");
    }

    public void setUnitId(String unitId) {
        values.put("unit_id", unitId);
    }

    public String getAsid() {
        return values.get("asid");
    }

    public void setAsid(String asid) {
        values.put("asid", asid);
    }

    public String getPsid() {
        return values.get("psid");
    }

    public void setPsid(String psid) {
        values.put("psid", psid);
    }

    /**
     * Stores the network's error beside the request, so the failure report carries it.
     */
    public void setPlatformError(String platformCode, String platformMsg) {
        values.put("platform_code", platformCode);
        values.put("platform_msg", platformMsg);
    }

    public void setSerialFlag(String serialFlag) {
        values.put("serial", serialFlag);
    }

    public void setFormat(String format) {
        values.put("format", format);
    }

    public void setExtraData(String extraData, String extraDataSecond) {
        values.put("extra", extraData);
        values.put("extra2", extraDataSecond);
    }

    public void setLevel(int level) {
        // Ints in values are stored as decimal strings: setLevel(2) stores "2".
        values.put("level", String.valueOf(level));
    }

    public void setUnitContent(String content) {
        values.put("content", content);
    }

    public void setHourShowCount(int count) {
        values.put("hour_show", String.valueOf(count));
    }

    public void setDayShowCount(int count) {
        values.put("day_show", String.valueOf(count));
    }

    public void setSortedUnitIds(String sortedUnitIds) {
        values.put("sorted", sortedUnitIds);
    }

    public void setBatchSize(int batchSize) {
        values.put("batch_size", String.valueOf(batchSize));
    }

    public void setRefreshFlag(String refreshFlag) {
        values.put("refresh", refreshFlag);
    }

    public void setSortIndex(int sortIndex) {
        values.put("sort_index", String.valueOf(sortIndex));
    }
}
