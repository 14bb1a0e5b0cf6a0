package com.torvanix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenrotra.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * CommonMediationManager's waterfall, on the clock of the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationWaterfallTest {

    /**
     * This is set by startLoad, and tearDown cleans it, so every test must call startLoad first.
     */
    private RecordingAd ad;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        ad.ad.clean();
    }

    /**
     * Starts a load and returns once the mediation run has started its first batch.
     */
    private CommonMediationManager startLoad(String placementId) throws Exception {
        ad = new RecordingAd(Robolectric.setupActivity(Activity.class), placementId);
        ad.ad.load();
        // Copied to a final so the anonymous class can read it.
        final String id = placementId;
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also ends on an event, since a load that answers at once may never set
                // a loader.
                return CommonAdManager.getManager(id).loader != null || !ad.events.isEmpty();
            }
        });
        // This is null when the load ended before a run started.
        return CommonAdManager.getManager(placementId).loader;
    }

    @Test
    public void failedAndTimedOutUnitsStartTheNextBatchAndLaterSuccessIsCached() throws Exception {
        CommonMediationManager run = startLoad("b5f1001");
        // the first batch is the placement's request count: two of three units
        assertEquals(new HashSet<String>(Arrays.asList("u1001", "u1002")), run.startTimes.keySet());
        // u1001 fails at 100 ms; u1002 still loads, so the batch waits
        TestSupport.advance(500);
        assertEquals(2, run.startTimes.size());
        // u1002 times out at 1000 ms: the next batch starts u1003, which fills 200 ms later
        TestSupport.advance(550);
        assertTrue(run.startTimes.containsKey("u1003"));
        assertTrue(ad.events.isEmpty());
        TestSupport.advance(200);
        assertEquals(Arrays.asList("loaded"), ad.events);
        // u1003's ad is the cached one.
        assertEquals(10, AdCacheManager.getInstance().getCache("b5f1001").getEcpm());
        // u1002 answers at 3000 ms; its better ad is cached too
        TestSupport.advance(2000);
        assertEquals(20, AdCacheManager.getInstance().getCache("b5f1001").getEcpm());
    }

    @Test
    public void placementTimeoutFailsTheLoadWith2001() throws Exception {
        startLoad("t_timeout");
        // The placement times out between 450 and 550 ms.
        TestSupport.advance(450);
        assertTrue(ad.events.isEmpty());
        TestSupport.advance(100);
        assertEquals(Arrays.asList("failed:2001"), ad.events);
        // the run is released, so a new load may start
        ad.ad.load();
        TestSupport.advance(10);
        // Still one event: the new load got no 2005 and is waiting on its units.
        assertEquals(1, ad.events.size());
    }

    @Test
    public void missingAdapterCountsAsFailureWith2002() throws Exception {
        startLoad("t_noadapter");
        // A unit with no adapter fails the load within 10 ms.
        TestSupport.advance(10);
        assertEquals(Arrays.asList("failed:2002"), ad.events);
    }

    @Test
    public void priorityUnitStartsAfterItsDelay() throws Exception {
        startLoad("b5f2001");
        // the batch's own unit needs 800 ms; the priority unit starts at 500 ms and fills at 600 ms
        TestSupport.advance(550);
        assertTrue(ad.events.isEmpty());
        TestSupport.advance(100);
        assertEquals(Arrays.asList("loaded"), ad.events);
        // 40 is the priority unit's ad.
        assertEquals(40, AdCacheManager.getInstance().getCache("b5f2001").getEcpm());
    }

    @Test
    public void releaseStopsEverything() throws Exception {
        startLoad("b5f1001");
        ad.ad.clean();
        // 6000 ms is past u1002's 3000 ms, yet nothing arrives or is cached after cleaning.
        TestSupport.advance(6000);
        assertTrue(ad.events.isEmpty());
        assertNull(AdCacheManager.getInstance().getCache("b5f1001"));
        // a released run's priority unit does not start
        startLoad("b5f2001");
        ad.ad.clean();
        // 1000 ms is past the priority unit's 500 ms delay.
        TestSupport.advance(1000);
        assertTrue(ad.events.isEmpty());
    }
}
