/*
 * Robolectric tests of the Torvanix reward video and full-screen jobs, called both from the Unity
 * activity and from CJMCommonSDKPlatform for a Java game. A placement has to be created before
 * load, ready and show do anything. Each Unity answer is sent as "Game.<callback>({status,
 * message})", with the placement id as its message. waitReady polls readiness directly, because a
 * Unity ready query sends only one message per call. tearDown clears the videos so that no
 * placement carries over into the next test.
 */
package com.zenrotra.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenrotra.TestSupport;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKPlatform;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Torvanix channel's jobs, as Unity and a Java game call them.
 */
@RunWith(RobolectricTestRunner.class)
public class TorvanixChannelTest {

    /**
     * Kept in a field because clearLeavesBothNotReadyAndDestroyReachesTheAds replaces it with a
     * new activity.
     */
    private ActivityController<CJMCommonSDKUnityPlatform> controller;
    private CJMCommonSDKUnityPlatform unity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        unity = controller.get();
        unity.setUnityGameObjectName("Game");
        unity.setUnityTorvanixIsRewardReadyCallback("OnRewardReady");
        unity.setUnityTorvanixRewardVideoCallback("OnReward");
        unity.setUnityTorvanixIsFullscreenReadyCallback("OnFullReady");
        unity.setUnityTorvanixFullscreenVideoCallback("OnFull");
    }

    @After
    public void tearDown() {
        // Clearing first releases the placements while the activity is still alive.
        unity.torvanixClearVideo();
        controller.pause().stop().destroy();
    }

    /**
     * Runs the looper until the channel says the placement is ready.
     */
    private void waitReady(final String placementId, final boolean reward) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A new manager is made on each poll, so the test relies on it reading the same
                // readiness that the Unity calls have changed.
                TorvanixManager manager = new TorvanixManager();
                return reward ? manager.torvanixIsRewardReady(unity, placementId)
                        : manager.torvanixIsFullScreenReady(unity, placementId);
            }
        });
    }

    @Test
    public void rewardVideoLoadsBecomesReadyAndPlays() throws Exception {
        unity.torvanixCreateRewardVideo("b5f1001");
        // This query comes before any load, so the answer is "false".
        unity.torvanixIsRewardReady("b5f1001");
        TestSupport.waitFor(TestSupport.unityGot("OnRewardReady"));
        assertEquals("Game.OnRewardReady({\"status\":\"false\",\"message\":\"b5f1001\"})",
                TestSupport.lastUnityMessage("OnRewardReady"));
        // an id never created is not ready, and loading or showing it does nothing
        unity.torvanixLoadRewardVideo("b5f9999");
        unity.torvanixShowRewardVideo("b5f9999");
        // The answer is checked right away without waiting, so for an id that was never created
        // the message is sent during this call.
        unity.torvanixIsRewardReady("b5f9999");
        assertEquals("Game.OnRewardReady({\"status\":\"false\",\"message\":\"b5f9999\"})",
                TestSupport.lastUnityMessage("OnRewardReady"));
        unity.torvanixLoadRewardVideo("b5f1001");
        // Waiting on the manager rather than on Unity messages avoids queuing a new ready query on
        // every poll.
        waitReady("b5f1001", true);
        unity.torvanixIsRewardReady("b5f1001");
        // This matches any message whose status is "true", which can only be the answer to the
        // query just made.
        TestSupport.waitFor(TestSupport.unityGot("\"true\""));
        // a second reward placement keeps its events apart from the first's
        unity.torvanixCreateRewardVideo("t_fast");
        unity.torvanixShowRewardVideo("b5f1001");
        TestSupport.waitFor(TestSupport.unityGot("closed"));
        // The playEnd message has to name b5f1001, not t_fast.
        assertNotNull(TestSupport.lastUnityMessage("Game.OnReward({\"status\":\"playEnd\",\"message\":\"b5f1001\"})"));
    }

    @Test
    public void interstitialLoadsBecomesReadyAndPlays() throws Exception {
        unity.torvanixCreateFullScreenVideo("b5f2001");
        unity.torvanixIsFullScreenReady("b5f2001");
        TestSupport.waitFor(TestSupport.unityGot("OnFullReady"));
        // Any message with a false status is accepted here, since this is the first query.
        assertNotNull(TestSupport.lastUnityMessage("\"false\""));
        unity.torvanixIsFullScreenReady("b5f9999");
        // This is also checked without waiting, as on the reward side.
        assertNotNull(TestSupport.lastUnityMessage("Game.OnFullReady({\"status\":\"false\",\"message\":\"b5f9999\"})"));
        unity.torvanixLoadFullScreenVideo("b5f2001");
        waitReady("b5f2001", false);
        unity.torvanixIsFullScreenReady("b5f2001");
        TestSupport.waitFor(TestSupport.unityGot("\"true\""));
        unity.torvanixCreateFullScreenVideo("t_fast");
        unity.torvanixShowFullScreenVideo("b5f2001");
        TestSupport.waitFor(TestSupport.unityGot("closed"));
        assertNotNull(TestSupport.lastUnityMessage("Game.OnFull({\"status\":\"playEnd\",\"message\":\"b5f2001\"})"));
    }

    @Test
    public void failingUnitsSendLoadFailAndPlayErrorSendsPlayFail() throws Exception {
        unity.torvanixCreateRewardVideo("t_allfail");
        unity.torvanixLoadRewardVideo("t_allfail");
        // When every unit fails, the load answers with a "loadFail" status.
        TestSupport.waitFor(TestSupport.unityGot("loadFail"));

        unity.torvanixCreateRewardVideo("t_playerror");
        unity.torvanixLoadRewardVideo("t_playerror");
        waitReady("t_playerror", true);
        unity.torvanixShowRewardVideo("t_playerror");
        // This placement loads, but its play fails, which sends a "playFail" status.
        TestSupport.waitFor(TestSupport.unityGot("playFail"));
    }

    @Test
    public void clearLeavesBothNotReadyAndDestroyReachesTheAds() throws Exception {
        unity.torvanixCreateRewardVideo("t_fast");
        unity.torvanixCreateFullScreenVideo("b5f2001");
        unity.torvanixLoadRewardVideo("t_fast");
        unity.torvanixLoadFullScreenVideo("b5f2001");
        waitReady("t_fast", true);
        waitReady("b5f2001", false);
        unity.torvanixIsRewardReady("t_fast");
        unity.torvanixIsFullScreenReady("b5f2001");
        // The full-screen answer is awaited; the reward answer was sent before it and is only
        // checked.
        TestSupport.waitFor(TestSupport.unityGot("OnFullReady({\"status\":\"true\""));
        assertNotNull(TestSupport.lastUnityMessage("OnRewardReady({\"status\":\"true\""));

        // After clearing, both placements answer not ready even though both had loaded.
        unity.torvanixClearVideo();
        unity.torvanixIsRewardReady("t_fast");
        unity.torvanixIsFullScreenReady("b5f2001");
        TestSupport.waitFor(TestSupport.unityGot("OnFullReady({\"status\":\"false\""));
        assertNotNull(TestSupport.lastUnityMessage("OnRewardReady({\"status\":\"false\""));

        // Loading again after the clear shows that the placement can still be used.
        unity.torvanixLoadRewardVideo("t_fast");
        waitReady("t_fast", true);
        // The extra resume and pause go through the lifecycle hooks once more before destroy.
        controller.pause().resume().pause().stop().destroy();
        TorvanixManager manager = new TorvanixManager();
        // A placement that was ready before destroy is no longer ready afterwards.
        assertFalse(manager.torvanixIsRewardReady(unity, "t_fast"));
        // A live activity is rebuilt so that tearDown can clear and destroy it.
        controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
    }

    @Test
    public void javaGameGetsTheSameRewardVideoJobs() throws Exception {
        // Records only the statuses; the messages are ignored.
        final List<OnCjmResultCallback.CJMCallbackEnum> results = new ArrayList<OnCjmResultCallback.CJMCallbackEnum>();
        Activity activity = Robolectric.setupActivity(Activity.class);
        CJMCommonSDKPlatform platform = CJMCommonSDKPlatform.getInstance();
        // onCreate is called before any Torvanix job, as a Java game has to do.
        platform.onCreate(activity);
        platform.torvanixCreateRewardVideo(activity, "t_fast", new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum status, String message) {
                results.add(status);
            }
        });
        // A freshly created placement is not ready until it has loaded.
        assertFalse(platform.torvanixIsRewardReady(activity, "t_fast"));
        platform.torvanixLoadRewardVideo(activity, "t_fast");
        waitReady("t_fast", true);
        platform.torvanixShowRewardVideo(activity, "t_fast");
        // Both callbacks are checked right after show returns without waiting, so they have
        // arrived by then, play end before close.
        assertEquals(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_PLAY_END, results.get(0));
        assertEquals(OnCjmResultCallback.CJMCallbackEnum.CJM_TORVANIX_CLOSED, results.get(1));
        platform.torvanixClearVideo(activity);
        // Clearing sends no further callbacks, so only the two from the show remain.
        assertTrue(results.size() == 2);
    }
}
