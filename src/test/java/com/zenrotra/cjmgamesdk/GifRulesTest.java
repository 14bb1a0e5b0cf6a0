/*
 * Robolectric tests of the parts beneath the GIF ad, taken one at a time. They cover
 * PermissionRequester's branches, ImageLoader's cache and its sharing of one download among
 * several views, FileDownloader's failure results, and InitRequest's parsing of malformed bodies.
 * setUp starts the local server and a plain activity. Every listener built here appends a short
 * string to events, so a test reads what happened, and how often, from that one list.
 */
package com.zenrotra.cjmgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.zenrotra.TestSupport;
import com.zenrotra.cjmgamesdk.callback.OnDisplayImgListener;
import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.callback.OnPermissionResultCallback;
import com.zenrotra.cjmgamesdk.download.FileDownloader;
import com.zenrotra.cjmgamesdk.entity.ActivateEntity;
import com.zenrotra.cjmgamesdk.entity.AdEntity;
import com.zenrotra.cjmgamesdk.image.ImageLoader;
import com.zenrotra.cjmgamesdk.request.InitRequest;
import com.zenrotra.cjmgamesdk.util.AppPreferences;
import com.zenrotra.cjmgamesdk.util.PermissionRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The rules the GIF ad rests on: permission branches, the image cache, download failure and
 * parsing.
 */
@RunWith(RobolectricTestRunner.class)
public class GifRulesTest {

    private static final String GIF = "http://127.0.0.1:18765/files/ad.gif";

    private Activity activity;
    /**
     * Listener results in arrival order: granted, denied:<text>, shown, or fail:<error>.
     */
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private OnPermissionResultCallback permissionCallback() {
        return new OnPermissionResultCallback() {
            @Override
            public void onGranted() {
                events.add("granted");
            }

            @Override
            public void onDenied(String permission) {
                events.add("denied:" + permission);
            }
        };
    }

    private OnDisplayImgListener displayListener() {
        return new OnDisplayImgListener() {
            @Override
            public void onDisplaySuccess() {
                events.add("shown");
            }

            @Override
            public void onDisplayFail(String error) {
                events.add("fail:" + error);
            }
        };
    }

    @Test
    public void permissionAskedBeforeIsDeniedAtOnceOrExplainedFirst() throws Exception {
        // Once the phone-state permission is marked as asked before, the requester goes straight
        // to onDenied with the asserted text, without a system request.
        AppPreferences.setFirstApplyPhoneStatePermission(activity, false);
        new PermissionRequester(activity).requestPermission(Manifest.permission.READ_PHONE_STATE, 0, permissionCallback());
        assertEquals("denied:获取权限失败", events.get(0));

        // With a rationale due, the requester first shows an explanation dialog. Its positive
        // button then makes the system request with the given code, 7.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        new PermissionRequester(activity).requestPermission(Manifest.permission.READ_PHONE_STATE, 7, permissionCallback());
        TestSupport.advance(10);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.advance(10);
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Still only one event: Robolectric never answers the system request, so neither granted
        // nor denied is called a second time.
        assertEquals(1, events.size());
    }

    @Test
    public void aCachedImageIsShownAtOnce() throws Exception {
        // The first display downloads the GIF. Waiting for shown ensures it is cached before the
        // second call.
        ImageLoader.getInstance().display(GIF, new GifImageView(activity, null), null, 100, displayListener());
        TestSupport.waitFor(TestSupport.eventually(events, "shown"));
        GifImageView second = new GifImageView(activity, null);
        ImageLoader.getInstance().display(GIF, second, null, 100, displayListener());
        // no download: the cache answers inside the call
        assertEquals(2, events.size());
        // The second view got its decoded GifDrawable straight from the cache.
        assertTrue(second.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void viewsWaitingOnOneDownloadAreAllShown() throws Exception {
        // a server that answers only when the test says, so the download cannot end between the
        // two display calls
        ServerSocket held = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Port 0 lets the system pick a free port. No connection is accepted until both display
        // calls have run, so the download is still in progress when the second one arrives.
        String url = "http://127.0.0.1:" + held.getLocalPort() + "/held.gif";
        GifImageView first = new GifImageView(activity, null);
        GifImageView second = new GifImageView(activity, null);
        ImageLoader.getInstance().display(url, first, null, 100, displayListener());
        ImageLoader.getInstance().display(url, second, null, 100, displayListener());
        // pendingTasks keys the waiting views by URL. Both views share one entry while the single
        // download runs.
        assertEquals(2, ImageLoader.getInstance().pendingTasks.get(url).size());
        // Only one connection is accepted, since both views share a single download.
        Socket client = held.accept();
        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "US-ASCII"));
        // An HTTP request's headers end at the first empty line; they are all read before the
        // answer is written.
        while (!request.readLine().isEmpty()) {
            // the request's headers
        }
        // The GIF bytes come from the project's stub data, read relative to the working directory.
        byte[] gif = Files.readAllBytes(new File("stubs/data/files/ad.gif").toPath());
        OutputStream out = client.getOutputStream();
        // A minimal HTTP/1.1 response: Content-Length and Connection: close tell the client where
        // the body ends.
        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + gif.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        out.write(gif);
        out.flush();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Collections.frequency(events, "shown") == 2;
            }
        });
        client.close();
        held.close();
        assertTrue(first.getDrawable() instanceof GifDrawable);
        assertTrue(second.getDrawable() instanceof GifDrawable);
        // Once the download has finished, the URL's entry is dropped from pendingTasks.
        assertFalse(ImageLoader.getInstance().pendingTasks.containsKey(url));
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        File target = new File(activity.getCacheDir(), "none.gif");
        // downloadFile reports its outcome as a return value, -1 here, rather than through a
        // listener, which is null.
        assertEquals(-1, FileDownloader.downloadFile(GIF, target, null, new Handler()));
        // The background form reports the missing file through onFailure, with a text that
        // includes the HTTP status 404.
        FileDownloader.downloadInBackground("http://127.0.0.1:18765/files/none.gif", target, new OnDownLoadTaskListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long fileSize, long downSize) {
            }

            @Override
            public void onSuccess(File file) {
                events.add("downloaded");
            }

            @Override
            public void onFailure(String error) {
                events.add(error);
            }
        });
        TestSupport.waitFor(TestSupport.eventually(events, "连接失败；code = 404"));
    }

    @Test
    public void aMalformedBodyParsesToEmptyEntities() {
        InitRequest request = new InitRequest(activity);
        // A body that is not JSON gives an entity holding defaults, update false and an empty
        // link, rather than an exception.
        ActivateEntity activate = request.parseActivate("<html>");
        assertFalse(activate.isUpdate());
        assertEquals("", activate.getLink());
        // A truncated JSON body gives id 0 and an empty source in the same way.
        AdEntity ad = request.parseAd("{\"id\":");
        assertEquals(0, ad.getId());
        assertEquals("", ad.getSource());
    }
}
