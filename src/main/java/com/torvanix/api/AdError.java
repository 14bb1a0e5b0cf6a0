package com.torvanix.api;

/**
 * A load or play error: the SDK's code and description, and the ad network's own code and
 * message where one answered.
 */
public class AdError {
    /**
     * All four fields are set once in the constructor and never changed afterwards.
     */
    private String code;
    private String desc;
    private String platformCode;
    private String platformMSG;

    public AdError(String code, String desc, String platformCode, String platformMSG) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMSG = platformMSG;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlatformCode() {
        return platformCode;
    }

    public String getPlatformMSG() {
        return platformMSG;
    }

    /**
     * Returns the whole error as text.
     */
    public String printStackTrace() {
        // Fixed bracketed layout of all four fields, e.g. "code:[ 4001 ]desc:[ No fill!
        // ]platformCode:[ ... ]"; a null field prints as "null".
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformCode:[ " + platformCode + " ]platformMSG:[ "
                + platformMSG + " ]";
    }
}
