package com.torvanix.manager;

import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.manager.model.CacheInfo;
import com.torvanix.manager.model.LoadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Loaded ads per placement, best ecpm first. An entry leaves once it has expired or been
 * consumed by a show.
 */
public class AdCacheManager {

    /**
     * One cache for the whole process, shared by every placement; all access goes through the
     * synchronized methods.
     */
    private static AdCacheManager instance = new AdCacheManager();

    private HashMap<String, List<CacheInfo>> caches = new HashMap<String, List<CacheInfo>>();

    public static AdCacheManager getInstance() {
        return instance;
    }

    public synchronized void putCache(String placementId, int ecpm, AdShowEvent adEvent, LoadResult loadResult, long timeout) {
        List<CacheInfo> list = caches.get(placementId);
        if (list == null) {
            list = new ArrayList<CacheInfo>();
            caches.put(placementId, list);
        }
        int index = 0;
        // Inserts after every entry of equal or higher ecpm, so the list stays descending and ties
        // keep load order. E.g. [50, 30, 30] plus 30 inserts at index 3.
        while (index < list.size() && list.get(index).getEcpm() >= ecpm) {
            index++;
        }
        // timeout is relative; the entry expires at insert time plus timeout ms.
        list.add(index, new CacheInfo(ecpm, adEvent, loadResult, System.currentTimeMillis() + timeout));
    }

    /**
     * The best live entry, or null.
     */
    public synchronized CacheInfo getCache(String placementId) {
        return checkCachedAd(placementId, false, false);
    }

    /**
     * The best live entry whose ad is ready to show when checkReady is set. autoLoadNext is
     * reported by the caller; the cache itself starts no load.
     */
    public synchronized CacheInfo checkCachedAd(String placementId, boolean checkReady, boolean autoLoadNext) {
        List<CacheInfo> list = caches.get(placementId);
        if (list == null) {
            return null;
        }
        Iterator<CacheInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            CacheInfo info = iterator.next();
            // Stale entries are pruned only while walking up to the first match; entries after it
            // stay until a later check.
            if (info.isConsumed() || info.isExpired()) {
                iterator.remove();
            } else if (!checkReady || info.getAdEvent().isAdReady()) {
                return info;
            }
        }
        return null;
    }

    public synchronized void clean(String placementId) {
        List<CacheInfo> list = caches.remove(placementId);
        if (list != null) {
            for (CacheInfo info : list) {
                // Each adapter releases its network ad; the placement's list is removed, so the
                // next put starts a fresh one.
                info.getAdEvent().clean();
            }
        }
    }
}
