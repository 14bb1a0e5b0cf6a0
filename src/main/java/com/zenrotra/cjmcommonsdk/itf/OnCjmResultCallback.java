package com.zenrotra.cjmcommonsdk.itf;

/*
* 通用回调
* 使用方法：在使用调用方法时，第一个参数是返回状态，第二个是相关回传参数
* */
public interface OnCjmResultCallback {
    /*
    * CJM_TT广告返回状态描述
    * REWARD_COMPLETE 广告播放完成
    * REWARD_FAIL 广告播放未完全播完
    * REWARD_ERROR 广告播放出错
    * FULLSCREEN_COMPLETE 广告播放完成
    * FULLSCREEN_CLOSE 广告播放关闭(主动关闭)
    * FULLSCREEN_SKIP 广告播放关闭(跳过后)
    * FULLSCREEN_FAIl 广告播放未完全播完
    *
    * CJM_SHOWGIF点击状态
    * CJM_SHOWGIF_SUCCESS 点击了广告位
    * CJM_SHOWGIF_FAIL 点击了关闭按钮
    * */
    enum CJMCallbackEnum{
        /**
         * The order of these values fixes their ordinal(), so insert new values at the end if
         * ordinals are stored or compared.
         */
        CJM_TT_REWARD_COMPLETE,
        CJM_TT_REWARD_FAIL,
        CJM_TT_REWARD_ERROR,
        CJM_TT_FULLSCREEN_COMPLETE,
        CJM_TT_FULLSCREEN_CLOSE,
        CJM_TT_FULLSCREEN_SKIP,
        CJM_TT_FULLSCREEN_FAIl,
        CJM_SHOWGIF_SUCCESS,
        CJM_SHOWGIF_FAIL,
        /**
         * The Torvanix states are not listed in the comment above; they are delivered by the Torvanix
         * channel's create calls.
         */
        CJM_TORVANIX_LOADFAIL,
        CJM_TORVANIX_PLAY_END,
        CJM_TORVANIX_PLAY_FAIL,
        CJM_TORVANIX_CLOSED
    }

    /**
     * message carries extra data for the status and may hold nothing beyond it.
     */
    void onCallback(CJMCallbackEnum status, String message);
}
