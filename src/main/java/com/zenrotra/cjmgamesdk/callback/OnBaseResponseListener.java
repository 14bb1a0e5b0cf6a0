/*
 * Callback pair for a request that succeeds with an object or fails with text.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnBaseResponseListener {
    void onSuccess(Object object);

    void onFail(String result);
}
