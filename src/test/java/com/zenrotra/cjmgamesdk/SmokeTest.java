package com.zenrotra.cjmgamesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.unity3d.player.UnityPlayer;
import com.zenrotra.TestSupport;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void gif() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<CJMCommonSDKUnityPlatform> controller = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        CJMCommonSDKUnityPlatform activity = controller.get();
        activity.setUnityGameObjectName("Game");
        activity.setUnityShowAdGifCallback("OnGif");
        activity.showGifAd(10, 20, 0, 0.5f, 1f, "#ff0000", "#00ff00", "1001");
        TestSupport.waitFor(TestSupport.unityGot("OnGif"));
        System.out.println(UnityPlayer.MESSAGES);
        controller.pause().stop().destroy();
    }
}
