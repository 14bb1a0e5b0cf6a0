/*
 * Runs a scripted series of calls on the two Unity activities. After each call it prints every
 * message Unity received since the previous step, and for the level calls the Umeng events as
 * well. Each step first waits on a condition, mostly a total count of UnityPlayer.MESSAGES, so the
 * printed replies belong to the call just made. No assertion is made; the console output is the
 * result.
 */
package example;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.unity3d.player.UnityPlayer;
import com.umeng.analytics.MobclickAgent;
import com.zenrotra.TestSupport;
import com.zenrotra.channel.TorvanixManager;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;
import com.zenrotra.cjmgamesdk.CJMUnity3DPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Plays Unity's part: Robolectric hosts the SDK's Unity activities, this class calls their
 * public methods as a game would and prints every message Unity receives. Not in the default
 * test run: mvn -q -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Index of the next message in UnityPlayer.MESSAGES to print. It only grows, so each message
     * is printed exactly once.
     */
    private int printed;

    private void step(String call, Callable<Boolean> done) throws Exception {
        System.out.println("> " + call);
        TestSupport.waitFor(done);
        while (printed < UnityPlayer.MESSAGES.size()) {
            System.out.println("  Unity got " + UnityPlayer.MESSAGES.get(printed++));
        }
    }

    /**
     * The condition holds once at least count messages have arrived in total over the test, not
     * since the last step.
     */
    private Callable<Boolean> messages(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UnityPlayer.MESSAGES.size() >= count;
            }
        };
    }

    @Test
    public void commonSdkPlatform() throws Exception {
        TestSupport.startServer();
        final ActivityController<CJMCommonSDKUnityPlatform> controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        final CJMCommonSDKUnityPlatform unity = controller.get();
        unity.setUnityGameObjectName("GameManager");
        unity.setUnityShowAdGifCallback("OnShowGif");
        unity.setUnityGetFloatWidthCallbackName("OnFloatWidth");
        unity.setUnityShowRewardCallbackName("OnCsjReward");
        unity.setUnityTorvanixIsRewardReadyCallback("OnRewardReady");
        unity.setUnityTorvanixRewardVideoCallback("OnReward");

        unity.showGifAd(40, 80, 0, 0.8f, 1f, "#3366ff", "#ffffff", "1001");
        step("showGifAd(40, 80, 0, 0.8, 1, #3366ff, #ffffff, 1001)", messages(1));
        unity.getFloatWidth(0.8f);
        step("getFloatWidth(0.8)", messages(2));
        unity.dismissAd();
        // dismissAd is expected to add no message, so the count of 2 is already met and the step
        // prints only what arrived meanwhile.
        step("dismissAd()", messages(2));

        // Cleared so the print below shows only the level events.
        MobclickAgent.EVENTS.clear();
        unity.startLevel("level-1");
        unity.finishLevel("level-1");
        // The level calls report to Umeng, not Unity, so the count stays at 2.
        step("startLevel(level-1), finishLevel(level-1)", messages(2));
        System.out.println("  Umeng got " + MobclickAgent.EVENTS);

        // Set before the show because the static field keeps whatever value an earlier run left in
        // it.
        TTFullScreenVideoAd.userSkips = false;
        unity.showRewardVideo("945001", "player-1", "coins=10", 1080, 1920);
        step("showRewardVideo(945001, player-1, coins=10, 1080, 1920)", messages(3));

        unity.torvanixCreateRewardVideo("b5f1001");
        unity.torvanixLoadRewardVideo("b5f1001");
        // The wait uses a separate TorvanixManager and still sees the load, so readiness for an id
        // is not tied to one manager instance.
        step("torvanixCreateRewardVideo(b5f1001), torvanixLoadRewardVideo(b5f1001)", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new TorvanixManager().torvanixIsRewardReady(unity, "b5f1001");
            }
        });
        unity.torvanixIsRewardReady("b5f1001");
        step("torvanixIsRewardReady(b5f1001)", messages(4));
        unity.torvanixShowRewardVideo("b5f1001");
        // The show is awaited as two more messages, six in all.
        step("torvanixShowRewardVideo(b5f1001)", messages(6));
        controller.pause().stop().destroy();
    }

    @Test
    public void unity3DPlatform() throws Exception {
        TestSupport.startServer();
        ActivityController<CJMUnity3DPlatform> controller = Robolectric.buildActivity(CJMUnity3DPlatform.class).setup();
        CJMUnity3DPlatform unity = controller.get();
        unity.setUnityGameObjectName("GameManager");
        unity.setUnityShowAdGifCallbackName("OnShowGif");
        unity.setUnityGetFloatHeightCallbackName("OnFloatHeight");

        // init is expected to add no message, so messages(0) is met at once.
        unity.init(unity);
        step("init(activity)", messages(0));
        unity.showGifAd(40, 80, 0, 0.8f, 1f, "#3366ff", "#ffffff", "1001");
        step("showGifAd(40, 80, 0, 0.8, 1, #3366ff, #ffffff, 1001)", messages(1));
        unity.getFloatHeight(0.8f);
        step("getFloatHeight(0.8)", messages(2));
        unity.dismissAd();
        step("dismissAd()", messages(2));
        controller.pause().stop().destroy();
    }
}
