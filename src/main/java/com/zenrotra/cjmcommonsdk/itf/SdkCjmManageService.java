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
    void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, OnCjmResultCallback onCjmCallback);

    /**
     * 展示gif广告
     * @param adId 广告Id
     * @param onCjmCallback 点击广告后会有通知 CJM_SHOWGIF_SUCCESS有点击到了画面 CJM_SHOWGIF_FAIL点到了关闭
     */
    void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback onCjmCallback);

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
