/*
 * Gives the app a single process-wide entry point that forwards video, gif, level-reporting and
 * Activity lifecycle calls to one SdkManageImpl. getInstance builds the facade with double-checked
 * locking on the class object. getSdkManageService creates the delegate on first need, so
 * forwarding works whether or not onCreate ran first. Apart from the hooks with empty bodies, each
 * public method passes its arguments through unchanged and returns the delegate's result, if any.
 */
package com.zenrotra.cjmcommonsdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

/**
 * <p>描述：快速通用sdk平台</p>
 * <p>
 * 1. 支持穿山甲广告
 * 2. 支持友盟统计
 * 3. 支持Uparpu广告
 * 4. 支持GIF浮窗广告
 * </p>
 */
public class CJMCommonSDKPlatform {
    /**
     * Static, so every caller shares one facade and therefore one SdkManageImpl.
     */
    private static CJMCommonSDKPlatform instance = null;

    public static CJMCommonSDKPlatform getInstance() {
        // The check outside the lock skips locking once the instance exists; the second check
        // inside it stops two threads that both saw null from each creating a facade.
        if (instance == null) {
            synchronized (CJMCommonSDKPlatform.class) {
                if (instance == null)
                    instance = new CJMCommonSDKPlatform();
            }
        }

        return instance;
    }

    /**
     * Filled on first need; forwarding methods reach it through getSdkManageService, so none of
     * them sees it null.
     */
    private SdkManageImpl sdkManageService;

    public void ttShowRewardVideo(Activity activity, String codeId,
                                  String userId, String extra,
                                  int width, int height, OnCjmResultCallback callback) {
        // Returns nothing itself; the callback is handed to the delegate as is, together with the
        // requested width and height.
        getSdkManageService().ttShowRewardVideo(activity, codeId, userId, extra, width, height, callback);
    }

    public void ttShowFullScreenVideo(Activity activity, String codeId, int orientation, OnCjmResultCallback callback) {
        getSdkManageService().ttShowFullScreenVideo(activity, codeId, orientation, callback);
    }

    public void ttCancelLoadVideo(Activity activity) {
        getSdkManageService().ttCancelLoadVideo(activity);
    }

    //umeng
    public void umStartLevel(Activity activity,String level){
        // The five level and skin methods below each forward the Activity and one String without
        // checking or changing it.
        getSdkManageService().umStartLevel(activity,level);
    }

    public void umFinishLevel(Activity activity,String level){
        getSdkManageService().umFinishLevel(activity,level);
    }

    public void umFailLevel(Activity activity,String level){
        getSdkManageService().umFailLevel(activity,level);
    }

    public void umJumpLevel(Activity activity,String level){
        getSdkManageService().umJumpLevel(activity,level);
    }

    public void umSkinUnlock(Activity activity,String skin){
        getSdkManageService().umSkinUnlock(activity,skin);
    }

    /**
     * The overload below also takes the ad id; both pass their arguments through unchanged.
     */
    public void cjmShowGifAd(int x, int y, int rotate,
                       float scale, float alpha, String floatColor, String gameNameTextColor, OnCjmResultCallback resultCallback) {
        getSdkManageService().cjmShowGifAd(x,y,rotate,scale,alpha,floatColor,gameNameTextColor,resultCallback);
    }

    public void cjmShowGifAd(int x, int y, int rotate,
                             float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback resultCallback){
        getSdkManageService().cjmShowGifAd(x,y,rotate,scale,alpha,floatColor,gameNameTextColor,adId,resultCallback);
    }

    public void cjmDismissAd(){
        getSdkManageService().cjmDismissAd();
    }

    /**
     * Returns the delegate's int as is; the facade does no rounding or scaling of its own, and
     * cjmGetFloatHeight does the same.
     */
    public int cjmGetFloatWidth(Activity activity,float scale){
        return getSdkManageService().cjmGetFloatWidth(activity, scale);
    }

    public int cjmGetFloatHeight(Activity activity,float scale){
        return getSdkManageService().cjmGetFloatHeight(activity, scale);
    }

    public void torvanixCreateRewardVideo(Activity activity, String placementId, OnCjmResultCallback resultCallback) {
        // The torvanix reward methods are tied together only by placementId; the callback is given
        // once, here at creation, not to load or show.
        getSdkManageService().torvanixCreateRewardVideo(activity, placementId, resultCallback);
    }

    /**
     * The boolean comes straight from the delegate; the facade keeps no per-placement state.
     */
    public boolean torvanixIsRewardReady(Activity activity, String placementId) {
        return getSdkManageService().torvanixIsRewardReady(activity, placementId);
    }

    public void torvanixLoadRewardVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixLoadRewardVideo(activity, placementId);
    }

    public void torvanixShowRewardVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixShowRewardVideo(activity, placementId);
    }


    public void torvanixCreateFullScreenVideo(Activity activity, String placementId, OnCjmResultCallback resultCallback) {
        // Full-screen methods mirror the reward ones, with the callback passed only at creation.
        getSdkManageService().torvanixCreateFullScreenVideo(activity, placementId, resultCallback);
    }

    public void torvanixLoadFullScreenVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixLoadFullScreenVideo(activity, placementId);
    }

    public boolean torvanixIsFullScreenReady(Activity activity, String placementId) {
        return getSdkManageService().torvanixIsFullScreenReady(activity, placementId);
    }

    public void torvanixShowFullScreenVideo(Activity activity, String placementId) {
        getSdkManageService().torvanixShowFullScreenVideo(activity, placementId);
    }

    /**
     * Takes only the Activity, with no placementId.
     */
    public void torvanixClearVideo(Activity activity) {
        getSdkManageService().torvanixClearVideo(activity);
    }


    public void onCreate(Activity activity) {
        // Goes through the getter, so an ad call made before onCreate has already created the
        // delegate and it is reused here rather than replaced by a second SdkManageImpl.
        sdkManageService = getSdkManageService();
        sdkManageService.onCreate(activity);
    }

    /**
     * Example: onResume before onCreate creates the delegate here; onCreate then receives that
     * same object.
     */
    private SdkManageImpl getSdkManageService() {
        if (sdkManageService == null) {
            sdkManageService = new SdkManageImpl();
        }
        return sdkManageService;
    }

    /**
     * onNewIntent, onStart, onStop and onRestart have empty bodies, so calling them has no effect.
     */
    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume(Activity activity) {
        // onResume, onPause and onDestroy pass the Activity on; the lifecycle hooks without one do
        // nothing.
        getSdkManageService().onResume(activity);
    }

    public void onPause(Activity activity) {
        getSdkManageService().onPause(activity);
    }

    public void onStop() {
    }

    public void onDestroy(Activity activity) {
        getSdkManageService().onDestroy(activity);
    }

    public void onRestart() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Codes and the Intent go to the delegate untouched; the facade does not filter by
        // requestCode.
        getSdkManageService().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission and result arrays are passed as the same references the Activity
        // received.
        getSdkManageService().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }


}
