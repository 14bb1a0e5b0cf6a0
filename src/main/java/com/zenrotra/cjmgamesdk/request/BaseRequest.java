/*
 * Base for the SDK's server requests. Subclasses set context in their constructor and implement
 * sendRequest. The parse methods turn a JSON response body into an entity; missing keys get
 * org.json defaults ("" for strings, false for booleans, 0 for numbers).
 */
package com.zenrotra.cjmgamesdk.request;

import android.content.Context;

import com.zenrotra.cjmgamesdk.download.RequestParams;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.AdEntity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

    public Context context;

    public abstract void sendRequest(RequestParams params, OnBaseResponseListener listener);

    /**
     * If the body is not valid JSON, the exception is printed and an entity with no fields set is
     * returned instead of null.
     */
    public ActivateEntity parseActivate(String content){
        ActivateEntity activateEntity = new ActivateEntity();
        try {
            JSONObject jsonObject = new JSONObject(content);
            activateEntity.setExplain(jsonObject.optString("explain"));
            activateEntity.setLink(jsonObject.optString("link"));
            activateEntity.setMust(jsonObject.optBoolean("must"));
            activateEntity.setUpdate(jsonObject.optBoolean("update"));
            activateEntity.setVer(jsonObject.optString("ver"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activateEntity;
    }

    /**
     * Same error handling as parseActivate: bad JSON yields an unfilled AdEntity rather than null.
     */
    public AdEntity parseAd(String content){
        AdEntity adEntity = new AdEntity();
        try {
            JSONObject jsonObject = new JSONObject(content);
            adEntity.setId(jsonObject.optLong("id"));
            adEntity.setDesc(jsonObject.optString("desc"));
            adEntity.setDown(jsonObject.optString("down"));
            adEntity.setSource(jsonObject.optString("source"));
            adEntity.setIcon(jsonObject.optString("icon"));
            adEntity.setName(jsonObject.optString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adEntity;
    }

}
