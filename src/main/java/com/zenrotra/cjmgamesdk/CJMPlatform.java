/*
 * Provides one process-wide CJMPlatform that forwards ad calls and Activity lifecycle events to a
 * single AdSdkService. The service is created lazily as a DefaultAdSdkService by the first call
 * that needs it. Every public method except setLogModel goes through getAdSdkService, so all
 * callers of getInstance share that one service. The lifecycle methods are plain pass-throughs,
 * and nothing here checks that init ran before them or before showGifAd.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.Logger;

public class CJMPlatform {

    /**
     * 广告服务委托
     */
    private AdSdkService adSdkService;

    /**
     * volatile is what makes the double-checked lock in getInstance work: without it, another
     * thread could see a non-null reference to an object that is not yet fully constructed.
     */
    private static volatile CJMPlatform instance;

    /**
     * 【通过双重校验锁，保证线程安全和节约内存（当instance已实例化之后，之后再有线程要获得实例时，就会首先判断instance!=null，避免线程等待，得到instance）】
     */
    public static CJMPlatform getInstance() {
        // This unlocked check lets every call after the first return at once, without taking the
        // lock.
        if (instance == null) {
            synchronized (CJMPlatform.class) {
                // This second check is needed because another thread may have created the instance
                // while this one waited for the lock; without it, two instances could be built.
                if (instance == null) {
                    instance = new CJMPlatform();
                }
            }
        }
        return instance;
    }

    /**
     * 获取adSdkService（委托方式，为空时创建）
     */
    private AdSdkService getAdSdkService() {
        // Because the service is created on first use, any method (not only init) can be the one
        // that creates it; later calls reuse the same object.
        if (adSdkService == null) {
            adSdkService = new DefaultAdSdkService();
        }
        return adSdkService;
    }

    /**
     * 关闭广告
     */
    public void dismissAd() {
        getAdSdkService().dismissAd();
    }

    /**
     * 获取广告的高
     */
    public int getFloatHeight(Activity context, float scale) {
        // scale is passed through unchanged, and the height in pixels or any other unit is
        // whatever the service computes.
        return getAdSdkService().getFloatHeight(context, scale);
    }

    /**
     * 获取广告的宽
     */
    public int getFloatWidth(Activity context, float scale) {
        return getAdSdkService().getFloatWidth(context, scale);
    }

    /**
     * 用于初始化的方法
     * [参数1：activity]
     * [参数2：回调接口]
     */
    public void init(Activity activity, AdCJMResultCallback callback) {
        getAdSdkService().init(activity, callback);
    }

    /**
     * 设置是否显示调试log
     */
    public void setLogModel(boolean isShow) {
        // This writes the static Logger.enabled field directly and does not touch the ad service,
        // so it works before or after init.
        Logger.enabled = isShow;

    }

    /**
     * 调用广告生命周期中的OnActivityResult
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        getAdSdkService().onActivityResult(context, requestCode, resultCode, data);
    }

    /**
     * 调用广告生命周期中的OnCreate
     */
    public void onCreate(Activity context) {
        getAdSdkService().onCreate(context);

    }

    /**
     * 调用广告生命周期中的onDestroy
     */
    public void onDestroy(Activity context) {
        getAdSdkService().onDestroy(context);
    }

    /**
     * 调用广告生命周期中的onNewIntent
     */
    public void onNewIntent(Activity context, Intent intent) {
        getAdSdkService().onNewIntent(context, intent);
    }

    /**
     * 调用广告生命周期中的onPause
     */
    public void onPause(Activity context) {
        getAdSdkService().onPause(context);

    }

    /**
     * 调用广告生命周期中的onRequestPermissionsResult
     */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        getAdSdkService().onRequestPermissionsResult(context, requestCode, permissions, grantResults);
    }

    /**
     * 调用广告生命周期中的onRestart
     */
    public void onRestart(Activity context) {
        getAdSdkService().onRestart(context);
    }

    /**
     * 调用广告生命周期中的onResume
     */
    public void onResume(Activity context) {
        getAdSdkService().onResume(context);
    }

    /**
     * 调用广告生命周期中的onStart
     */
    public void onStart(Activity context) {
        getAdSdkService().onStart(context);
    }

    /**
     * 调用广告生命周期中的onStop
     */
    public void onStop(Activity context) {
        getAdSdkService().onStop(context);
    }

    /**
     * 显示Gif广告
     */
    public void showGifAd(AdParams adParams) {
        getAdSdkService().showGifAd(adParams);
    }
}
