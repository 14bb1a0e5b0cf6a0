package com.torvanix.manager.model;

import org.json.JSONObject;

/**
 * The placement's priority rule: the unit of this network starts after delay ms if nothing has
 * loaded by then.
 */
public class UnitPolicy {
    public int networkFirmId;
    public long delay;

    public UnitPolicy(JSONObject json) {
        // optInt and optLong give 0 for missing or unusable keys, so an empty rule means firm 0
        // and delay 0.
        networkFirmId = json.optInt("networkFirmId");
        delay = json.optLong("delay");
    }
}
