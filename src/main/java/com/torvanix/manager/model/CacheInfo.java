/*
 * An ad cache entry. AdCacheManager keeps entries sorted by ecpm and drops those that are expired
 * or consumed, and a show marks its entry consumed.
 */
package com.torvanix.manager.model;

import com.torvanix.manager.common.AdShowEvent;

/**
 * One loaded ad in the cache, valid until expireTime and until it is shown (consumed).
 */
public class CacheInfo {
    private int ecpm;
    private AdShowEvent adEvent;
    private LoadResult loadResult;
    /**
     * Absolute time in milliseconds, and isExpired is true from that exact millisecond on: an ad
     * cached at 1000 with a 500 timeout expires at 1500.
     */
    private long expireTime;
    private boolean consumed;

    public CacheInfo(int ecpm, AdShowEvent adEvent, LoadResult loadResult, long expireTime) {
        this.ecpm = ecpm;
        this.adEvent = adEvent;
        this.loadResult = loadResult;
        this.expireTime = expireTime;
    }

    public int getEcpm() {
        return ecpm;
    }

    public AdShowEvent getAdEvent() {
        return adEvent;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expireTime;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }
}
