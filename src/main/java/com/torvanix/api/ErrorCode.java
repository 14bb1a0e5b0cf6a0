/*
 * Turns the SDK's error codes into AdError objects. A fixed table, filled once when the class
 * loads, gives each known code its description, and getErrorCode pairs that description with the
 * ad network's own code and message.
 */
package com.torvanix.api;

import java.util.HashMap;

public class ErrorCode {

    private static final HashMap<String, String> DESCRIPTIONS = new HashMap<String, String>();

    static {
        DESCRIPTIONS.put("2001", "Load timeout!");
        DESCRIPTIONS.put("2002", "Adapter does not exist!");
        DESCRIPTIONS.put("2003", "Capping!");
        DESCRIPTIONS.put("2004", "Pacing!");
        DESCRIPTIONS.put("2005", "Ad is loading!");
        DESCRIPTIONS.put("3001", "Placement request failed!");
        DESCRIPTIONS.put("3002", "SDK is not initialised!");
        DESCRIPTIONS.put("4001", "No fill!");
        DESCRIPTIONS.put("4002", "Context is gone!");
        DESCRIPTIONS.put("4003", "Placement is closed!");
        DESCRIPTIONS.put("4004", "No unit group!");
        DESCRIPTIONS.put("9992", "Session is disabled!");
    }

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        // A code missing from the table, or a null code, gets the generic text: "4001" gives "No
        // fill!", while "1234" gives "Unknown error!".
        String desc = DESCRIPTIONS.get(code);
        return new AdError(code, desc == null ? "Unknown error!" : desc, platformCode, platformMsg);
    }
}
