/*
 * Throttles ad shows by storing, in a shared-preferences file, when each placement or placement
 * unit was last shown, then comparing the elapsed time with its pacing interval. Placement-level
 * entries use the key "pacing_" plus the placement id and go through static methods. Unit-level
 * entries append "_" and the unit id and go through the singleton. Callers record a time after a
 * show and ask the matching isPacingBlocked method before the next one.
 */
package com.torvanix.pacing;

import com.torvanix.manager.common.AppContextHolder;
import com.torvanix.manager.common.Constants;
import com.torvanix.base.utils.SpHelper;
import com.torvanix.manager.util.thread.ExecutorHolder;
import com.torvanix.strategy.AdPlacement;
import com.torvanix.strategy.AdPlacement.AdPlacementUnit;

public final class PacingManager {
	private static final String keyPrefix = "pacing_";
	private static PacingManager instance;

	public static PacingManager getInstance() {
		if (instance == null) {
			instance = new PacingManager();
		}
		return instance;
	}

	public static void recordTime(String placementId) {
		try {
			long time = System.currentTimeMillis();
			SpHelper.putLong(AppContextHolder.getInstance().getContext(), Constants.SP_PACING, keyPrefix + placementId,
					time);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true when no placement is given, and false when pacing is -1, which turns throttling
	 * off. An unrecorded placement reads 0, so it is blocked only if the interval exceeds the
	 * whole epoch time. For pacing 30000 and a show 10000 ms ago, 10000 < 30000, so the placement
	 * is blocked.
	 */
	public static boolean isPacingBlocked(String placementId,
			AdPlacement adPlacement) {
		if (adPlacement == null)
			return true;
		if (adPlacement.getPacing() == -1L)
			return false;

		long time = SpHelper.getLong(AppContextHolder.getInstance().getContext(), Constants.SP_PACING, keyPrefix + placementId, 0L);

		// The clock went backwards: reset the stored time.
		if (System.currentTimeMillis() - time < 0L) {
			recordTime(placementId);
			return false;
		}

		return System.currentTimeMillis() - time < adPlacement.getPacing();
	}

	/**
	 * Writes on the shared executor, so a check made right after this call may still read the
	 * older time.
	 */
	public final void recordTimeFor(final String placementId, final String adUnitId) {
		ExecutorHolder.getInstance().execute(new Runnable() {
			public final void run() {
				try {
					long time = System.currentTimeMillis();
					SpHelper.putLong(AppContextHolder.getInstance().getContext(), Constants.SP_PACING,
							keyPrefix + placementId + "_" + adUnitId, time);
				} catch (Exception e) {
				}
			}
		});
	}

	public final boolean isPacingBlockedFor(String placementId,
			AdPlacementUnit adPlacementUnit) {
		if (adPlacementUnit == null)
			return true;
		if (adPlacementUnit.pacing == -1L)
			return false;

		long time = SpHelper.getLong(AppContextHolder.getInstance().getContext(), Constants.SP_PACING,
				keyPrefix + placementId + "_" + adPlacementUnit.unitId, 0L);

		// The clock went backwards: reset the stored time.
		if (System.currentTimeMillis() - time < 0L) {
			recordTimeFor(placementId, adPlacementUnit.unitId);
			return false;
		}

		return System.currentTimeMillis() - time < adPlacementUnit.pacing;
	}
}
