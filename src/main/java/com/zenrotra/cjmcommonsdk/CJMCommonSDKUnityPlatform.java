/*
 * Bridges a Unity game to a native ad and analytics manager: Unity calls this activity's public
 * methods, each request goes to one lazily created SdkManageImpl, and the manager's enum callbacks
 * become string results sent back to a named Unity GameObject. Unity must first register the
 * GameObject name and the callback method names through the setters; until then, results for that
 * channel are logged and dropped. Lifecycle, activity-result and permission events reach the same
 * manager after the base Unity activity has handled them. The Torvanix methods run on the UI
 * thread, while the other ad, analytics and float-size methods run on whatever thread calls them.
 */
package com.zenrotra.cjmcommonsdk;

import android.content.Intent;
import android.os.Bundle;

import com.zenrotra.cjmcommonsdk.impl.SdkManageImpl;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class CJMCommonSDKUnityPlatform  extends UnityPlayerActivity{
	/***
	 *  Activity
	 *  创建
	 */
	@Override

    protected void onCreate(Bundle savedInstanceState) {

		// The base Unity activity is set up before the manager is handed this activity.
		super.onCreate(savedInstanceState);

		// This is normally the first call to the getter, so the shared manager instance is created
		// here.
		getSdkManageService().onCreate(this);
    }


	/**
	 *  管理类
	 */
	private SdkManageImpl sdkManageService;
	/**
	 * Creates the manager on first use and returns that same instance afterwards, so every ad,
	 * analytics and lifecycle call shares one manager and its state.
	 */
	private SdkManageImpl getSdkManageService() {
		if (sdkManageService == null) {
			sdkManageService = new SdkManageImpl();
		}
		return sdkManageService;
	}

	/**
	 * 激励广告
	 *
	 * adId: 	广告位Id
	 * userId:用户标识
	 * extraInfo:额外参数
	 * toponInventoryWidth:topon库存宽度
	 * toponInventoryHeight:topon库存高度
	 * */
	public void showRewardVideo(final String adId,final String userId,final String extraInfo,int toponInventoryWidth,int toponInventoryHeight){
		// Maps the manager's reward events to the labels "complete", "loadFail" and "playError",
		// passing the manager's code through unchanged; any other enum value sends nothing to
		// Unity.
		getSdkManageService().ttShowRewardVideo(this, adId,userId,extraInfo,toponInventoryWidth,toponInventoryHeight, new OnCjmResultCallback() {
			@Override
			public void onCallback(CJMCallbackEnum what, String code) {
				switch (what) {
					case CJM_TT_REWARD_COMPLETE:
						sendMessageToUnity(UnityShowRewardCallback, CommonUtils.getCallbackResult("complete", code));
						break;
					case CJM_TT_REWARD_FAIL:
						sendMessageToUnity(UnityShowRewardCallback, CommonUtils.getCallbackResult("loadFail", code));
						break;
					case CJM_TT_REWARD_ERROR:
						sendMessageToUnity(UnityShowRewardCallback, CommonUtils.getCallbackResult("playError", code));
						break;
				}
			}
		});
   }

	/**
	 * 插屏广告
	 *adId: 	广告位Id
	 * timeout:插屏广告检测超时时间
	 * */
	public void showFullScreenVideo(String adId, final int timeout) {
		// timeout is handed to the manager as given; the four fullscreen events map to "complete",
		// "close", "skip" and "loadFail" with the manager's code, and other values are ignored.
		getSdkManageService().ttShowFullScreenVideo(this, adId,timeout, new OnCjmResultCallback() {
			@Override
			public void onCallback(CJMCallbackEnum what, String code) {
				switch (what) {
					case CJM_TT_FULLSCREEN_COMPLETE:
						sendMessageToUnity(UnityShowFullScreenCallback, CommonUtils.getCallbackResult("complete", code));
						break;
					case CJM_TT_FULLSCREEN_CLOSE:
						sendMessageToUnity(UnityShowFullScreenCallback, CommonUtils.getCallbackResult("close", code));
						break;
					case CJM_TT_FULLSCREEN_SKIP:
						sendMessageToUnity(UnityShowFullScreenCallback, CommonUtils.getCallbackResult("skip", code));
						break;
					case CJM_TT_FULLSCREEN_FAIl:
						sendMessageToUnity(UnityShowFullScreenCallback, CommonUtils.getCallbackResult("loadFail", code));
						break;
				}
			}
		});
	}

	/**
	 * 取消拉取TT广告
	 * */
	public void cancelLoadVideo(){

	   // Runs on the calling thread, unlike the Torvanix calls, which are posted to the UI thread.
	   getSdkManageService().ttCancelLoadVideo(this);

   	}

	/**
	 * 游戏关卡或时间统计-开始
	 * levelName: 	关卡名字或id
	 * */
	public void startLevel(String levelName) {
		// The level and skin analytics calls are fire-and-forget: nothing is reported back to
		// Unity.
		getSdkManageService().umStartLevel(this, levelName);
	}
	/**
	 * 游戏关卡或时间统计-结束
	 * levelName: 	关卡名字或id
	 * */
	public void finishLevel(String levelName) {
		getSdkManageService().umFinishLevel(this, levelName);
	}
	/**
	 * 游戏关卡或时间统计-失败
	 * levelName: 	关卡名字或id
	 * */
	public void failLevel(String levelName) {
		getSdkManageService().umFailLevel(this, levelName);
	}
	/**
	 * 游戏关卡或时间统计-跳过，
	 * levelName: 	关卡名字或id
	 * */
	public void jumpLevel(String levelName) {
		getSdkManageService().umJumpLevel(this, levelName);
	}
	/**
	 * 皮肤购买和解锁
	 * skinName：皮肤名字
	 * */
	public void skinUnlock(String skinName) {
		getSdkManageService().umSkinUnlock(this, skinName);
	}

	/**
	 * gif广告展示
	 *
	 * x:广告X坐标
	 * y:广告y坐标
	 * rotate:广告旋转角度
	 * scale:广告缩放幅度
	 * alpha:透明度
	 * floatColor:气泡的背景颜色
	 * gameNameTextColor:游戏名称字体颜色
	 * */

	public void showGifAd(int x,int y,int rotate,float scale,float alpha,
						  String floatColor,String gameNameTextColor) {
		// This overload reports success with the label "showGif", while the overload taking adId
		// reports it as "success", so the Unity handler must accept both labels.
		getSdkManageService().cjmShowGifAd(x, y, rotate, scale, alpha, floatColor,gameNameTextColor,new OnCjmResultCallback() {
			@Override
			public void onCallback(CJMCallbackEnum what, String code) {
				switch (what) {
					case CJM_SHOWGIF_SUCCESS:
						sendMessageToUnity(UnityShowAdGifCallback, CommonUtils.getCallbackResult("showGif", code));
						break;
					case CJM_SHOWGIF_FAIL:
						sendMessageToUnity(UnityShowAdGifCallback, CommonUtils.getCallbackResult("fail", code));
						break;
				}
			}
		});

	}
	/**
	 * gif广告展示
	 *
	 * x:广告X坐标
	 * y:广告y坐标
	 * rotate:广告旋转角度
	 * scale:广告缩放幅度
	 * alpha:透明度
	 * floatColor:气泡的背景颜色
	 * gameNameTextColor:游戏名称字体颜色
	 * adId:广告Id
	 * */
	public void showGifAd(int x,int y,int rotate,float scale,float alpha,
						  String floatColor,String gameNameTextColor,String adId) {
		// Same as the overload above, but adId is also passed to the manager and success is
		// labelled "success".
		getSdkManageService().cjmShowGifAd(x, y, rotate, scale, alpha, floatColor,gameNameTextColor,adId,new OnCjmResultCallback() {
			@Override
			public void onCallback(CJMCallbackEnum what, String code) {
				switch (what) {
					case CJM_SHOWGIF_SUCCESS:
						sendMessageToUnity(UnityShowAdGifCallback, CommonUtils.getCallbackResult("success", code));
						break;
					case CJM_SHOWGIF_FAIL:
						sendMessageToUnity(UnityShowAdGifCallback, CommonUtils.getCallbackResult("fail", code));
						break;
				}
			}
		});

	}
	/**
	 * 消失
	 */
	public void dismissAd() {
		// No callback is given, so Unity gets no confirmation that the ad was dismissed.
		getSdkManageService().cjmDismissAd();
	}

	/**
	 * 获取悬浮广告宽度
	 * scaleFactor:gif大小缩放比例。填写1.0f表示正常大小。例如：填写1.05f就占比1.05倍长度
	 *
	 * */
	public void getFloatWidth(float scaleFactor){
		// The size is computed synchronously and then sent through the callback rather than
		// returned; for example, if the manager returns 210 for scaleFactor 1.05f, Unity receives
		// the label "floatWidth" with the value "210".
		final int width = getSdkManageService().cjmGetFloatWidth(this,scaleFactor);
		sendMessageToUnity(UnityGetFloatWidthCallback, CommonUtils.getCallbackResult("floatWidth", width+""));
	}


	/**
	 * 获取悬浮广告高度
	 * scaleFactor:gif大小缩放比例。填写1.0f表示正常大小。例如：填写1.05f就占比1.05倍长度
	 *
	 */
	public void getFloatHeight(float scaleFactor){
		// Works like getFloatWidth, with the height sent under the label "floatHeight".
		final int height = getSdkManageService().cjmGetFloatHeight(this,scaleFactor);
		sendMessageToUnity(UnityGetFloatHeightCallback, CommonUtils.getCallbackResult("floatHeight", height+""));
	}


	/**
	 * Uparpu激励视频初始化
	 * */
	public void torvanixCreateRewardVideo(final String adId) {
		// The Torvanix calls are posted to the UI thread, so they run after this method returns, and
		// any result reaches Unity asynchronously.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getSdkManageService().torvanixCreateRewardVideo(CJMCommonSDKUnityPlatform.this,
						adId ,new OnCjmResultCallback() {

					@Override
					public void onCallback(CJMCallbackEnum what, String code) {
						switch (what) {
							// The Torvanix callbacks pass adId in place of the manager's code, so
							// Unity can tell which placement the event belongs to; other enum
							// values are ignored.
							case CJM_TORVANIX_LOADFAIL:
								sendMessageToUnity(UnityTorvanixRewardVideoCallback,
										CommonUtils.getCallbackResult("loadFail", adId));
								break;
							case CJM_TORVANIX_PLAY_FAIL:
								sendMessageToUnity(UnityTorvanixRewardVideoCallback,
										CommonUtils.getCallbackResult("playFail", adId));
								break;
							case CJM_TORVANIX_PLAY_END:
								sendMessageToUnity(UnityTorvanixRewardVideoCallback,
										CommonUtils.getCallbackResult("playEnd", adId));
								break;
							case CJM_TORVANIX_CLOSED:
								sendMessageToUnity(UnityTorvanixRewardVideoCallback,
										CommonUtils.getCallbackResult("closed", adId));
								break;
						}
					}
				});
			}
		});

	}


	/**
	 * Uparpu激励视频拉取广告
	 * */
	public void torvanixLoadRewardVideo(final String adId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// No callback is passed here, so events for this placement can reach Unity only
				// through the callback given in torvanixCreateRewardVideo.
				getSdkManageService().torvanixLoadRewardVideo(CJMCommonSDKUnityPlatform.this,adId);
			}
		});
	}

	/**
	 * Uparpu激励视频查询广告是否可以播放
	 * */
	public void torvanixIsRewardReady(final String adId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The readiness check runs on the UI thread, and the boolean becomes the label
				// itself, "true" or "false", paired with adId.
				final boolean result = getSdkManageService().torvanixIsRewardReady(
						CJMCommonSDKUnityPlatform.this, adId);
				sendMessageToUnity(UnityTorvanixIsRewardReadyCallback, CommonUtils.getCallbackResult("" + result, adId));
			}
		});
	}

	/**
	 * Uparpu激励视频展示广告
	 * */
	public void torvanixShowRewardVideo(final String adId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Like load, show passes no callback, so play and close events arrive through the
				// callback from torvanixCreateRewardVideo.
				getSdkManageService().torvanixShowRewardVideo(CJMCommonSDKUnityPlatform.this,adId);
			}
		});
	}


	/**
	 * Uparpu插屏视频初始化
	 * */
	public void torvanixCreateFullScreenVideo(final String adId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Mirrors torvanixCreateRewardVideo, but its results go to the fullscreen callback
				// name.
				getSdkManageService().torvanixCreateFullScreenVideo(CJMCommonSDKUnityPlatform.this,
						adId, new OnCjmResultCallback() {

							@Override
							public void onCallback(CJMCallbackEnum what, String code) {
								switch (what) {
									case CJM_TORVANIX_LOADFAIL:
										sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,
												CommonUtils.getCallbackResult("loadFail", adId));
										break;
									case CJM_TORVANIX_PLAY_FAIL:
										sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,
												CommonUtils.getCallbackResult("playFail", adId));
										break;
									case CJM_TORVANIX_PLAY_END:
										sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,
												CommonUtils.getCallbackResult("playEnd", adId));
										break;
									case CJM_TORVANIX_CLOSED:
										sendMessageToUnity(UnityTorvanixFullscreenVideoCallback,
												CommonUtils.getCallbackResult("closed", adId));
										break;
								}
							}
						});
			}
		});

	}

	/**
	 * Uparpu插屏视频拉取广告
	 * */
	public void torvanixLoadFullScreenVideo(final String adId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				// Events for this placement reach Unity only through the callback given in
				// torvanixCreateFullScreenVideo.
				getSdkManageService().torvanixLoadFullScreenVideo(CJMCommonSDKUnityPlatform.this,adId);
			}
		});
	}

	/**
	 * Uparpu插屏视频查询广告是否可以播放
	 * */
	public void torvanixIsFullScreenReady(final String adId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final boolean result = getSdkManageService().torvanixIsFullScreenReady(
						CJMCommonSDKUnityPlatform.this, adId);
				// The result is sent as "true" or "false" with adId, to the fullscreen readiness
				// callback name.
				sendMessageToUnity(UnityTorvanixIsFullscreenReadyCallback, CommonUtils.getCallbackResult("" + result, adId));
			}
		});
	}

	/**
	 * Uparpu插屏视频展示广告
	 * */
	public void torvanixShowFullScreenVideo(final String adId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Play and close events arrive through the callback from
				// torvanixCreateFullScreenVideo.
				getSdkManageService().torvanixShowFullScreenVideo(CJMCommonSDKUnityPlatform.this,adId);
			}
		});
	}






	/**
	 * 后台销毁后台已缓存的广告
	 * */
	public void torvanixClearVideo(){

		// Unlike the other Torvanix calls, this one is not posted to the UI thread and runs on the
		// caller's thread.
		getSdkManageService().torvanixClearVideo(this);
	}




	/**
	 * Activity
	 * 状态
	 */
	@Override
	public void onResume() {

		super.onResume();

		// Each lifecycle hook lets the Unity activity handle the event first and then forwards it
		// to the same manager instance.
		getSdkManageService().onResume(this);
	}

	@Override
	public void onPause() {

		super.onPause();

		getSdkManageService().onPause(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The manager is told of destruction only after the base activity has torn down.
		getSdkManageService().onDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// The request and result codes and data are passed through unchanged, so the manager can
		// pick out its own requests.
		getSdkManageService().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The permission arrays are forwarded as received.
		getSdkManageService().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}


	/**
	 * unity回调相关
	 **/
	private String UnityGameObjectName = null;
	/**
	 * Each callback name stays null until Unity sets it, and while it is null sendMessageToUnity
	 * drops that channel's messages after a log line.
	 */
	private String UnityShowRewardCallback;//激励型广告回调方法名
	private String UnityShowFullScreenCallback;//全屏广告回调方法名
	private String UnityShowAdGifCallback;//gif广告回调方法名
    private String UnityGetFloatWidthCallback;//悬浮广告宽度回调方法名
	private String UnityGetFloatHeightCallback;//悬浮广告高度回调方法名

	/**
	 * The Torvanix callback names have no logging setters and stay null until set; while null, their
	 * messages are silently dropped after a log line.
	 */
	private String UnityTorvanixIsRewardReadyCallback;
	private String UnityTorvanixRewardVideoCallback;
	private String UnityTorvanixIsFullscreenReadyCallback;
	private String UnityTorvanixFullscreenVideoCallback;




	/**
	 * All results go through this method; nothing is queued, so a message sent before both names
	 * are set is lost.
	 */
	private void sendMessageToUnity(String methodName, String param) {
		// The GameObject name is checked first, so no result on any channel reaches Unity until
		// setUnityGameObjectName has been called.
		if (this.UnityGameObjectName == null) {
			MyLog.hsgLog().i("unityGameObjectName is null ! ");
			return;
		}
		if (methodName == null) {
			MyLog.hsgLog().i("methodName is null ! ");
			return;

		}
		// UnitySendMessage calls the named method on the named GameObject with a single string
		// argument, which is why each result is first packed into one string by getCallbackResult.
		UnityPlayer.UnitySendMessage(this.UnityGameObjectName, methodName, param);
	}

	/**
	 * 回调类名
	 * @param value
	 */
	public void setUnityGameObjectName(String value){
		// The name is stored without any check; setting null turns off delivery on every channel
		// again.
		this.UnityGameObjectName = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的类名："+value);
	}

	/**
	 * 激励型广告回调方法名
	 * @param value
	 */
	public void setUnityShowRewardCallbackName(String value){
		// As with the other setters, a later call replaces the earlier name, so each channel has
		// only one Unity method.
		this.UnityShowRewardCallback = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的方法名："+value);
	}

	/**
	 * 全屏广告回调方法名
	 * @param value
	 */
	public void setUnityShowFullScreenCallbackName(String value){
		this.UnityShowFullScreenCallback = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的方法名："+value);
	}
	/**
	 * gif广告回调方法名
	 * @param value
	 */
	public void setUnityShowAdGifCallback(String value){
		this.UnityShowAdGifCallback = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的方法名："+value);
	}
	/**
	 * 悬浮广告宽度回调方法名
	 * @param value
	 */
	public void setUnityGetFloatWidthCallbackName(String value){
		this.UnityGetFloatWidthCallback = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的方法名："+value);
	}

	/**
	 * 悬浮广告高度回调方法名
	 * @param value
	 */
	public void setUnityGetFloatHeightCallbackName(String value){
		this.UnityGetFloatHeightCallback = value;
		MyLog.hsgLog().i("SDK收到Unity传递过来的方法名："+value);
	}



	/**
	 * Uparpu激励视频查询广告是否可以播放回调名
	 * @param value
	 * */
	public void setUnityTorvanixIsRewardReadyCallback(String value) {
		// Unlike the setters above, this one logs nothing, so a wrong or missing name shows up
		// only as the "methodName is null" log when a result is dropped.
		this.UnityTorvanixIsRewardReadyCallback = value;
	}



	/**
	 * Uparpu激励视频广告回调名
	 * @param value
	 * */
	public void setUnityTorvanixRewardVideoCallback(String value) {
		this.UnityTorvanixRewardVideoCallback = value;
	}


	/**
	 * Uparpu插屏视频查询广告是否可以播放回调名
	 * @param value
	 * */
	public void setUnityTorvanixIsFullscreenReadyCallback(String value) {
		this.UnityTorvanixIsFullscreenReadyCallback = value;
	}



	/**
	 * Uparpu插屏视频广告回调名
	 * @param value
	 * */
	public void setUnityTorvanixFullscreenVideoCallback(String value) {
		this.UnityTorvanixFullscreenVideoCallback = value;
	}

}
