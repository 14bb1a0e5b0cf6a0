/*
 * Reports an ad click. It adds the app package and device id to the caller's parameters and posts
 * them form-encoded to "/sdk/click"; only a failure is passed on to the listener.
 */
package com.zenrotra.cjmgamesdk.request;

import android.content.Context;

import com.zenrotra.cjmgamesdk.download.HttpRequest;
import com.zenrotra.cjmgamesdk.download.RequestParams;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.DeviceInfo;

public class ClickRequest extends BaseRequest{
    public ClickRequest(Context context){
        this.context = context;
    }

    @Override
    public void sendRequest(RequestParams params, final OnBaseResponseListener listener) {
        // Writes into the caller's params object, so it must not be null, and it carries these two
        // fields afterwards.
        params.put("bid", AdUtils.getPackageName(context));
        params.put("marker", DeviceInfo.getDeviceId(context));

        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setContentType("application/x-www-form-urlencoded");
        httpRequest.request(params, getUrl(), new OnHttpRequestListener() {
            // A successful response is ignored, so listener.onSuccess is never called for a click.
            @Override
            public void onSuccess(String code, String msg) {

            }

            @Override
            public void onError(String errorMsg) {
                // The listener is optional here, unlike in InitRequest.
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }

    public String getUrl() {
        return "/sdk/click";
    }

}
