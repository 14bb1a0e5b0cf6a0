package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

public interface SdkUmengManageService extends SdkCommonManageService {
    /**
     * s names the level or skin that the event is reported for.
     */
    void umStartLevel(Activity activity, String s);
    void umFinishLevel(Activity activity, String s);
    void umFailLevel(Activity activity, String s);
    void umJumpLevel(Activity activity, String s);
    void umSkinUnlock(Activity activity, String s);
}
