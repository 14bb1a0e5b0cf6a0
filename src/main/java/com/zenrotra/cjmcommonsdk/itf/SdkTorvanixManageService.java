/*
 * Torvanix video ad operations keyed by an ad unit id. The create methods alone take an
 * OnCjmResultCallback; load, readiness and show take only the same id, and torvanixClearVideo
 * takes just the Activity. The shared lifecycle hooks are inherited.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

public interface SdkTorvanixManageService extends SdkCommonManageService {
    void torvanixCreateRewardVideo(Activity activity, String adunitid, OnCjmResultCallback onCjmCallback);
    boolean torvanixIsRewardReady(Activity activity, String adunitid);
    void torvanixLoadRewardVideo(Activity activity, String adunitid);
    void torvanixShowRewardVideo(Activity activity, String adunitid);

    void torvanixCreateFullScreenVideo(Activity activity, String adunitid, OnCjmResultCallback onCjmCallback);
    void torvanixLoadFullScreenVideo(Activity activity, String adunitid);
    boolean torvanixIsFullScreenReady(Activity activity, String adunitid);
    void torvanixShowFullScreenVideo(Activity activity, String adunitid);

    void torvanixClearVideo(Activity activity);
}
