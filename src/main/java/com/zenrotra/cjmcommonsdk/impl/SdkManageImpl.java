/*
 * Routes every ad, analytics and Activity lifecycle call to up to four channel managers, each
 * resolved once by class name when an instance is built. Each public method checks its channel
 * field for null and passes the arguments on unchanged. A missing channel therefore turns void
 * calls into no-ops and query calls into fixed defaults. Lifecycle hooks fan out to a different
 * subset of channels per hook, always in the field order CSJ, Umeng, CJM, Torvanix. No state is
 * kept beyond the four channel references.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkCommonManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkCsjManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;
import com.zenrotra.cjmcommonsdk.itf.SdkTorvanixManageService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

/**
 * One class implements all five interfaces. Because the channel interfaces extend
 * SdkCommonManageService, each lifecycle hook has a single implementation here that serves callers
 * holding any of these types.
 */
public class SdkManageImpl implements SdkCommonManageService, SdkCjmManageService, SdkCsjManageService, SdkUmengManageService, SdkTorvanixManageService {

    /**
     * Resolved from a class name at construction. If CommonUtils.getObject yields null, the CSJ
     * methods below do nothing. If it yields an object that is not an SdkCsjManageService, the
     * cast throws ClassCastException while this instance is being constructed. The other three
     * channel fields follow the same rule and are never reassigned in this class.
     */
    private SdkCsjManageService csjManage =
            (SdkCsjManageService) CommonUtils.getObject("com.zenrotra.channel.CSJManager");
    private SdkUmengManageService umengManage =
            (SdkUmengManageService)CommonUtils.getObject("com.zenrotra.channel.UMManager");
    private SdkCjmManageService cjmManage =
            (SdkCjmManageService)CommonUtils.getObject("com.zenrotra.channel.CJMManager");
    private SdkTorvanixManageService torvanixManage =
            (SdkTorvanixManageService)CommonUtils.getObject("com.zenrotra.channel.TorvanixManager");

    //CSJ管理
    @Override
    public void ttShowRewardVideo(Activity activity, String codeId, String userId, String extra, int width, int height, OnCjmResultCallback onCjmCallback) {
        // The callback is passed straight through, so when CSJ is absent it is never invoked and a
        // caller waiting for a CJM_TT result receives none.
        if(csjManage != null)
            csjManage.ttShowRewardVideo(activity, codeId, userId, extra, width, height, onCjmCallback);
    }

    @Override
    public void ttShowFullScreenVideo(Activity activity, String codeId, int orientation, OnCjmResultCallback onCjmCallback) {
        // Orientation, like the width and height above, is forwarded as given; nothing here checks
        // its range.
        if(csjManage != null)
            csjManage.ttShowFullScreenVideo(activity, codeId, orientation, onCjmCallback);
    }

    @Override
    public void ttCancelLoadVideo(Activity activity) {
        if(csjManage != null)
            csjManage.ttCancelLoadVideo(activity);
    }

    //Umeng管理
    @Override
    public void umStartLevel(Activity activity, String level) {
        // Level and skin strings are forwarded unchecked, so null or empty values reach the Umeng
        // manager as they are.
        if(umengManage != null)
            umengManage.umStartLevel(activity, level);
    }

    @Override
    public void umFinishLevel(Activity activity, String level) {
        if(umengManage != null)
            umengManage.umFinishLevel(activity, level);
    }

    @Override
    public void umFailLevel(Activity activity, String level) {
        if(umengManage != null)
            umengManage.umFailLevel(activity, level);
    }

    @Override
    public void umJumpLevel(Activity activity, String level) {
        if(umengManage != null)
            umengManage.umJumpLevel(activity, level);
    }

    @Override
    public void umSkinUnlock(Activity activity, String skin) {
        if(umengManage != null)
            umengManage.umSkinUnlock(activity, skin);
    }

