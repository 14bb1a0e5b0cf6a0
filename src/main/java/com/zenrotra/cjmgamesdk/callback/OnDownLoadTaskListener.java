/*
 * Download progress callbacks: start, loading with sizes, then the file or an error.
 */
package com.zenrotra.cjmgamesdk.callback;

import java.io.File;

public interface OnDownLoadTaskListener {
    void onStart();

    void onLoading(long fileSize, long downSize);

    void onSuccess(File file);

    void onFailure(String error);
}
