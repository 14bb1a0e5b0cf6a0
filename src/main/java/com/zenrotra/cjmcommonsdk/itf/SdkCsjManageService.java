package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * The CSJ channel's video calls, added to the common lifecycle service.
 */
public interface SdkCsjManageService extends SdkCommonManageService {
    /**
     * Loads a reward video for codeId, then shows it.
     */
    void ttShowRewardVideo(Activity activity, String codeId, String userId, String extra, int width, int height, OnCjmResultCallback onCjmCallback);

    /**
     * Loads a full-screen video for codeId, then shows it.
     */
    void ttShowFullScreenVideo(Activity activity, String codeId, int orientation, OnCjmResultCallback onCjmCallback);

    /**
     * A load still pending is not shown when it answers.
     */
    void ttCancelLoadVideo(Activity activity);
}
