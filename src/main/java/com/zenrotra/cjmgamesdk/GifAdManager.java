/*
 * Shows a GIF ad view on top of an activity's content and reports each step through
 * AdCJMResultCallback. init stores the activity and callback, takes the activity's content frame
 * as the container and asks for READ_PHONE_STATE. Whichever way the permission resolves, an
 * InitRequest activates the SDK, may open UpdateDialog, and reports init success or failure. show
 * builds a GifAdView and fetches ad data with GiveRequest, and on success showGif adds the view to
 * the container. The static gifState (1 idle, 2 loading, 3 shown), gifView and adContainer are
 * shared by all instances, and the host must call init first and forward its permission and
 * activity results.
 */
package com.zenrotra.cjmgamesdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zenrotra.cjmgamesdk.dialog.UpdateDialog;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.callback.OnBaseResponseListener;
import com.zenrotra.cjmgamesdk.callback.OnPermissionResultCallback;
import com.zenrotra.cjmgamesdk.request.GiveRequest;
import com.zenrotra.cjmgamesdk.request.InitRequest;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.AdUtils;
import com.zenrotra.cjmgamesdk.util.Logger;
import com.zenrotra.cjmgamesdk.util.PermissionRequester;
import com.zenrotra.cjmgamesdk.view.GifAdView;

public class GifAdManager {

    // 1 = idle, 2 = loading ad info, 3 = gif shown
    private static int gifState = 1;

    private Activity activity;
    private AdCJMResultCallback callback;
    /**
     * Static, so the view outlives any one manager instance; showGif adds it, hideGif removes it
     * and onDestroy drops the reference.
     */
    @SuppressLint("StaticFieldLeak")
    public static GifAdView gifView;
    /**
     * Set by init to the activity's content frame. onDestroy nulls it, so until init runs again a
     * show ends in showGif's failure branch.
     */
    @SuppressLint("StaticFieldLeak")
    public static FrameLayout adContainer;
    private UpdateDialog updateDialog;

    /**
     * Kept so that results the host forwards through onRequestPermissionsResult and
     * onActivityResult reach the pending request.
     */
    private PermissionRequester permissionHelper;
    /**
     * Set by show and read by requestAdInfo when it builds the GiveRequest.
     */
    private AdParams adParams;

    public GifAdManager(){
    }



    /**
     * Must run before show and hideGif, which only log and return while activity or callback is
     * null. Calling it again replaces the activity, callback and container and repeats the
     * permission request and activation.
     */
    public void init(Activity activity, AdCJMResultCallback callback){
        this.activity = activity;
        this.callback = callback;
        // android.R.id.content is the frame that holds the activity's content view; the GIF is
        // added to it as a last child, above the host's layout.
        this.adContainer = activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        // Activation waits for this request to resolve, and both the granted and the denied
        // outcome lead to activate, so a refusal delays init rather than stopping it.
        this.requestPermission(Manifest.permission.READ_PHONE_STATE);

        Logger.getInstance().log("DEBUG = true, 1.2.0");
    }

