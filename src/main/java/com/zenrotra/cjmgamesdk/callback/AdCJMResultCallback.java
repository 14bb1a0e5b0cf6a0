package com.zenrotra.cjmgamesdk.callback;

/**
 * Init and show results of the GIF ad, sent to the game.
 */
public interface AdCJMResultCallback {
    /**
     * Init and GIF show each have one success value and one fail value.
     */
    enum CJMCallbackEnum {
        CJM_INIT_SUCCESS,
        CJM_INIT_FAIL,
        CJM_SHOWGIF_SUCCESS,
        CJM_SHOWGIF_FAIL
    }

    void onCallback(CJMCallbackEnum type, String info);
}
