/*
 * Robolectric tests of the common SDK: application start with manifest settings while the server
 * is down, Unity activity lifecycle reaching Umeng and the GIF container, Unity messages held back
 * until the names are set, level and skin events, the Java game's GIF and Umeng jobs, and the
 * order in which a device id is chosen. MobclickAgent.EVENTS records every analytics call as text,
 * so most checks compare against that list.
 */
package com.zenrotra.cjmcommonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torvanix.manager.common.AppContextHolder;
import com.umeng.analytics.MobclickAgent;
import com.zenrotra.TestSupport;
import com.zenrotra.cjmcommonsdk.itf.OnCjmResultCallback;
import com.zenrotra.cjmcommonsdk.utils.DeviceUtils;
import com.zenrotra.cjmcommonsdk.utils.ShareUtils;
import com.zenrotra.cjmgamesdk.GifAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The common SDK's starts, its Unity bridge, the Umeng jobs and the device id.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSdkTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // The list is static and shared, so it is cleared to leave each test only its own events.
        MobclickAgent.EVENTS.clear();
    }

    @Test
    public void applicationStartsEveryChannelWithTheManifestSettingsEvenWithTheServerDown() throws Exception {
        // Robolectric builds the manifest's application class, which has already read the app id
        // and key by this point.
        CJMApplication application = (CJMApplication) RuntimeEnvironment.getApplication();
        assertEquals("a5f1e2d3c4b5a", AppContextHolder.getInstance().getAppId());
        assertEquals("k7fcf217ef03d7073099", AppContextHolder.getInstance().getAppKey());
        // With the server stopped, start-up has to go on without any network answer.
        TestSupport.stopServer();
        try {
            application.onCreate();
            // The sleep lets background threads finish, and advance then runs what they posted to
            // the main looper.
            Thread.sleep(300);
            TestSupport.advance(10);
        } finally {
            // startServer only creates a server when none is held, and stopServer cleared it, so
            // later tests get a running server again.
            TestSupport.startServer();
        }
        // The init event carries the package name and "1".
        assertTrue(MobclickAgent.EVENTS.contains("init:com.zenrotra.cjmgamesdk,1"));
        assertTrue(MobclickAgent.EVENTS.contains("pageMode:AUTO"));
    }

    @Test
    public void unityActivityLifecycleReachesTheChannels() throws Exception {
        ActivityController<CJMCommonSDKUnityPlatform> controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        // Setting up the activity creates the GIF container, and destroy sets it back to null.
        assertNotNull(GifAdManager.adContainer);
        controller.pause().stop().destroy();
        // Only these three events are recorded; stop and destroy add none.
        assertEquals("[gameInit:CJMCommonSDKUnityPlatform, onResume:CJMCommonSDKUnityPlatform, onPause:CJMCommonSDKUnityPlatform]",
                MobclickAgent.EVENTS.toString());
        assertNull(GifAdManager.adContainer);
    }

    @Test
    public void messagesWaitForTheUnityNames() throws Exception {
        CJMCommonSDKUnityPlatform unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        // With no names set, nothing is sent; these first two calls are not replayed later, since
        // only one message appears in the end.
        unity.getFloatWidth(1f);
        unity.setUnityGameObjectName("Game");
        unity.getFloatWidth(1f);
        assertTrue(com.unity3d.player.UnityPlayer.MESSAGES.isEmpty());
        unity.setUnityGetFloatWidthCallbackName("OnWidth");
        unity.getFloatWidth(1f);
        // A scale of 1 gives a float width of 300.
        assertEquals("[Game.OnWidth({\"status\":\"floatWidth\",\"message\":\"300\"})]", com.unity3d.player.UnityPlayer.MESSAGES.toString());
    }

    @Test
    public void levelsAndSkinsReachUmeng() throws Exception {
        CJMCommonSDKUnityPlatform unity = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup().get();
        // Clearing again drops the events recorded while the activity was set up.
        MobclickAgent.EVENTS.clear();
        unity.startLevel("L1");
        unity.finishLevel("L1");
        unity.failLevel("L2");
        unity.jumpLevel("L3");
        unity.skinUnlock("red");
        // Lets any work posted to the main looper run before the check; jump and skin events are
        // recorded as maps.
        TestSupport.advance(10);
        assertEquals("[startLevel:L1, finishLevel:L1, failLevel:L2, jumpLevel:{level=L3}, skinUnlock:{skinId=red}]",
                MobclickAgent.EVENTS.toString());
    }

    @Test
    public void javaGameGetsTheGifAndUmengJobs() throws Exception {
        // The permission is granted before onCreate, which may read phone state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        CJMCommonSDKPlatform platform = CJMCommonSDKPlatform.getInstance();
        platform.onCreate(activity);
        final List<String> results = new ArrayList<String>();
        platform.cjmShowGifAd(0, 0, 0, 1f, 1f, "", "", "1001", new OnCjmResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum status, String message) {
                results.add(status.name());
            }
        });
        TestSupport.waitFor(TestSupport.eventually(results, "CJM_SHOWGIF_SUCCESS"));
        // The same scale gives 300 for the width and 260 for the height.
        assertEquals(300, platform.cjmGetFloatWidth(activity, 1f));
        assertEquals(260, platform.cjmGetFloatHeight(activity, 1f));
        platform.cjmDismissAd();
        TestSupport.advance(10);
        // After the dismiss and a looper tick, the GIF view is no longer a child of the content
        // view, so indexOfChild returns -1.
        assertEquals(-1, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).indexOfChild(GifAdManager.gifView));
        platform.umStartLevel(activity, "L9");
        platform.umFinishLevel(activity, "L9");
        platform.umFailLevel(activity, "L9");
        platform.umJumpLevel(activity, "L9");
        platform.umSkinUnlock(activity, "blue");
        TestSupport.advance(10);
        // endsWith is used because onCreate and the activity setup recorded events before these.
        assertTrue(MobclickAgent.EVENTS.toString().endsWith(
                "startLevel:L9, finishLevel:L9, failLevel:L9, jumpLevel:{level=L9}, skinUnlock:{skinId=blue}]"));
        platform.onDestroy(activity);
    }

    @Test
    public void deviceIdFallsBackFromImeiToAndroidIdToTheStoredIdToANewOne() {
        Context context = RuntimeEnvironment.getApplication();
        // With no ANDROID_ID and no phone permission, a new 32-character id is made, stored in
        // ShareUtils and then returned again.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        String generated = DeviceUtils.getDeviceId(context);
        assertEquals(32, generated.length());
        assertEquals(generated, ShareUtils.getDeviceId(context));
        assertEquals(generated, DeviceUtils.getDeviceId(context));

        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // A set ANDROID_ID is preferred over the stored id.
        assertEquals("a1b2c3d4e5f60718", DeviceUtils.getDeviceId(context));

        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // The IMEI is ignored while READ_PHONE_STATE is not granted.
        assertEquals("a1b2c3d4e5f60718", DeviceUtils.getDeviceId(context));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once the permission is granted, the IMEI wins over ANDROID_ID.
        assertEquals("356938035643809", DeviceUtils.getDeviceId(context));
    }
}
