/*
 * Reports game level progress and custom events to Umeng, and forwards the activity's create,
 * resume and pause to UMGameAgent. Each reporting method logs, then posts the SDK call through
 * runOnUiThread, so the call runs on the main thread whichever thread the game calls from. Level
 * start, finish and fail use UMGameAgent's level calls. Level skips and skin unlocks go out as
 * named MobclickAgent events with one attribute each.
 */
package com.zenrotra.channel;

import android.app.Activity;
import android.content.Intent;

import com.zenrotra.cjmcommonsdk.itf.SdkUmengManageService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public class UMManager implements SdkUmengManageService {

	/**
	 * 友盟统计开始函数
	 */
	@Override
	public void umStartLevel(final Activity context, final String levelid) {
		MyLog.hsgLog().i("开启新关卡统计");
		// runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
		// queues it, so the event may be recorded after this method returns.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.startLevel(levelid);
			}
		});
	}

	/**
	 * 友盟统计通过成功函数
	 */
	@Override
	public void umFinishLevel(final Activity context, final String levelid) {
		MyLog.hsgLog().i("通过成功统计");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.finishLevel(levelid);
			}
		});
	}

	/**
	 * 友盟统计通关失败函数
	 */
	@Override
	public void umFailLevel(final Activity context, final String levelId) {
		MyLog.hsgLog().i("通关失败统计");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMGameAgent.failLevel(levelId);
			}
		});
	}

	/**
	 * 友盟统计跳关函数
	 */
	@Override
	public void umJumpLevel(final Activity context, final String levelid) {
		MyLog.hsgLog().i("跳过关卡统计");
		// The map is built before posting and captured as final by the Runnable; the event id is
		// jumpLevel, with the level under the key level.
		final HashMap<String, String> map = new HashMap<>();
		map.put("level", levelid);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onEvent(context, "jumpLevel", map);
			}
		});

	}

	/**
	 * 友盟统计皮肤解锁函数
	 */
	@Override
	public void umSkinUnlock(final Activity context, final String skinid) {
		MyLog.hsgLog().i("皮肤解锁统计");
		final HashMap<String, String> map = new HashMap<>();
		map.put("skinId", skinid);
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MobclickAgent.onEvent(context, "skinUnlock", map);
			}
		});

	}


	@Override
	public void onCreate(Activity context) {
		UMGameAgent.init(context);
	}

	@Override
	public void onResume(Activity context) {
		UMGameAgent.onResume(context);
	}

	@Override
	public void onPause(Activity context) {
		UMGameAgent.onPause(context);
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
