/*
 * Manages TorvaNix reward-video and interstitial placements keyed by placement id. onCreate must
 * run first because it creates both maps; until then, create calls return without doing anything,
 * and ready, load and show calls find nothing. A create call builds the ad object with a listener
 * that relays its events to the given callback. Later ready, load and show calls look the object
 * up by id and forward to it. Resume, pause, destroy and clear walk every stored object of both
 * kinds.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkTorvanixManageService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.torvanix.api.AdError;
import com.torvanix.interstitial.api.TorvaNixInterstitial;
import com.torvanix.interstitial.api.TorvaNixInterstitialListener;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoAd;
import com.torvanix.rewardvideo.api.TorvaNixRewardVideoListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one reward-video and one interstitial object per placement id. The maps are static, so
 * they are shared across instances and replaced by each onCreate, while callbacks are per
 * placement.
 */
public class TorvanixManager implements SdkTorvanixManageService {

	/**
	 * Null until onCreate, which is the only place it is assigned.
	 */
	private static Map<String, TorvaNixRewardVideoAd> rewardMap;
	/**
	 * Likewise null until onCreate; holds the interstitial objects, which the service calls
	 * full-screen video.
	 */
	private static Map<String, TorvaNixInterstitial> fullscreenMap;
	private Activity activity;

	@Override
	public void torvanixCreateRewardVideo(Activity activity, final String rewardID, OnCjmResultCallback callback) {
		// If this is called before onCreate, the placement is dropped without notice and the
		// callback is never used.
		if (rewardMap == null) {
			return;
		}
		TorvaNixRewardVideoAd rewardVideoAd = new TorvaNixRewardVideoAd(activity, rewardID);
		// Each reward placement gets a listener of its own, bound to the callback given here.
		rewardVideoAd.setAdListener(torvaNixRewardVideoListener(callback));
		// Creating an id again replaces the earlier object in the map, so later calls reach only
		// the newest one and its callback.
		rewardMap.put(rewardID, rewardVideoAd);
		MyLog.hsgLog().i("创建激励视频广告位; rewardMap=" + rewardMap + ", adId=" + rewardID);
	}


	/**
	 * Events carry no placement id, so each reward placement relays them through a listener of its
	 * own to its own callback.
	 */
	TorvaNixRewardVideoListener torvaNixRewardVideoListener(final OnCjmResultCallback rewardCallback) {
		// Only load failure, play end, play failure and close reach the callback; loaded, play
		// start and click are only logged.
		return new TorvaNixRewardVideoListener() {

			@Override
			public void onRewardedVideoAdLoaded() {
				MyLog.hsgLog().i("激励视频加载成功");
			}

			@Override
			public void onRewardedVideoAdFailed(AdError adError) {
				MyLog.hsgLog().i("激励视频加载失败; adError=" + adError.printStackTrace());
				// The result string passed on is the error's printStackTrace() text.
				rewardCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_LOADFAIL, adError.printStackTrace());
			}

			@Override
			public void onRewardedVideoAdPlayStart() {
				MyLog.hsgLog().i("激励视频播放开始");
			}

			@Override
			public void onRewardedVideoAdPlayEnd() {
				MyLog.hsgLog().i("激励视频播放结束");
				rewardCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_PLAY_END, "激励视频播放结束");
			}

