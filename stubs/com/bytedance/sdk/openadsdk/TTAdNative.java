package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad loader: a load answers on the main thread a moment later, with an ad
 * for a non-empty code id and an error otherwise.
 */
public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    private static final long LOAD_MILLIS = 100;

    private Handler handler = new Handler(Looper.getMainLooper());

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This stub fails only for an empty code id. The real loader can also fail on
                // network errors or when no ad is available, which never happens here.
                if (isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                } else {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                }
            }
        }, LOAD_MILLIS);
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(slot.getCodeId())) {
                    listener.onError(40004, "code id is empty");
                } else {
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                }
            }
        }, LOAD_MILLIS);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
