/*
 * Implements AdSdkService by delegating every call to one GifAdManager owned by this service. This
 * includes init, showing and dismissing the GIF ad, float sizes and each activity lifecycle event.
 * The host must call init before showing, and must forward each Activity callback to the matching
 * method here so the manager sees the lifecycle.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;

/**
 * The GIF ad service: every call goes to its own GifAdManager.
 */
public class DefaultAdSdkService implements AdSdkService {

    /**
     * One manager per service instance, created with the service.
     */
    private GifAdManager gifAdManager = new GifAdManager();

    @Override
    public void init(Activity activity, AdCJMResultCallback callback) {
        // The callback given here is the one that receives init and show results later.
        gifAdManager.init(activity, callback);
    }

    @Override
    public void showGifAd(AdParams adParams) {
        gifAdManager.show(adParams);
    }

    @Override
    public void dismissAd() {
        // Dismissing maps to hiding the GIF.
        gifAdManager.hideGif();
    }

    @Override
    public int getFloatWidth(Activity activity, float scale) {
        // Width and height are both computed by the manager from the activity and scale.
        return gifAdManager.getFloatWidth(activity, scale);
    }

    @Override
    public int getFloatHeight(Activity activity, float scale) {
        return gifAdManager.getFloatHeight(activity, scale);
    }

    @Override
    public void onCreate(Activity activity) {
        gifAdManager.onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        gifAdManager.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        gifAdManager.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        gifAdManager.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        gifAdManager.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        gifAdManager.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        gifAdManager.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        gifAdManager.onNewIntent(activity, intent);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity is not passed on; only the request and result data are.
        gifAdManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // As with onActivityResult, only the request code, permissions and results are forwarded.
        gifAdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
