/*
 * Keeps the mediation server's latest session in one shared instance, written by
 * AppContextHolder.refreshPsid and read under the same lock. getInstance ignores its context.
 */
package com.torvanix.manager.common;

import android.content.Context;

/**
 * The session that the mediation server gave: its id (psid), status (2 = disabled) and expiry.
 */
public class SessionStore {

    private static SessionStore instance = new SessionStore();

    private String psid = "";
    private int status;
    private long expireTime;

    public static SessionStore getInstance(Context context) {
        return instance;
    }

    public synchronized void update(String psid, int status, long expireMillis) {
        this.psid = psid;
        this.status = status;
        // expireMillis is a duration from now. Before the first update, expireTime is 0, so
        // isExpired is true and psid is empty.
        this.expireTime = System.currentTimeMillis() + expireMillis;
    }

    public synchronized String getPsid() {
        return psid;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized boolean isExpired() {
        return System.currentTimeMillis() >= expireTime;
    }
}
