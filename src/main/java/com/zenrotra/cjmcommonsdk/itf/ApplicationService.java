/*
 * Channel initialization hooks; ApplicationImpl forwards each one to its matching optional channel
 * object.
 */
package com.zenrotra.cjmcommonsdk.itf;

import android.content.Context;

public interface ApplicationService {
    void initCsj(Context context);
    void initUmeng(Context context, int channel, String key);
    void initTorvanix(Context context);
}
