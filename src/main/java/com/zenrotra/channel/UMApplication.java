/*
 * Initialises the Umeng SDK at application level: it turns on SDK logging, initialises for a phone
 * device and sets page collection to automatic mode. The TorvaNix and Csj hooks do nothing here.
 */
package com.zenrotra.channel;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.ApplicationService;
import com.zenrotra.cjmcommonsdk.utils.MyLog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMApplication implements ApplicationService {

	@Override
	public void initTorvanix(Context context) {

	}

	@Override
	public void initUmeng(Context context, int deviceType, String pushSecret) {
		UMConfigure.setLogEnabled(true);
		UMConfigure.init(context,UMConfigure.DEVICE_TYPE_PHONE,null);	
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);	
		MyLog.hsgLog().i("友盟SDK初始化");
	}

	@Override
	public void initCsj(Context context) {

	}
}
