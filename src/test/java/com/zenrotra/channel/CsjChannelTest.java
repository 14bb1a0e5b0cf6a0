/*
 * Robolectric tests that drive the Unity activity's CSJ reward and full-screen videos and read the
 * text it sends to Unity through UnityPlayer.MESSAGES. setUp starts the local server and sets the
 * game object and callback names before any call, because each message is built as
 * "Game.<callback>(...)". tearDown resets the static skip flag so it cannot leak into the next
 * test.
 */
package com.zenrotra.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zenrotra.TestSupport;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The CSJ channel's videos, as Unity calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class CsjChannelTest {

    /**
     * Kept so that tearDown can take the same activity through pause, stop and destroy.
     */
    private ActivityController<CJMCommonSDKUnityPlatform> controller;
    private CJMCommonSDKUnityPlatform unity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        unity = controller.get();
        unity.setUnityGameObjectName("Game");
        unity.setUnityShowRewardCallbackName("OnReward");
        unity.setUnityShowFullScreenCallbackName("OnFull");
    }

    @After
    public void tearDown() {
        // A static flag is shared by every test in the JVM, so it must be reset here.
        TTFullScreenVideoAd.userSkips = false;
        controller.pause().stop().destroy();
    }

    @Test
    public void rewardVideoCompletesOrFailsToLoad() throws Exception {
        unity.showRewardVideo("945001", "player-1", "coins=10", 1080, 1920);
        TestSupport.waitFor(TestSupport.unityGot("OnReward"));
        // The message joins the object name "Game" with the callback name set in setUp.
        assertEquals("Game.OnReward({\"status\":\"complete\",\"message\":\"\"})", TestSupport.lastUnityMessage("OnReward"));

        // An empty code id leads to a "loadFail" message instead of a played video.
        unity.showRewardVideo("", "player-1", "", 1080, 1920);
        TestSupport.waitFor(TestSupport.unityGot("loadFail"));
    }

    @Test
    public void fullScreenVideoCompletesOrIsSkipped() throws Exception {
        unity.showFullScreenVideo("945002", 1);
        TestSupport.waitFor(TestSupport.unityGot("close"));
        assertEquals("Game.OnFull({\"status\":\"complete\",\"message\":\"\"})", TestSupport.lastUnityMessage("complete"));

        // From here on the next full-screen play ends by skipping, which sends a "skip" status.
        TTFullScreenVideoAd.userSkips = true;
        unity.showFullScreenVideo("945002", 1);
        TestSupport.waitFor(TestSupport.unityGot("skip"));
    }

    @Test
    public void cancelBeforeTheLoadAnswersKeepsTheAdFromShowing() throws Exception {
        unity.showRewardVideo("945001", "player-1", "", 1080, 1920);
        unity.cancelLoadVideo();
        // One second of looper time is enough for the load to answer; no OnReward message then
        // shows that the cancel stopped the show.
        TestSupport.advance(1000);
        assertNull(TestSupport.lastUnityMessage("OnReward"));
    }
}
