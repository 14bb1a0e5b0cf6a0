/*
 * Permission request outcome: granted, or the name of a denied permission.
 */
package com.zenrotra.cjmgamesdk.callback;

public interface OnPermissionResultCallback {
    void onGranted();

    void onDenied(String permission);
}
