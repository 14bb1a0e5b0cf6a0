/*
 * Reports whether an image was displayed, with error text on failure.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnDisplayImgListener {
    void onDisplaySuccess();

    void onDisplayFail(String error);
}