    public void show(final AdParams adParams){
        if(activity == null || callback == null){
            Logger.getInstance().log("请先调用初始化接口");
            return;
        }
        GifAdManager.this.adParams = adParams;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so a show made while loading (2) or displayed (3) is
                // dropped with no callback.
                if (activity != null
                        && gifState != 2
                        && gifState != 3) {

                    // A new view is built for each show. In state 1 the old view has either been
                    // removed or was never added, so replacing the reference leaves nothing behind
                    // in the container.
                    gifView = new GifAdView(activity, adParams);
                    GifAdManager.this.requestAdInfo();
                }
            }
        });
    }

    public void hideGif() {
        if (activity == null)
            Logger.getInstance().log("请先调用初始化接口");
        else
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // In state 2 nothing has been added yet, so removeView does nothing, but
                    // setting state 1 sends the pending showGif into its failure branch; this is
                    // how a hide cancels a load.
                    if (GifAdManager.gifState == 2 || (GifAdManager.gifState == 3 && gifView != null && adContainer != null)) {
                        Logger.getInstance().log("隐藏gif");
                        adContainer.removeView(gifView);
                        gifState = 1;
                    }
                }
            });
    }



    /**
     * Scales a 300dp base by scale clamped to [0.2, 1] and truncates to int. For example, if
     * dip2px turns 300dp into 600px, scale 0.5 gives 300 and scale 3 is clamped to 1, giving 600.
     * It checks the activity parameter, not the field, so it works before init.
     */
    public int getFloatWidth(Activity activity, float scale) {
        if (activity == null) {
            Logger.getInstance().log("请先调用初始化接口");
            return 0;
        }
        if (scale < 0.2f) {
            scale = 0.2f;
        } else if (scale > 1){
            scale = 1f;
        }
        float dpx = AdUtils.dip2px(activity, 300.0f);
        int width = (int) (dpx * scale);
        return width;
    }

    /**
     * Same as getFloatWidth with a 260dp base. For example, 260dp at 2x density with scale 0.2
     * gives 104.
     */
    public int getFloatHeight(Activity activity, float scale) {
        if (activity == null) {
            Logger.getInstance().log("请先调用初始化接口");
            return 0;
        }
        if (scale < 0.2f) {
            scale = 0.2f;
        } else if (scale > 1){
            scale = 1f;
        }
        float dpx = AdUtils.dip2px(activity, 260.0f);
        int height = (int) (dpx * scale);
        return height;
    }


    private void showGif(final AdEntity entity){
        // Returns with no callback when the activity is destroyed or finishing; gifState then
        // stays 2 until hideGif or onDestroy resets it.
        if(activity == null || activity.isDestroyed() || activity.isFinishing())
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The entity is set on the view before the state check, so this runs even when the
                // show is then rejected; a destroy in between leaves no view to set.
                if (gifView != null) gifView.setTvGameName(entity);
                // The view is added only while still in state 2. A hide or destroy in between
                // makes this report failure; a GIF already shown keeps state 3 so it can be hidden.
                if(gifState == 2 && adContainer != null && gifView != null){
                    Logger.getInstance().log("显示gif成功");
                    adContainer.addView(gifView);
                    gifState = 3;
                    callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS, "gif广告显示成功");
                }else{
                    Logger.getInstance().log("显示gif失败； ADGIF_STATE=" + gifState);
                    if (gifState != 3) gifState = 1;
                    callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL,
                            "gif广告已取消显示或gif广告正在显示，或当前contentView、gifView为空");
                }
            }
        });

    }


    /**
     * A new PermissionRequester replaces any earlier one, so forwarded results reach only the
     * latest request.
     */
    private void requestPermission(String permission) {
        this.permissionHelper = new PermissionRequester(activity);
        permissionHelper.requestPermission(permission, 0, new OnPermissionResultCallback() {
            @Override
            public void onGranted() {
                Logger.getInstance().log("获取了权限");
                activate();
            }

            @Override
            public void onDenied(String permission) {
                Logger.getInstance().log("获取权限失败");
                activate();
            }
        });
    }


    /**
     * On success the result is cast to ActivateEntity, so InitRequest must deliver that type. The
     * update dialog is opened before the init-success callback fires.
     */
    private void activate() {
        new InitRequest(activity).sendRequest(null, new OnBaseResponseListener() {

            @Override
            public void onSuccess(Object object) {
                Logger.getInstance().log("激活成功；result = " + object.toString());
                ActivateEntity entity = (ActivateEntity) object;
                if (entity.isUpdate()) {
                    updateDialog = new UpdateDialog();
                    updateDialog.show(activity, entity);
                }
                // The message is object.toString(), so the callback gets a string form of the
                // entity, not the entity itself.
                callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_INIT_SUCCESS, object.toString());
            }

            @Override
            public void onFail(String result) {
                Logger.getInstance().log("激活失败；reson = " + result);
                callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_INIT_FAIL, result);
            }
        });
    }

    /**
     * State 2 is set before the request goes out, so shows made while it is in flight are ignored.
     * On success the result, cast to AdEntity, goes to showGif, which picks success or failure
     * from the state at that moment. On failure the state returns to idle and CJM_SHOWGIF_FAIL
     * carries the request's message.
     */
    private void requestAdInfo() {
        gifState = 2;
        new GiveRequest(activity, adParams).sendRequest(null,new OnBaseResponseListener() {
            @Override
            public void onSuccess(Object object) {
                Logger.getInstance().log("下载广告信息成功；result = " + object.toString());
                GifAdManager.this.showGif((AdEntity) object);
            }

            @Override
            public void onFail(String result) {
                Logger.getInstance().log("下载广告信息失败；result = " + result);
                gifState = 1;
                callback.onCallback(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL, result);
            }
        });
    }

    /**
     * Before init there is no requester, and forwarded results are ignored; the same holds for
     * onActivityResult.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissionHelper == null)
            return;
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (permissionHelper == null)
            return;
        permissionHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This and the other empty lifecycle hooks do nothing; among them only onDestroy changes
     * state.
     */
    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /**
     * Resets the shared state so a later init and show start from idle. removeAllViews clears
     * every child of the content frame, not only the GIF.
     */
    public void onDestroy(Activity activity) {
        gifState = 1;
        gifView = null;
        if(adContainer != null){
            adContainer.removeAllViews();
            adContainer = null;
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
