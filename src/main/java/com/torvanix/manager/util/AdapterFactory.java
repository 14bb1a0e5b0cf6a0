package com.torvanix.manager.util;

import com.torvanix.manager.common.AdShowEvent;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;

public class AdapterFactory {

    /**
     * A new adapter of the unit's class, or null when that class is absent.
     */
    public static AdShowEvent createAdapter(AdPlacementUnit unit) {
        // A missing class, a failing constructor, or a class that is not an AdShowEvent all end in
        // null below.
        try {
            return (AdShowEvent) Class.forName(unit.adapterName).newInstance();
        } catch (Exception e) {
            DebugLog.warn("AdapterFactory", "no adapter " + unit.adapterName + ": " + e);
            return null;
        }
    }
}
