package com.torvanix.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvanix.base.utils.SpHelper;
import com.torvanix.manager.common.Constants;
import com.zenrotra.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * CommonAdManager's rules, each seen to act through the reward video API.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdManagerRulesTest {

    private Activity activity;
    /**
     * Every ad made through ad() is cleaned after each test.
     */
    private List<RecordingAd> ads = new ArrayList<RecordingAd>();

    @Before
    public void setUp() throws Exception {
        // This clears earlier overrides and Unity messages before each test.
        TestSupport.startServer();
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        for (RecordingAd ad : ads) {
            // Cleaning every ad means a run started in one test cannot deliver events in the next.
            ad.ad.clean();
        }
    }

    private RecordingAd ad(String placementId) {
        RecordingAd ad = new RecordingAd(activity, placementId);
        ads.add(ad);
        return ad;
    }

    /**
     * Loads, lets the stand-in network answer, and returns the last event.
     */
    private String load(final RecordingAd ad) throws Exception {
        // The count is taken before load, so an event already recorded does not end the wait.
        final int before = ad.events.size();
        ad.ad.load();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ad.events.size() > before;
            }
        });
        return ad.last();
    }

    @Test
    public void notInitialisedOrNoPlacementIdFailsWith3002() throws Exception {
        // An empty placement id is answered with 3002.
        assertEquals("failed:3002", load(ad("")));
    }

    @Test
    public void unknownPlacementFailsWith3001() throws Exception {
        assertEquals("failed:3001", load(ad("t_unknown")));
    }

    @Test
    public void closedPlacementFailsWith4003() throws Exception {
        assertEquals("failed:4003", load(ad("t_closed")));
    }

    @Test
    public void secondLoadWhileLoadingFailsWith2005() throws Exception {
        RecordingAd ad = ad("t_fast");
        ad.ad.load();
        // The first load is still waiting on its network when the second comes 10 ms later.
        TestSupport.advance(10);
        assertEquals("failed:2005", load(ad));
        // Let the first load finish, so it does not answer during a later test.
        TestSupport.waitFor(TestSupport.eventually(ad.events, "loaded"));
    }

    /**
     * Loads both units of the placement and shows one; the placement's rule then blocks ready and
     * a second show, though the other unit's ad is still cached. Returns the next load's answer.
     */
    private String secondShowBlocked(String placementId) throws Exception {
        RecordingAd ad = ad(placementId);
        assertEquals("loaded", load(ad));
        // This gives the placement's second unit time to answer, so one ad stays cached after the
        // show.
        TestSupport.advance(200);
        ad.ad.show();
        assertFalse(ad.ad.isAdReady());
        // A blocked show sends no event, so the count must not change.
        int shown = ad.events.size();
        ad.ad.show();
        assertEquals(shown, ad.events.size());
        return load(ad);
    }

    @Test
    public void placementCappingBlocksReadyAndLoadWith2003() throws Exception {
        // the placement's hourly cap of 1 is reached
        assertEquals("failed:2003", secondShowBlocked("t_capped"));
    }

    @Test
    public void everyUnitCappedFailsWith2003() throws Exception {
        RecordingAd ad = ad("t_unitcap");
        assertEquals("loaded", load(ad));
        // After one show every unit of the placement is at its cap, so the next load fails.
        ad.ad.show();
        assertEquals("failed:2003", load(ad));
    }

    @Test
    public void placementPacingBlocksReadyAndLoadWith2004() throws Exception {
        // the placement's pacing time has not passed
        assertEquals("failed:2004", secondShowBlocked("t_pacing"));
    }

    @Test
    public void unitPacingFailsWith2004() throws Exception {
        RecordingAd ad = ad("t_unitpacing");
        assertEquals("loaded", load(ad));
        ad.ad.show();
        // the unit's show time is written off the main thread
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Poll until the show time is stored; loading before then would not be paced.
                return SpHelper.getLong(activity, Constants.SP_PACING, "pacing_t_unitpacing_up1", 0L) > 0;
            }
        });
        assertEquals("failed:2004", load(ad));
    }

    @Test
    public void freshCachedAdAnswersAtOnceUntilTheLoadExpires() throws Exception {
        RecordingAd fresh = ad("t_fast");
        assertEquals("loaded", load(fresh));
        // A second load on a placement whose ad is still cached.
        fresh.ad.load();
        // no unit is asked again: the cached ad answers before any network delay passes
        TestSupport.advance(1);
        // Two events: the second "loaded" came from the cache within 1 ms.
        assertEquals(2, fresh.events.size());

        RecordingAd expired = ad("t_expire");
        assertEquals("loaded", load(expired));
        expired.ad.load();
        TestSupport.advance(1);
        // The cached load has expired, so this load waits on the network again.
        assertEquals(1, expired.events.size());
        TestSupport.advance(300);
        assertEquals(2, expired.events.size());
        // The new ad from that second load is ready.
        assertTrue(expired.ad.isAdReady());
    }
}
