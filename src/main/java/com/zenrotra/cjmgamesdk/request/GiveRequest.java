/*
 * Fetches one GIF ad for the position in adParams and shows it in GifAdManager.gifView. The HTTP
 * callback parses the response and posts it to ResponseHandler; the handler loads the ad's source
 * image through ImageLoader. The listener gets the AdEntity once the image is displayed, or an
 * error string if the request or the display fails. Message codes: 1 means parsed ad, 2 means
 * shown, 3 means failure.
 */
package com.zenrotra.cjmgamesdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zenrotra.cjmgamesdk.GifAdManager;
import com.zenrotra.cjmgamesdk.download.HttpRequest;
import com.zenrotra.cjmgamesdk.download.RequestParams;
import com.zenrotra.cjmgamesdk.image.ImageLoader;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener;
import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.DeviceInfo;
import com.zenrotra.cjmgamesdk.util.Logger;
import com.zenrotra.cjmgamesdk.view.GifAdView;

public class GiveRequest extends BaseRequest{

    /**
     * Created in the constructor, so it handles messages on the Looper of the thread that built
     * this request.
     */
    private ResponseHandler responseHandler;

    /**
     * Set when code 1 arrives and read when code 2 arrives, so success reports the ad that was
     * just shown.
     */
    private AdEntity adEntity = null;

    private AdParams adParams;

    public GiveRequest(Context context, AdParams adParams){
        this.context = context;
        this.adParams = adParams;
        responseHandler = new ResponseHandler();
    }

    private void sendMessage(int what, Object obj){
        Message msg = responseHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        responseHandler.sendMessage(msg);
    }

    /**
     * Assigned in sendRequest and read by the handler, so sendRequest must run before any message
     * is handled.
     */
    private OnBaseResponseListener listener;

    @Override
    public void sendRequest(RequestParams params, final OnBaseResponseListener listener) {
        this.listener = listener;
        // Builds its own parameters; the params argument passed in is not used.
        RequestParams requestParams = RequestParams.create();
        requestParams.put("type", "gif");
        requestParams.put("position", adParams.getAdId());
        requestParams.put("bid", AdUtils.getPackageName(context));
        requestParams.put("marker", DeviceInfo.getDeviceId(context));

        HttpRequest httpRequest = new HttpRequest(context);
        httpRequest.setContentType("application/x-www-form-urlencoded");
        httpRequest.request(requestParams, getUrl(), new OnHttpRequestListener() {
            @Override
            public void onSuccess(String code, String msg) {
                // The parse runs on the HTTP callback's thread; only the result is handed to the
                // handler.
                sendMessage(1, parseAd(msg));
            }

            @Override
            public void onError(String errorMsg) {
                sendMessage(3, errorMsg);
            }
        });
    }

    public String getUrl() {
        return "/sdk/give";
    }

    private class ResponseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    adEntity = (AdEntity) msg.obj;
                    showAd(adEntity);
                    break;
                case 2:
                    //广告展示成功
                    listener.onSuccess(adEntity);
                    break;
                case 3:
                    //广告展示失败
                    listener.onFail((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Runs on the handler's thread, so the view is changed on that thread.
     */
    private void showAd(AdEntity adEntity){
        if(adEntity == null){
            return;
        }
        // GifAdManager.gifView must already exist. No progress view is passed, so none is
        // toggled.
        ImageLoader.getInstance().display(adEntity.getSource(), GifAdManager.gifView.getIvGifAd(), null,
                GifAdView.contentWidth, new OnDisplayImgListener() {
                    // Posted as code 2 rather than calling the listener directly, so success and
                    // failure both reach the caller through the handler.
                    @Override
                    public void onDisplaySuccess() {
                        Logger.getInstance().log("gif广告下载成功");
                        sendMessage(2, "gif广告下载成功");
                    }

                    @Override
                    public void onDisplayFail(String error) {
                        Logger.getInstance().log("gif广告加载失败");
                        sendMessage(3, error);
                    }
                });
    }
}
