/*
 * Forwards each SDK initialization call to an optional channel object that is looked up by class
 * name when the instance is built. A lookup that yields null makes that init call a silent no-op.
 */
package com.zenrotra.cjmcommonsdk.impl;

import android.content.Context;

import com.zenrotra.cjmcommonsdk.itf.ApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;

public class ApplicationImpl implements ApplicationService {

    /**
     * Every lookup result is cast to ApplicationService, so each channel class must implement all
     * three init methods even though only its own one is called here.
     */
    private ApplicationService csj =
            (ApplicationService) CommonUtils.getObject("com.zenrotra.channel.CSJApplication");
    private ApplicationService umeng =
            (ApplicationService) CommonUtils.getObject("com.zenrotra.channel.UMApplication");
    private ApplicationService torvanix =
            (ApplicationService) CommonUtils.getObject("com.zenrotra.channel.TorvanixApplication");

    @Override
    public void initCsj(Context context) {
        if(csj != null) {
            csj.initCsj(context);
        }
    }

    @Override
    public void initUmeng(Context context, int channel, String key) {
        if(umeng != null) {
            umeng.initUmeng(context, channel, key);
        }
    }

    @Override
    public void initTorvanix(Context context) {
        if(torvanix != null) {
            torvanix.initTorvanix(context);
        }
    }
}
