package com.zenrotra.cjmgamesdk.callback;

public interface OnHttpRequestListener {
    /**
     * code is the HTTP status, msg the response body.
     */
    void onSuccess(String code, String msg);

    /**
     * HttpRequest passes text here: "code = N" for a non-200 status, or the exception text.
     */
    void onError(String errorMsg);
}
