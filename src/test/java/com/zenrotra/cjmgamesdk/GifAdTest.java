/*
 * Robolectric tests that run the SDK's Unity-facing activities and CJMPlatform against the local
 * server that TestSupport starts. They cover activation's update dialog, the READ_PHONE_STATE
 * request branches, showing, refusing and hiding the GIF float ad, float size replies and click
 * reports. setUp starts the server before any activity exists, because setting up an activity is
 * already enough to reach activation. Tests shape the server's answers beforehand with
 * TestSupport.writeOverride. Outcomes are read from the messages sent to Unity, from the children
 * of the content frame and from the intents the activity starts.
 */
package com.zenrotra.cjmgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrotra.TestSupport;
import com.zenrotra.cjmcommonsdk.CJMCommonSDKUnityPlatform;
import com.zenrotra.cjmgamesdk.callback.AdCJMResultCallback;
import com.zenrotra.cjmgamesdk.entity.AdParams;
import com.zenrotra.cjmgamesdk.util.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.droidsonroids.gif.GifDrawable;

/**
 * The GIF float ad's jobs, from the real starts against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class GifAdTest {

    /**
     * Activation answer announcing an update. The %s fills the must field with true or false,
     * which decides whether the dialog's cancel button shows. The link is the address the confirm
     * button has to open.
     */
    private static final String UPDATE = "{\"update\":true,\"ver\":\"1.3.0\",\"link\":\"http://127.0.0.1:18765/files/new.apk\","
            + "\"explain\":\"New levels\",\"must\":%s}";

    /**
     * Controller of the activity under test, stored so tearDown can end it. JUnit makes a new
     * instance for each test, so the field starts null and tearDown skips a test that built
     * nothing.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the remaining lifecycle steps in Android's order, after the create, start and
            // resume that setup() performed.
            controller.pause().stop().destroy();
        }
    }

    private void grantPhoneState() {
        // With the permission already held, setup skips the permission request that the
        // denied-permission tests go through, so activation runs straight away. Call this before
        // startUnity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * setup() runs create, start and resume, so the callback names can only be set once the
     * activity exists. They make each message read as Game.<callback>(...), which is the form the
     * assertions expect.
     */
    private CJMCommonSDKUnityPlatform startUnity() {
        ActivityController<CJMCommonSDKUnityPlatform> unityController = Robolectric.buildActivity(CJMCommonSDKUnityPlatform.class).setup();
        controller = unityController;
        CJMCommonSDKUnityPlatform unity = unityController.get();
        unity.setUnityGameObjectName("Game");
        unity.setUnityShowAdGifCallback("OnGif");
        unity.setUnityGetFloatWidthCallbackName("OnWidth");
        unity.setUnityGetFloatHeightCallbackName("OnHeight");
        return unity;
    }

    /**
     * Polls until the fragment tagged UpdateDialog exists and has also created its Dialog, because
     * dialogView reads views through getDialog(), which is null until then. The fragment is looked
     * up again afterwards because the poll only yields a boolean.
     */
    private DialogFragment waitForUpdateDialog(final Activity activity) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdateDialog");
                return dialog != null && dialog.getDialog() != null;
            }
        });
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("UpdateDialog");
    }

    /**
     * The fragment's dialog has to exist already, which waitForUpdateDialog ensures.
     */
    private View dialogView(DialogFragment dialog, int id) {
        return dialog.getDialog().findViewById(id);
    }

    @Test
    public void activationWithUpdateShowsTheDialogAndConfirmOpensTheLink() throws Exception {
        // With must set to false, the dialog shows the explain text and a visible cancel button.
        TestSupport.writeOverride("activate.json", String.format(UPDATE, "false"));
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        DialogFragment dialog = waitForUpdateDialog(unity);
        assertEquals("New levels", ((TextView) dialogView(dialog, R.id.cjm_update_tvContent)).getText().toString());
        assertEquals(View.VISIBLE, dialogView(dialog, R.id.cjm_update_tvCancel).getVisibility());
        // a rotation recreates the dialog with what it shows
        unity = (CJMCommonSDKUnityPlatform) controller.recreate().get();
        // The fragment has to be fetched from the new activity's fragment manager, because the
        // earlier reference belongs to the destroyed activity.
        dialog = (DialogFragment) unity.getFragmentManager().findFragmentByTag("UpdateDialog");
        assertEquals("New levels", ((TextView) dialogView(dialog, R.id.cjm_update_tvContent)).getText().toString());
        // Confirm starts an ACTION_VIEW intent for the link in UPDATE, read back from the shadow's
        // record of started activities.
        dialogView(dialog, R.id.cjm_update_tvConfirm).performClick();
        Intent opened = shadowOf(unity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:18765/files/new.apk", opened.getDataString());
    }

    @Test
    public void mustUpdateHidesCancel() throws Exception {
        TestSupport.writeOverride("activate.json", String.format(UPDATE, "true"));
        grantPhoneState();
        // Android 10 and above refuse the IMEI to ordinary apps, even with the permission
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        DialogFragment dialog = waitForUpdateDialog(startUnity());
        // Activation still reaches the dialog with the phone-state read refused. With must set to
        // true, cancel is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, dialogView(dialog, R.id.cjm_update_tvCancel).getVisibility());
    }

    @Test
    public void deniedPermissionStillActivatesAfterTheSettingsDialogIsCancelled() throws Exception {
        TestSupport.writeOverride("activate.json", String.format(UPDATE, "false"));
        // No grant is made here, so setup asks for READ_PHONE_STATE, and it has to be the first
        // permission requested.
        CJMCommonSDKUnityPlatform unity = startUnity();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(unity).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric only records a permission request and never answers it, so the denial is fed
        // in by hand with request code 0.
        unity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Moving the clock lets work posted to the main looper run, so the alert dialog exists
        // before it is fetched.
        TestSupport.advance(10);
        // Cancelling the settings dialog must not stop activation; the update dialog still
        // appears.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(waitForUpdateDialog(unity));
    }

    @Test
    public void permissionGrantedInTheSettingsPageActivatesOnTheActivityResult() throws Exception {
        TestSupport.writeOverride("activate.json", String.format(UPDATE, "false"));
        CJMCommonSDKUnityPlatform unity = startUnity();
        unity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.advance(10);
        // The positive button leads to the app's details page in Settings, which is checked
        // through the next started intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.advance(10);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(unity).getNextStartedActivity().getAction());
        // The grant is made before the result is delivered, so the activity finds the permission
        // held when it handles request code 0 and then activates.
        grantPhoneState();
        shadowOf(unity).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertNotNull(waitForUpdateDialog(unity));
    }

    @Test
    public void showGifAdInBothFormsShowsTheGifOverTheContent() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        // Seven-argument form, with no ad id. The reply carries the showGif status.
        unity.showGifAd(10, 20, 0, 0.5f, 1f, "#3366ff", "#ffffff");
        TestSupport.waitFor(TestSupport.unityGot("OnGif"));
        assertEquals("Game.OnGif({\"status\":\"showGif\",\"message\":\"gif广告显示成功\"})", TestSupport.lastUnityMessage("OnGif"));
        ViewGroup content = (ViewGroup) unity.findViewById(android.R.id.content);
        // The ad view has to be attached to android.R.id.content, the activity's content frame.
        assertTrue(content.indexOfChild(GifAdManager.gifView) >= 0);
        // Reading the drawable's width proves the GIF was decoded into the image view, not just
        // that the view was attached.
        GifDrawable gif = (GifDrawable) GifAdManager.gifView.getIvGifAd().getDrawable();
        assertEquals(60, gif.getIntrinsicWidth());
        // the download left no file of the cache open
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith(unity.getCacheDir().getCanonicalPath()));
        }

        // Hiding detaches the ad view from the content frame.
        unity.dismissAd();
        assertEquals(-1, content.indexOfChild(GifAdManager.gifView));
        // Eight-argument form with ad id 1001. The ad the server returns for that id fills in the
        // game name shown in the view.
        unity.showGifAd(10, 20, 0, 0.5f, 1f, "#3366ff", "#ffffff", "1001");
        TestSupport.waitFor(TestSupport.unityGot("success"));
        assertEquals("Jelly Jump", ((TextView) GifAdManager.gifView.findViewById(R.id.adGifView_tvGameName)).getText().toString());
    }

    @Test
    public void unknownAdIdSendsTheFailure() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        // The server has no ad for 9999, so the reply carries status fail instead of showGif.
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "9999");
        TestSupport.waitFor(TestSupport.unityGot("OnGif"));
        assertTrue(TestSupport.lastUnityMessage("OnGif").startsWith("Game.OnGif({\"status\":\"fail\""));
    }

    @Test
    public void aSecondShowWhileOneIsUpIsRefused() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "1001");
        TestSupport.waitFor(TestSupport.unityGot("success"));
        // Kept so the test can check that the refused call does not replace the view.
        View shown = GifAdManager.gifView;
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "1001");
        // Advancing 500 ms gives the second show time to answer before the message count is
        // checked.
        TestSupport.advance(500);
        assertTrue(shown == GifAdManager.gifView);
        // The one message is the first show's answer. A refused show sends nothing, not even a
        // failure.
        assertEquals(1, com.unity3d.player.UnityPlayer.MESSAGES.size());
    }

    @Test
    public void hidingWhileTheAdLoadsMakesTheShowFail() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "1001");
        // Hiding before the load ends turns that show's later answer into a failure.
        unity.dismissAd();
        TestSupport.waitFor(TestSupport.unityGot("OnGif"));
        assertTrue(TestSupport.lastUnityMessage("OnGif").contains("\"fail\""));

        // the seven-argument form: the stale answer of a hidden show fails, and the GIF that the
        // next show put up can still be hidden
        com.unity3d.player.UnityPlayer.MESSAGES.clear();
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "");
        unity.dismissAd();
        // This show starts before the hidden one has answered, so two answers come: showGif for
        // the live show and fail for the hidden one. The two separate waits below accept them in
        // either order.
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "");
        TestSupport.waitFor(TestSupport.unityGot("\"showGif\""));
        TestSupport.waitFor(TestSupport.unityGot("\"fail\""));
        // This hide has to remove the view that the second show attached.
        unity.dismissAd();
        ViewGroup content = (ViewGroup) unity.findViewById(android.R.id.content);
        // Every child is checked, not just GifAdManager.gifView, so a view left attached by either
        // show would be found.
        for (int i = 0; i < content.getChildCount(); i++) {
            assertFalse(content.getChildAt(i) instanceof com.zenrotra.cjmgamesdk.view.GifAdView);
        }
    }

    @Test
    public void floatSizesFollowTheClampedScale() throws Exception {
        CJMCommonSDKUnityPlatform unity = startUnity();
        // The expected values fit 300 by 260 at scale 1, as the heights of 260 at scale 1 and 130
        // at 0.5 in the other tests also show. A width at 0.5 gives 150, and a height scale of 0.1
        // is raised to 0.2, giving 52.
        unity.getFloatWidth(0.5f);
        unity.getFloatHeight(0.1f);
        assertEquals("Game.OnWidth({\"status\":\"floatWidth\",\"message\":\"150\"})", TestSupport.lastUnityMessage("OnWidth"));
        assertEquals("Game.OnHeight({\"status\":\"floatHeight\",\"message\":\"52\"})", TestSupport.lastUnityMessage("OnHeight"));
        // A scale of 3 is lowered to 1, so the width is the full 300.
        unity.getFloatWidth(3f);
        assertTrue(TestSupport.lastUnityMessage("OnWidth").contains("\"300\""));
    }

    @Test
    public void aClickOnTheGifPostsTheClickAndOpensTheDownload() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "1001");
        TestSupport.waitFor(TestSupport.unityGot("success"));
        // Clicking the GIF's image view opens the ad's download link right away.
        GifAdManager.gifView.getIvGifAd().performClick();
        assertEquals("http://127.0.0.1:18765/files/jelly-jump.apk", shadowOf(unity).getNextStartedActivity().getDataString());
        final File log = new File(TestSupport.OVERRIDES, "requests.log");
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The click report is polled for because it can arrive after the intent has
                // started. Its position field carries the 1001 that was passed to showGifAd.
                return log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("/sdk/click adid=8&position=1001");
            }
        });
    }

    @Test
    public void aClickWhoseReportFailsStillOpensTheDownload() throws Exception {
        grantPhoneState();
        CJMCommonSDKUnityPlatform unity = startUnity();
        unity.showGifAd(0, 0, 0, 1f, 1f, "", "", "1001");
        TestSupport.waitFor(TestSupport.unityGot("success"));
        // With the server down the click report cannot be delivered, but the download intent still
        // has to start.
        TestSupport.stopServer();
        try {
            GifAdManager.gifView.getIvGifAd().performClick();
            assertEquals("http://127.0.0.1:18765/files/jelly-jump.apk", shadowOf(unity).getNextStartedActivity().getDataString());
            // the failed report is logged on the main thread, where a throw would end the test
            TestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The failed report is found by its line logged under the DemoPromoSDK tag.
                    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoPromoSDK")) {
                        if (item.msg.contains("/sdk/click -> 0")) {
                            return true;
                        }
                    }
                    return false;
                }
            });
        } finally {
            // Restarted in finally, so the server is up again even when an assertion fails.
            TestSupport.startServer();
        }
    }

    @Test
    public void unity3DPlatformRunsTheGifJobs() throws Exception {
        grantPhoneState();
        ActivityController<CJMUnity3DPlatform> unityController = Robolectric.buildActivity(CJMUnity3DPlatform.class).setup();
        controller = unityController;
        CJMUnity3DPlatform unity = unityController.get();
        // Before a game object and callback name are set, a float height request sends no message.
        unity.getFloatHeight(1f);
        assertNull(TestSupport.lastUnityMessage("OnHeight"));
        unity.setUnityGameObjectName("Game");
        // This class names its GIF callback setter with a Name suffix, unlike
        // CJMCommonSDKUnityPlatform.
        unity.setUnityShowAdGifCallbackName("OnGif");
        unity.setUnityGetFloatHeightCallbackName("OnHeight");
        unity.showGifAd(0, 0, 0, 1f, 1f, "#3366ff", "#ffffff", "1001");
        TestSupport.waitFor(TestSupport.unityGot("OnGif"));
        // Replies from this class carry result true instead of a status field.
        assertEquals("Game.OnGif({\"result\":true,\"message\":\"gif广告显示成功\"})", TestSupport.lastUnityMessage("OnGif"));
        unity.getFloatHeight(1f);
        // Height at scale 1 is the full 260.
        assertEquals("Game.OnHeight({\"result\":true,\"message\":\"260\"})", TestSupport.lastUnityMessage("OnHeight"));
        unity.dismissAd();
        ViewGroup content = (ViewGroup) unity.findViewById(android.R.id.content);
        assertEquals(-1, content.indexOfChild(GifAdManager.gifView));
        // Logger.enabled is static, so logging is switched back on to keep it on for the tests
        // that follow.
        unity.setLogModel(false);
        assertFalse(Logger.enabled);
        unity.setLogModel(true);
    }

    @Test
    public void cjmPlatformRunsTheGifJobs() throws Exception {
        grantPhoneState();
        ActivityController<Activity> activityController = Robolectric.buildActivity(Activity.class).setup();
        controller = activityController;
        // Collects every callback type in arrival order, so init and show results can be checked
        // in one list.
        final List<AdCJMResultCallback.CJMCallbackEnum> results = new ArrayList<AdCJMResultCallback.CJMCallbackEnum>();
        // CJMPlatform is a singleton initialised with a plain Activity, so this path needs no
        // Unity activity.
        CJMPlatform platform = CJMPlatform.getInstance();
        platform.init(activityController.get(), new AdCJMResultCallback() {
            @Override
            public void onCallback(CJMCallbackEnum type, String info) {
                results.add(type);
            }
        });
        // Scale 0.5 and ad id 1001 reach the show through AdParams instead of positional
        // arguments.
        platform.showGifAd(new AdParams.Builder().setScale(0.5f).setAdId("1001").build());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.contains(AdCJMResultCallback.CJMCallbackEnum.CJM_SHOWGIF_SUCCESS);
            }
        });
        assertTrue(results.contains(AdCJMResultCallback.CJMCallbackEnum.CJM_INIT_SUCCESS));
        // Here the float height is returned directly instead of sent to Unity: 260 at scale 1,
        // halved to 130.
        assertEquals(130, platform.getFloatHeight(activityController.get(), 0.5f));
        platform.dismissAd();
        platform.onDestroy(activityController.get());
        platform.setLogModel(false);
        assertFalse(Logger.enabled);
        platform.setLogModel(true);
    }
}
