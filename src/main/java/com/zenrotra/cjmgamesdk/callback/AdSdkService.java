/*
 * Defines the GIF ad service contract: init with a result callback, then show or dismiss the ad
 * and query its float size. The remaining methods mirror Activity lifecycle callbacks, which the
 * host forwards from its own activity.
 */
package com.zenrotra.cjmgamesdk.callback;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.entity.AdParams;

/**
 * What CJMPlatform and CJMUnity3DPlatform ask of the GIF ad service.
 */
public interface AdSdkService {
    /**
     * The callback receives the init results and, later, the GIF show results.
     */
    void init(Activity activity, AdCJMResultCallback callback);

    void showGifAd(AdParams adParams);

    void dismissAd();

    int getFloatWidth(Activity activity, float scale);

    int getFloatHeight(Activity activity, float scale);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
