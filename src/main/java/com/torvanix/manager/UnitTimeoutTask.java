package com.torvanix.manager;

import com.torvanix.manager.common.AdShowEvent;

/****
 * task linked with adsource load, executed when the unit times out:
 * a unit still loading is flagged and counted as finished, and the next batch may start.
 *****/
final class UnitTimeoutTask implements Runnable {
    /**
     * Both fields are fixed at construction; the task touches the manager's state only while
     * holding its monitor.
     */
    final AdShowEvent adEvent;
    final CommonMediationManager manager;

    UnitTimeoutTask(CommonMediationManager manager, AdShowEvent adEvent) {
        this.manager = manager;
        this.adEvent = adEvent;
    }

    @Override
    public void run() {
        // Same monitor as the failure path in CommonMediationManager, so counting and batch
        // advance do not interleave with it.
        synchronized (manager) {
            // A unit that already answered or was settled by the placement timer is skipped so it
            // is not counted twice.
            if (manager.unitStates.get(adEvent)) {
                return;
            }

            // Marks a late unit, so its eventual answer is tracked with loadStatus 1.
            manager.timedOutUnits.put(adEvent, true);

            manager.finishedCount++;
            // A timed-out unit counts as finished and can start the next batch early, even though
            // it may still succeed later.
            if (!manager.loaded
                    && ((manager.finishedCount >= manager.startIndex + manager.batchSize)
                    || manager.finishedCount >= manager.unitGroups.size())) {
                if (manager.finishedCount < manager.unitGroups.size()) {
                    manager.loadUnits(manager.startIndex + manager.batchSize, manager.batchSize);
                } else {
                    manager.finished = true;
                }
            }
        }
    }
}
