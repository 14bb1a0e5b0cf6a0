/*
 * Acts as a Unity player Activity that owns its own DefaultAdSdkService, separate from the
 * CJMPlatform singleton, and creates it during onCreate. Each lifecycle override calls super first
 * and then forwards the event to the service. The public methods give the Unity side a way to show
 * or dismiss the GIF ad and to query its size. Results travel back through
 * UnityPlayer.UnitySendMessage to a game object name and callback method names that Unity
 * registers through the setters. Until those names are set, SendMessageToUnity logs and drops each
 * result.
 */
package com.zenrotra.cjmgamesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.AdSdkService;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.Logger;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class CJMUnity3DPlatform extends UnityPlayerActivity {

    /**
     * 广告服务接口
     */
    private AdSdkService adSdkService;

    /**
     * Each of these three holds a Unity method name and stays null until its setter is called, and
     * a null name makes SendMessageToUnity skip the message.
     */
    private String UnityShowAdGifCallback;
    private String UnityGetFloatWidthCallback;
    private String UnityGetFloatHeightCallback;
    private String UnityGameObjectName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before adSdkService.onCreate, because init is what assigns adSdkService;
        // in the reverse order this line and every later lifecycle override would throw a
        // NullPointerException.
        init(CJMUnity3DPlatform.this);
        adSdkService.onCreate(this);
    }

    /**
     * 用于初始化的方法
     * [参数1：activity]
     */
    public void init(final Activity activity) {
        Logger.getInstance().log("\u8c03\u7528\u4e86\u521d\u59cb\u5316");
        // Each call replaces the field with a new service, so calling init a second time drops the
        // reference to the earlier service.
        adSdkService = new DefaultAdSdkService();
        adSdkService.init(activity, new AdCJMResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum type, String info) {
                // Only the two SHOWGIF outcomes are relayed to Unity; any other callback type
                // falls through the switch and is ignored.
                switch (type) {
                    //显示Gif广告的回调
                    case CJM_SHOWGIF_SUCCESS:
                        SendMessageToUnity(UnityShowAdGifCallback, AdUtils.buildResult(true, info));
                        break;
                    case CJM_SHOWGIF_FAIL:
                        SendMessageToUnity(UnityShowAdGifCallback, AdUtils.buildResult(false, info));
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adSdkService.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 显示Gif广告
     * [参数1：广告X坐标]
     * [参数2：广告y坐标]
     * [参数3：广告旋转角度]
     * [参数4：广告缩放幅度]
     * [参数5：透明度]
     * [参数6：气泡的背景颜色，传入字符串]
     * [参数7：游戏名称字体颜色]
     * [参数8：广告Id]
     */
    public void showGifAd(final int x, final int y, final int rotate, final float scale, final float alpha, String floatColor, String gameNameTextColor, final String adId) {
        Logger.getInstance().log("\u8c03\u7528\u4e86\u5c55\u793agif\u5e7f\u544a");
        AdParams adParams = new AdParams.Builder()
                .setX(x)
                .setY(y)
                .setRotate(rotate)
                .setScale(scale)
                .setAlpha(alpha)
                .setFloatColor(floatColor)
                .setGameNameTextColor(gameNameTextColor)
                .setAdId(adId)
                .build();
        // No result is returned here; success or failure reaches Unity later through the callback
        // registered in init, under the UnityShowAdGifCallback name.
        adSdkService.showGifAd(adParams);
    }

    /**
     * 关闭广告
     */
    public void dismissAd() {
        Logger.getInstance().log("\u8c03\u7528\u4e86\u5173\u95edgif\u5e7f\u544a");
        adSdkService.dismissAd();
    }

    /**
     * 获取广告的高
     * [参数1：传入缩放幅度]
     */
    public void getFloatHeight(float scale) {
        // The height is sent as a decimal string with the success flag always true; for example,
        // 120 becomes buildResult(true, "120").
        int height = adSdkService.getFloatHeight(this, scale);
        SendMessageToUnity(UnityGetFloatHeightCallback, AdUtils.buildResult(true, height + ""));
    }

    /**
     * 获取广告的宽
     * [参数1：传入缩放幅度]
     */
    public void getFloatWidth(float scale) {
        int width = adSdkService.getFloatWidth(this, scale);
        SendMessageToUnity(UnityGetFloatWidthCallback, AdUtils.buildResult(true, width + ""));
    }

    /**
     * 给Unity发送消息
     * [参数1：方法名]
     * [参数2：参数列表]
     */
    private void SendMessageToUnity(String unityMethodName, String params) {
        // The game object is checked first, so when both the object and the method name are null
        // only the object message is logged.
        if (UnityGameObjectName == null) {
            Logger.getInstance().log("unityGameObjectName is null ! ");
            return;
        }
        if (unityMethodName != null)
            UnityPlayer.UnitySendMessage(UnityGameObjectName, unityMethodName, params);
        else
            Logger.getInstance().log("methodName is null ! ");
    }

    /**
     * 与Unity沟通，Unity需要传递类名过来
     * [参数1：类名]
     */
    public void setUnityGameObjectName(String objName) {
        this.UnityGameObjectName = objName;
        Logger.getInstance().log("SDK\u6536\u5230Unity\u4f20\u9012\u8fc7\u6765\u7684\u7c7b\u540d\uff1a" + objName);
    }

    /**
     * 与Unity沟通，Unity需要传递显示Gif的回调方法名过来
     * [参数1：方法名]
     */
    public void setUnityShowAdGifCallbackName(String methodName) {
        this.UnityShowAdGifCallback = methodName;
        Logger.getInstance().log("SDK\u6536\u5230Unity\u4f20\u9012\u8fc7\u6765\u7684\u65b9\u6cd5\u540d\uff1a" + methodName);
    }

    /**
     * 与Unity沟通，Unity需要传递获取广告的宽的回调方法名过来
     * [参数1：方法名]
     */
    public void setUnityGetFloatWidthCallbackName(String methodName) {
        this.UnityGetFloatWidthCallback = methodName;
        Logger.getInstance().log("SDK\u6536\u5230Unity\u4f20\u9012\u8fc7\u6765\u7684\u65b9\u6cd5\u540d\uff1a" + methodName);
    }

    /**
     * 与Unity沟通，Unity需要传递获取广告的高的回调方法名过来
     * [参数1：方法名]
     */
    public void setUnityGetFloatHeightCallbackName(String methodName) {
        this.UnityGetFloatHeightCallback = methodName;
        Logger.getInstance().log("SDK\u6536\u5230Unity\u4f20\u9012\u8fc7\u6765\u7684\u65b9\u6cd5\u540d\uff1a" + methodName);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        adSdkService.onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adSdkService.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adSdkService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adSdkService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        adSdkService.onStop(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        adSdkService.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // The service's onDestroy runs after the Activity's own super.onDestroy has already
        // completed.
        super.onDestroy();
        adSdkService.onDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adSdkService.onRestart(this);
    }

    /**
     * 设置是否显示调试log
     */
    public void setLogModel(boolean isShow) {
        // Logger.enabled is a static field, so this setter and CJMPlatform.setLogModel write the
        // same flag, and the last call wins.
        Logger.enabled = isShow;
    }
}