			@Override
			public void onRewardedVideoAdPlayFailed(AdError adError) {
				MyLog.hsgLog().i("激励视频播放失败; adError=" + adError.printStackTrace());
				rewardCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_PLAY_FAIL, adError.printStackTrace());
			}

			@Override
			public void onRewardedVideoAdClosed(boolean rewarded) {
				MyLog.hsgLog().i("激励视频关闭");
				// The rewarded flag is not passed on, so CLOSED is sent whether or not a reward
				// was earned.
				rewardCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_CLOSED, "激励视频关闭");
			}

			@Override
			public void onRewardedVideoAdPlayClicked() {
				MyLog.hsgLog().i("激励视频点击");
			}
		};
	}


	@Override
	public boolean torvanixIsRewardReady(Activity activity, final String rewardID) {
		MyLog.hsgLog().i("激励视频是否已缓存好; rewardMap=" + rewardMap + ", adId=" + rewardID);
		// An id never created is not ready.
		if (rewardMap == null || !rewardMap.containsKey(rewardID)) {
			return false;
		}
		MyLog.hsgLog().i("激励视频是否已缓存好; isAdReady=" + rewardMap.get(rewardID).isAdReady() + ", adId=" + rewardID);
		// Readiness comes from the stored object's isAdReady; this method never triggers a load.
		return rewardMap.get(rewardID).isAdReady();
	}

	@Override
	public void torvanixLoadRewardVideo(Activity activity, final String rewardID) {
		MyLog.hsgLog().i("加载激励视频广告; rewardMap=" + rewardMap + ", adId=" + rewardID);
		// As above, an id never created is skipped.
		if (rewardMap == null || !rewardMap.containsKey(rewardID)) {
			return;
		}
		// Load success is only logged by the listener, while failure reaches the placement's
		// callback as LOADFAIL.
		rewardMap.get(rewardID).load();
	}

	@Override
	public void torvanixShowRewardVideo(Activity activity, final String rewardID) {
		MyLog.hsgLog().i("显示激励视频广告; rewardMap=" + rewardMap + ", adId=" + rewardID);
		if (rewardMap == null || !rewardMap.containsKey(rewardID)) {
			return;
		}
		// Readiness is not checked here; the call goes straight to the stored object.
		rewardMap.get(rewardID).show();
	}

	@Override
	public void torvanixCreateFullScreenVideo(Activity activity, final String fullscreenID, OnCjmResultCallback callback) {
		if (fullscreenMap == null) {
			return;
		}
		// Same rules as for reward placements: the placement is dropped before onCreate and
		// replaced on a repeated id.
		TorvaNixInterstitial interstitial = new TorvaNixInterstitial(activity, fullscreenID);
		// As for rewards, each interstitial placement has its own listener and callback.
		interstitial.setAdListener(torvaNixInterstitialListener(callback));
		fullscreenMap.put(fullscreenID, interstitial);
		MyLog.hsgLog().i("创建全屏视频广告位; fullscreenMap=" + fullscreenMap + ", adId=" + fullscreenID);
	}

	/**
	 * One per interstitial placement, relaying its events to the callback given with it.
	 */
	TorvaNixInterstitialListener torvaNixInterstitialListener(final OnCjmResultCallback fullscreenCallback) {
		// Relays load failure, close, video end and video error; loaded, click, show and video
		// start are only logged. The codes are the same as for rewards, so a caller tells the two
		// kinds apart only by which callback it passed.
		return new TorvaNixInterstitialListener() {
			@Override
			public void onInterstitialAdLoaded() {
				MyLog.hsgLog().i("全屏视频加载成功");
			}

			@Override
			public void onInterstitialAdLoadFail(AdError adError) {
				MyLog.hsgLog().i("全屏视频加载失败, adError=" + adError.printStackTrace());
				fullscreenCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_LOADFAIL, adError.printStackTrace());
			}

			@Override
			public void onInterstitialAdClicked() {
				MyLog.hsgLog().i("全屏视频点击");
			}

			@Override
			public void onInterstitialAdShow() {
				MyLog.hsgLog().i("全屏视频展示");
			}

			@Override
			public void onInterstitialAdClose() {
				MyLog.hsgLog().i("全屏视频关闭");
				fullscreenCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_CLOSED, "全屏视频关闭");
			}

			@Override
			public void onInterstitialAdVideoStart() {
				MyLog.hsgLog().i("全屏视频播放开始");
			}

			@Override
			public void onInterstitialAdVideoEnd() {
				MyLog.hsgLog().i("全屏视频播放结束");
				fullscreenCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_PLAY_END, "屏视频播放结束");
			}

			@Override
			public void onInterstitialAdVideoError(AdError adError) {
				MyLog.hsgLog().i("全屏视频播放错误, adError=" + adError.printStackTrace());
				fullscreenCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_PLAY_FAIL, adError.printStackTrace());
			}
		};
	}

	@Override
	public boolean torvanixIsFullScreenReady(Activity activity, final String fullscreenID) {
		MyLog.hsgLog().i("全屏视频是否已缓存好; fullscreenMap=" + fullscreenMap + ", adId=" + fullscreenID);
		// An id never created is not ready.
		if (fullscreenMap == null || !fullscreenMap.containsKey(fullscreenID)) {
			return false;
		}
		MyLog.hsgLog().i("全屏视频是否已缓存好; isAdReady=" + fullscreenMap.get(fullscreenID).isAdReady() + ", adId=" + fullscreenID);
		// As for rewards, readiness comes straight from the stored object's isAdReady.
		return fullscreenMap.get(fullscreenID).isAdReady();
	}

	@Override
	public void torvanixLoadFullScreenVideo(Activity activity, final String fullscreenID) {
		MyLog.hsgLog().i("加载全屏视频广告; fullscreenMap=" + fullscreenMap + ", adId=" + fullscreenID);
		if (fullscreenMap == null || !fullscreenMap.containsKey(fullscreenID)) {
			return;
		}
		// Load success is only logged; failure reaches the callback as LOADFAIL.
		fullscreenMap.get(fullscreenID).load();
	}

	@Override
	public void torvanixShowFullScreenVideo(Activity activity, final String fullscreenID) {
		MyLog.hsgLog().i("显示全屏视频广告; fullscreenMap=" + fullscreenMap + ", adId=" + fullscreenID);
		if (fullscreenMap == null || !fullscreenMap.containsKey(fullscreenID)) {
			return;
		}
		fullscreenMap.get(fullscreenID).show();
	}

	@Override
	public void torvanixClearVideo(Activity activity) {
		// clean is called on every stored object, but the entries stay in both maps, so later
		// ready, load and show calls still find these ids.
		if (rewardMap != null && rewardMap.size() != 0) {
			for (TorvaNixRewardVideoAd value : rewardMap.values()) {
				value.clean();
			}
		}
		if (fullscreenMap != null && fullscreenMap.size() != 0) {
			for (TorvaNixInterstitial value : fullscreenMap.values()) {
				value.clean();
			}
		}
	}


	@Override
	public void onCreate(Activity activity) {
		// Each call starts with empty maps, so placements must be created again after it; objects
		// from before are not cleaned or destroyed here.
		rewardMap = new HashMap<>();
		fullscreenMap = new HashMap<>();
	}

	@Override
	public void onResume(Activity activity) {
		// The size checks only skip an empty loop; the null checks cover lifecycle calls that
		// arrive before onCreate.
		if (rewardMap != null && rewardMap.size() != 0) {
			for (TorvaNixRewardVideoAd value : rewardMap.values()) {
				value.onResume();
			}
		}
		if (fullscreenMap != null && fullscreenMap.size() != 0) {
			for (TorvaNixInterstitial value : fullscreenMap.values()) {
				value.onResume();
			}
		}
	}

	@Override
	public void onPause(Activity activity) {
		if (rewardMap != null && rewardMap.size() != 0) {
			for (TorvaNixRewardVideoAd value : rewardMap.values()) {
				value.onPause();
			}
		}
		if (fullscreenMap != null && fullscreenMap.size() != 0) {
			for (TorvaNixInterstitial value : fullscreenMap.values()) {
				value.onPause();
			}
		}
	}

	@Override
	public void onDestroy(Activity activity) {
		// Objects are told to destroy but stay in the maps until the next onCreate replaces them.
		if (rewardMap != null && rewardMap.size() != 0) {
			for (TorvaNixRewardVideoAd value : rewardMap.values()) {
				value.onDestory();
			}
		}
		if (fullscreenMap != null && fullscreenMap.size() != 0) {
			for (TorvaNixInterstitial value : fullscreenMap.values()) {
				value.onDestory();
			}
		}

	}

	/**
	 * Permissions, activity results and the remaining hooks need nothing from TorvaNix here.
	 */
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
	public void onStop( Activity context) {

	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {

	}

	@Override
	public void onRestart(Activity context) {

	}
}
