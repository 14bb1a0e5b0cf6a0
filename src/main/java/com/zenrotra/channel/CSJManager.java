/*
 * Loads and shows TTAdSdk reward and full-screen videos. Each SDK event is mapped to a
 * CJMCallbackEnum result on the caller's callback. Both show methods clear the shared
 * loadCancelled flag, build an AdSlot and start a load. When the ad arrives, a set flag drops it;
 * otherwise an interaction listener is attached and the ad is shown. ttCancelLoadVideo only sets
 * the flag, so it affects whichever load answers next, of either kind.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCsjManageService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

/**
 * CSJ reward and full-screen videos: each show call loads the video, then shows it when it
 * arrives, unless ttCancelLoadVideo came in between.
 */
public class CSJManager implements SdkCsjManageService {

	/**
	 * Set by ttCancelLoadVideo, cleared at the start of every show call, and read when a load
	 * answers.
	 */
	private boolean loadCancelled;

	@Override
	public void ttShowRewardVideo(final Activity activity, String codeId, String userId, String extra, int width, int height, final OnCjmResultCallback callback) {
		// Cleared first so a cancel from an earlier request does not suppress this one.
		loadCancelled = false;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setUserID(userId)
				.setMediaExtra(extra)
				.setImageAcceptedSize(width, height)
				.build();
		TTAdSdk.createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				MyLog.hsgLog().i("激励视频加载失败; code=" + code + ", message=" + message);
				// The SDK's numeric error code goes to the callback as text; code 20 becomes "20".
				callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_REWARD_FAIL, code + "");
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				// A cancelled load is dropped: no listener is attached and the ad is never shown.
				if (loadCancelled) {
					MyLog.hsgLog().i("激励视频已取消");
					return;
				}
				ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
					// Belongs to this ad's listener, so it starts false for every loaded ad.
					private boolean complete;

					@Override
					public void onAdShow() {
						MyLog.hsgLog().i("激励视频展示");
					}

					@Override
					public void onVideoComplete() {
						complete = true;
					}

					@Override
					public void onVideoError() {
						callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_REWARD_ERROR, "");
					}

					// The result depends only on whether onVideoComplete ran before the close.
					@Override
					public void onAdClose() {
						// Closed before the end: not fully played.
						callback.onCallback(complete ? OnCjmResultCallback.CJMCallbackEnum.CJM_TT_REWARD_COMPLETE
								: OnCjmResultCallback.CJMCallbackEnum.CJM_TT_REWARD_FAIL, "");
					}
				});
				// Shown only after the listener is attached, so events from the show reach it.
				ad.showRewardVideoAd(activity);
			}
		});
	}

	@Override
	public void ttShowFullScreenVideo(final Activity activity, String codeId, int orientation, final OnCjmResultCallback callback) {
		loadCancelled = false;
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(codeId)
				.setOrientation(orientation)
				.build();
		TTAdSdk.createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				MyLog.hsgLog().i("全屏视频加载失败; code=" + code + ", message=" + message);
				// Load errors pass the SDK code as text, as for reward videos.
				callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_FULLSCREEN_FAIl, code + "");
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
				if (loadCancelled) {
					MyLog.hsgLog().i("全屏视频已取消");
					return;
				}
				ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
					@Override
					public void onAdShow() {
						MyLog.hsgLog().i("全屏视频展示");
					}

					@Override
					public void onSkippedVideo() {
						// Skip, completion and close each report separately, so the callback may
						// receive more than one result for one show.
						callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_FULLSCREEN_SKIP, "");
					}

					@Override
					public void onVideoComplete() {
						callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_FULLSCREEN_COMPLETE, "");
					}

					@Override
					public void onAdClose() {
						callback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TT_FULLSCREEN_CLOSE, "");
					}
				});
				ad.showFullScreenVideoAd(activity);
			}
		});
	}

	@Override
	public void ttCancelLoadVideo(Activity activity) {
		// Only sets the flag; the SDK load still runs and its answer is discarded on arrival.
		loadCancelled = true;
	}

	@Override
	public void onCreate(Activity context) {

	}

	@Override
	public void onResume(Activity context) {

	}

	@Override
	public void onPause(Activity context) {

	}

	@Override
	public void onDestroy(Activity context) {

	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onStart(Activity context) {

	}

	@Override
	public void onStop(Activity context) {

	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {

	}

	@Override
	public void onRestart(Activity context) {

	}
}