    //CJM管理
    @Override
    public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, OnCjmResultCallback onCjmCallback) {
        // Both overloads forward to the matching overload on the CJM manager; this one passes no
        // ad id.
        if(cjmManage != null) {
            cjmManage.cjmShowGifAd(x, y, rotate, scale, alpha, floatColor, gameNameTextColor, onCjmCallback);
        }
    }

    @Override
    public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String adId, OnCjmResultCallback onCjmCallback) {
        if(cjmManage != null) {
            cjmManage.cjmShowGifAd(x, y, rotate, scale, alpha, floatColor, gameNameTextColor, adId, onCjmCallback);
        }
    }

    @Override
    public void cjmDismissAd() {
        if(cjmManage != null) {
            cjmManage.cjmDismissAd();
        }
    }

    @Override
    public int cjmGetFloatWidth(Activity activity, float density) {
        if(cjmManage != null) {
            return cjmManage.cjmGetFloatWidth(activity, density);
        }
        // Without a CJM channel, both width and height are reported as 0. For example, a layout
        // offset by cjmGetFloatWidth(activity, 3.0f) then shifts by nothing.
        return 0;
    }

    @Override
    public int cjmGetFloatHeight(Activity activity, float density) {
        if(cjmManage != null) {
            return cjmManage.cjmGetFloatHeight(activity, density);
        }
        return 0;
    }

    //torvanix
    @Override
    public void torvanixCreateRewardVideo(Activity activity, String posId, OnCjmResultCallback onCjmCallback) {
        if(torvanixManage != null)
            torvanixManage.torvanixCreateRewardVideo(activity, posId, onCjmCallback);
    }

    /**
     * Returns false when Torvanix is absent, so a caller that shows only after a true readiness
     * check never reaches torvanixShowRewardVideo; torvanixIsFullScreenReady below behaves the
     * same way.
     */
    @Override
    public boolean torvanixIsRewardReady(Activity activity, String posId) {
        if(torvanixManage != null)
            return torvanixManage.torvanixIsRewardReady(activity, posId);
        return false;
    }

    @Override
    public void torvanixLoadRewardVideo(Activity activity, String posId) {
        if(torvanixManage != null)
            torvanixManage.torvanixLoadRewardVideo(activity, posId);
    }

    @Override
    public void torvanixShowRewardVideo(Activity activity, String posId) {
        if(torvanixManage != null)
            torvanixManage.torvanixShowRewardVideo(activity, posId);
    }

    @Override
    public void torvanixCreateFullScreenVideo(Activity activity, String posId, OnCjmResultCallback onCjmCallback) {
        if(torvanixManage != null)
            torvanixManage.torvanixCreateFullScreenVideo(activity, posId, onCjmCallback);
    }

    @Override
    public void torvanixLoadFullScreenVideo(Activity activity, String posId) {
        if(torvanixManage != null)
            torvanixManage.torvanixLoadFullScreenVideo(activity, posId);
    }

    @Override
    public boolean torvanixIsFullScreenReady(Activity activity, String posId) {
        if(torvanixManage != null)
            return torvanixManage.torvanixIsFullScreenReady(activity, posId);
        return false;
    }

    @Override
    public void torvanixShowFullScreenVideo(Activity activity, String posId) {
        if(torvanixManage != null)
            torvanixManage.torvanixShowFullScreenVideo(activity, posId);
    }

    /**
     * Unlike the other Torvanix calls, this one takes no ad unit id, only the Activity.
     */
    @Override
    public void torvanixClearVideo(Activity activity) {
        if(torvanixManage != null)
            torvanixManage.torvanixClearVideo(activity);
    }

    /**
     * No channel receives onNewIntent; onRestart, onStart and onStop below are likewise not
     * forwarded.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Channels are notified in a fixed order: CSJ, Umeng, CJM, Torvanix.
     */
    @Override
    public void onCreate(Activity activity) {
        if(csjManage != null) {
            csjManage.onCreate(activity);
        }
        if(umengManage != null) {
            umengManage.onCreate(activity);
        }
        if(cjmManage != null) {
            cjmManage.onCreate(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onCreate(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    /**
     * CJM does not receive onResume; only CSJ, Umeng and Torvanix do.
     */
    @Override
    public void onResume(Activity activity) {
        if(csjManage != null) {
            csjManage.onResume(activity);
        }
        if(umengManage != null) {
            umengManage.onResume(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onResume(activity);
        }
    }

    /**
     * onPause reaches the same three channels as onResume, so CJM sees neither, and each channel
     * that gets one of the pair also gets the other.
     */
    @Override
    public void onPause(Activity activity) {
        if(csjManage != null) {
            csjManage.onPause(activity);
        }
        if(umengManage != null) {
            umengManage.onPause(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {

    }

    /**
     * Only CJM and Torvanix receive onDestroy; CSJ and Umeng do not.
     */
    @Override
    public void onDestroy(Activity activity) {
        if(cjmManage != null) {
            cjmManage.onDestroy(activity);
        }
        if(torvanixManage != null) {
            torvanixManage.onDestroy(activity);
        }
    }

    /**
     * Activity results go only to the CJM manager; no other channel is called.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(cjmManage != null) {
            cjmManage.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Permission results also go only to CJM, with both arrays passed exactly as received.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if(cjmManage != null) {
            cjmManage.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
