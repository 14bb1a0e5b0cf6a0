/*
 * Adapts the common SDK's gif-ad service onto the CJMPlatform singleton. onCreate initialises the
 * platform with the callback field. A show call stores the caller's callback and hands the
 * platform an AdParams built from its arguments. The platform's show results come back through
 * that field, which relays success and failure to the stored callback. Destroy, permission and
 * activity results are forwarded to the platform; the other lifecycle hooks do nothing.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.itf.SdkCjmManageService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.zenrotra.cjmgamesdk.CJMPlatform;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.entity.AdParams;

public class CJMManager implements SdkCjmManageService {

	/**
	 * Set only by cjmShowGifAd and overwritten on each call, so results are relayed to the
	 * callback of the latest show request.
	 */
	private OnCjmResultCallback showGifCallback;


	@Override
	public void onCreate(Activity context) {
		// The callback field is an instance initialiser, so it is already assigned when onCreate
		// runs, even though it is declared below.
		CJMPlatform.getInstance()
				.init(context, callback);
	}

	AdCJMResultCallback callback = new AdCJMResultCallback() {
		@Override
		public void onCallback(AdCJMResultCallback.CJMCallbackEnum callbackCode, final String result) {
			// Only the two show-gif codes are relayed, each mapped to the same-named code of the
			// common callback with the result text unchanged; any other code is dropped.
			switch (callbackCode) {
				case CJM_SHOWGIF_SUCCESS:
					MyLog.hsgLog().i("gif广告显示成功");
					showGifCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS, result);
					break;
				case CJM_SHOWGIF_FAIL:
					MyLog.hsgLog().i("gif广告显示失败");
					showGifCallback.onCallback(OnCjmResultCallback.CJMCallbackEnum.CJM_SHOWGIF_FAIL, result);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onDestroy(Activity context) {
		CJMPlatform.getInstance().onDestroy(context);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		CJMPlatform.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		CJMPlatform.getInstance().onActivityResult(context, requestCode, resultCode, data);
	}

	@Override
	public void onStart(Activity context) {

	}

	@Override
	public void onResume(Activity context) {

	}

	@Override
	public void onStop(Activity context) {

	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {

	}

	@Override
	public void onPause(Activity context) {

	}

	@Override
	public void onRestart(Activity context) {

	}

	@Override
	public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, OnCjmResultCallback callback) {
		this.showGifCallback = callback;
		// Builds the ad from position, rotation, scale, alpha and the two colour strings, without
		// an ad id.
		AdParams adParams = new AdParams.Builder()
				.setX(x)
				.setY(y)
				.setAlpha(alpha)
				.setFloatColor(floatColor)
				.setGameNameTextColor(gameNameTextColor)
				.setRotate(rotate)
				.setScale(scale)
				.build();
		CJMPlatform.getInstance().showGifAd(adParams);
	}

	@Override
	public void cjmShowGifAd(int x, int y, int rotate, float scale, float alpha, String floatColor, String gameNameTextColor, String iconAdId, OnCjmResultCallback callback) {
		this.showGifCallback = callback;
		// Same as the overload above, except that the icon ad id is also set on the params.
		AdParams adParams = new AdParams.Builder()
				.setX(x)
				.setY(y)
				.setAlpha(alpha)
				.setFloatColor(floatColor)
				.setGameNameTextColor(gameNameTextColor)
				.setRotate(rotate)
				.setScale(scale)
				.setAdId(iconAdId)
				.build();
		CJMPlatform.getInstance().showGifAd(adParams);
	}

	@Override
	public void cjmDismissAd() {
		CJMPlatform.getInstance().dismissAd();
	}

	@Override
	public int cjmGetFloatWidth(Activity context, float scale) {
		return CJMPlatform.getInstance().getFloatWidth(context, scale);
	}

	@Override
	public int cjmGetFloatHeight(Activity context, float scale) {
		return CJMPlatform.getInstance().getFloatHeight(context, scale);
	}
}
