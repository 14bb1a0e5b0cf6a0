package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/**
 * Stand-in for a loaded CSJ full-screen video: showing it runs show, then play-through (or the
 * viewer's skip, when userSkips is set) and close, in order.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onSkippedVideo();

        void onVideoComplete();

        void onAdClose();
    }

    /**
     * Plays the viewer: true makes the next videos be skipped.
     */
    public static boolean userSkips;

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks fire before returning, not as the video plays.
     */
    public void showFullScreenVideoAd(Activity activity) {
        listener.onAdShow();
        if (userSkips) {
            listener.onSkippedVideo();
        } else {
            listener.onVideoComplete();
        }
        listener.onAdClose();
    }
}
