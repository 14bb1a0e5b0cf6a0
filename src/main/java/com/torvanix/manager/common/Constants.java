/*
 * String keys shared by the SDK's reporting: the names of request and load events and of the
 * parameters sent with them, plus the SharedPreferences file name for pacing times.
 */
package com.torvanix.manager.common;

public final class Constants {

    /**
     * SharedPreferences file of the pacing times.
     */
    public static final String SP_PACING = "torvanix_pacing";

    public interface EventKeys {
        String REQUEST = "request";
        String REQUEST_RESULT = "request_result";
        String NORMAL_REQUEST = "normal_request";
        String NORMAL_LOAD_TRY = "normal_load_try";
        String NORMAL_LOAD_START = "normal_load_start";
        String NORMAL_LOAD_SUCCESS = "normal_load_success";
        String NORMAL_LOAD_FAILED = "normal_load_failed";
    }

    public interface ParamKeys {
        String REQUEST_ID = "request_id";
        String ADSOURCE_ID = "adsource_id";
        /**
         * Matches the key TrackingInfo.toMap writes for the unit's network.
         */
        String NETWORK_FIRM_ID = "nw_firm_id";
        String ADAPTER_GROUP_ID = "adapter_group_id";
        String PLACEMENT_ID = "placement_id";
        String CHANNEL = "channel";
        String CALLSTATUS = "callstatus";
        String LOAD_TIME = "load_time";
    }
}
