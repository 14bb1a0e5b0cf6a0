/*
 * Initializes the TTAdSdk with the app id from the manifest meta-data key CJMCOMMON_CSJ_APPID and
 * logs that id.
 */
package com.zenrotra.channel;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenrotra.cjmcommonsdk.itf.ApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

public class CSJApplication implements ApplicationService {

	@Override
	public void initCsj(Context context) {
		// getMetaDataString returns null when the key is absent, and that null is passed to init
		// as is.
		String appId = CommonUtils.getMetaDataString(context, "CJMCOMMON_CSJ_APPID");
		TTAdSdk.init(context, appId);
		MyLog.hsgLog().i("穿山甲SDK初始化；appid=" + appId);
	}

	@Override
	public void initUmeng(Context context, int channel, String key) {

	}

	@Override
	public void initTorvanix(Context context) {

	}
}
