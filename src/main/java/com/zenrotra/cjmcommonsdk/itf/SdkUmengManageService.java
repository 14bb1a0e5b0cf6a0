package com.zenrotra.cjmcommonsdk.itf;

import android.app.Activity;

public interface SdkUmengManageService extends SdkCommonManageService {
    /**
     * level or skin names what the event is reported for.
     */
    void umStartLevel(Activity activity, String level);
    void umFinishLevel(Activity activity, String level);
    void umFailLevel(Activity activity, String level);
    void umJumpLevel(Activity activity, String level);
    void umSkinUnlock(Activity activity, String skin);
}
