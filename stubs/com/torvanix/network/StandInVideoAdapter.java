package com.torvanix.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvanix.api.ErrorCode;
import com.torvanix.manager.common.AdShowEvent;

import org.json.JSONObject;

/**
 * Stand-in for a mediated ad network's video adapter; no network is reached. The unit's content
 * says what happens, e.g. {"fill":true,"delay":200,"playError":false}: a load answers on the main
 * thread after delay ms, with an ad when fill is true and no fill otherwise; showing runs show,
 * video start, video end (or a play error) and close, in order.
 */
public class StandInVideoAdapter extends AdShowEvent {

    private Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject content;
    private boolean loaded;

    @Override
    public String getSDKVersion() {
        return "stand-in 1.0";
    }

    @Override
    public void loadAd(Context context, final LoadListener listener) {
        try {
            content = new JSONObject(getUnitGroupInfo().content);
        } catch (Exception e) {
            content = new JSONObject();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (content.optBoolean("fill")) {
                    loaded = true;
                    listener.onAdLoaded();
                } else {
                    listener.onAdLoadFail("204", "no fill");
                }
            }
        }, content.optLong("delay"));
    }

    @Override
    public boolean isAdReady() {
        return loaded;
    }

    @Override
    public void show(Activity activity, ShowListener listener) {
        loaded = false;
        boolean playError = content.optBoolean("playError");
        listener.onAdShow();
        listener.onVideoStart();
        if (playError) {
            listener.onVideoError(ErrorCode.getErrorCode("9999", "500", "video play error"));
        } else {
            listener.onVideoEnd();
        }
        listener.onAdClose(!playError);
    }

    @Override
    public void clean() {
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
