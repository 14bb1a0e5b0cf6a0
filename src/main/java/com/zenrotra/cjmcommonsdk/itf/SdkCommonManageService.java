/*
 * Activity lifecycle and result hooks shared by every channel manager interface. SdkManageImpl
 * implements them once and forwards each to a chosen subset of channel managers, passing the
 * Activity along.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;
import android.content.Intent;

public interface SdkCommonManageService {
    void onNewIntent(Activity activity, Intent intent);
    void onCreate(Activity activity);
    void onRestart(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults);
}
