/*
 * Runs when the Android process's Application is created: calls the three init methods of one
 * ApplicationImpl in order, each given this Application as context, then logs the string
 * CommonUtils.sHA1 returns for it.
 */
package com.zenrotra.cjmcommonsdk;

import android.app.Application;

import com.zenrotra.cjmcommonsdk.impl.ApplicationImpl;
import com.zenrotra.cjmcommonsdk.itf.ApplicationService;
import com.zenrotra.cjmcommonsdk.utils.CommonUtils;
import com.zenrotra.cjmcommonsdk.utils.MyLog;

public class CJMApplication extends Application {

    private ApplicationService applicationImpl;

    @Override
    public void onCreate() {
        super.onCreate();

        // Kept in a field so the ApplicationService outlives this method.
        applicationImpl = new ApplicationImpl();
        applicationImpl.initCsj(this);
        applicationImpl.initUmeng(this,0,"");
        applicationImpl.initTorvanix(this);

        MyLog.hsgLog().i("sHA1 = " + CommonUtils.sHA1(this));
    }


}
