package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

/**
 * The GIF overload without from is kept alongside the one with it; implementers must support both.
 */
public interface SdkCjmManageService extends SdkCommonManageService {
    /**
     * 展示gif广告
     * @param onCjmCallback 点击广告后会有通知 CJM_SHOWGIF_SUCCESS有点击到了画面 CJM_SHOWGIF_FAIL点到了关闭
     */
    void cjmShowGifAd(int x, int y, int position, float showtime, float closetime, String s, String s1, OnCjmResultCallback onCjmCallback);

    /**
     * 展示gif广告
     * @param from 请求来源
     * @param onCjmCallback 点击广告后会有通知 CJM_SHOWGIF_SUCCESS有点击到了画面 CJM_SHOWGIF_FAIL点到了关闭
     */
    void cjmShowGifAd(int x, int y, int position, float showtime, float closetime, String s, String s1, String from, OnCjmResultCallback onCjmCallback);

    //关闭当前广告
    void cjmDismissAd();

    /**
     * 获取展示的gif浮窗的宽
     */
    int cjmGetFloatWidth(Activity activity, float density);

    /**
     * 获取展示的gif浮窗的高
     */
    int cjmGetFloatHeight(Activity activity, float density);
}
