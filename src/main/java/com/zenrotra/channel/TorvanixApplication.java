/*
 * Initialises the TorvaNix SDK at application level with an app id and app key read as manifest
 * meta-data strings; the Csj and Umeng hooks of the shared interface do nothing here.
 */
package com.zenrotra.channel;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.ApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.torvanix.api.TorvaNixSDK;

public class TorvanixApplication implements ApplicationService {

	@Override
	public void initTorvanix(Context context) {
		String appId = CommonUtils.getMetaDataString(context, "CJMCOMMON_TORVANIX_APPID");
		String appKey = CommonUtils.getMetaDataString(context, "CJMCOMMON_TORVANIX_APPKEY");
		TorvaNixSDK.init(context, appId, appKey);
		MyLog.hsgLog().i("Uparpu聚合SDK初始化；" + "appid=" + appId + ", appKey=" + appKey);
	}

	@Override
	public void initCsj(Context context) {

	}

	@Override
	public void initUmeng(Context context, int deviceType, String pushSecret) {

	}
}
