/*
 * Sends the startup request. It collects device, system, app and network details, posts them
 * form-encoded to "/sdk/init", and passes the parsed ActivateEntity or the error to the listener.
 */
package com.zenrotra.cjmgamesdk.request;

import android.content.Context;

import com.zenrotra.cjmgamesdk.download.HttpRequest;
import com.zenrotra.cjmgamesdk.download.RequestParams;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.AppPreferences;
import com.zenrotra.cjmgamesdk.util.DeviceInfo;

public class InitRequest extends BaseRequest{
    public InitRequest(Context context){
        this.context = context;
    }

    @Override
    public void sendRequest(RequestParams params, final OnBaseResponseListener listener) {
        // Builds its own parameters; the params argument passed in is not used.
        RequestParams requestParams = RequestParams.create();
        requestParams.put("device_type", DeviceInfo.getDeviceModel());
        requestParams.put("device_resolution", DeviceInfo.getScreenSize(context));
        requestParams.put("system_type", DeviceInfo.getPlatform());
        requestParams.put("system_version", DeviceInfo.getSdkVersion() + "");
        requestParams.put("game_build", AdUtils.getVersionCode(context) + "");
        requestParams.put("game_version", AdUtils.getVersionName(context));
        requestParams.put("network_type", AdUtils.getNetworkType(context));
        requestParams.put("sdk_version", "1.2.0");
        // Sends "1" until the first successful init, then "0" on every later init.
        requestParams.put("first", AppPreferences.isFirstActivate(context) ? "1" : "0");
        requestParams.put("bid", AdUtils.getPackageName(context));
        requestParams.put("marker", DeviceInfo.getDeviceId(context));

        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setContentType("application/x-www-form-urlencoded");
        httpRequest.request(requestParams, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String code, String msg) {
                // The listener is called directly without a null check, so callers must pass one.
                listener.onSuccess(parseActivate(msg));
                // The flag is cleared only after a success, so a failed first init still reports
                // first=1 on the next try.
                AppPreferences.setFirstActivate(context, false);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onFail(errorMsg);
            }
        });
    }

    public String getUrl() {
        return "/sdk/init";
    }

}
