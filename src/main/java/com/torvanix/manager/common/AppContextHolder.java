/*
 * Holds process-wide SDK state in one instance: the application context, the app id and key, the
 * mediation server's base URL and a main-thread Handler. init must run before post or refreshPsid,
 * since post builds its URL from serverUrl. refreshPsid runs on ExecutorHolder's executor, calls
 * post for /v1/session and stores the answer in SessionStore. post itself is a blocking form POST
 * that returns the body as text.
 */
package com.torvanix.manager.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.torvanix.manager.util.DebugLog;
import com.torvanix.manager.util.thread.ExecutorHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's context, id and key, the main-thread handler, and the way to the mediation server
 * named by the manifest's TORVANIX_SERVER meta-data.
 */
public class AppContextHolder {

    private static final String TAG = "AppContextHolder";
    private static AppContextHolder instance = new AppContextHolder();

    private Context context;
    private String appId;
    private String appKey;
    private String serverUrl;
    /**
     * Created when the class loads, so the main-thread methods work even before init.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held for the life of the process.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
        handler = new Handler(Looper.getMainLooper());
        try {
            // metaData is null when the app declares none, and getString then throws. That error,
            // like a missing package, is caught and leaves serverUrl null.
            serverUrl = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("TORVANIX_SERVER");
        } catch (Exception e) {
            DebugLog.warn(TAG, "no TORVANIX_SERVER meta-data: " + e);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Always posted, so the task runs after the caller returns.
     */
    public void runOnMainThread(Runnable task) {
        handler.post(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void removeTask(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * Asks the mediation server for a new session id and status, off the main thread.
     */
    public static void refreshPsid(final Context context, final String appId, final String appKey) {
        ExecutorHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("app_id", appId);
                    params.put("app_key", appKey);
                    // This call blocks on the network, which is why the request runs on the
                    // executor. A failed or non-200 answer, or a body that is not JSON, lands in
                    // the catch and leaves the stored session unchanged.
                    JSONObject session = new JSONObject(post("/v1/session", params));
                    // Absent fields read as "", 0 and 0, so such a session expires at once. expire
                    // is a duration: 3600000 gives an expiry one hour from now.
                    SessionStore.getInstance(context).update(session.optString("psid"), session.optInt("status"),
                            session.optLong("expire"));
                    DebugLog.info(TAG, "session " + session);
                } catch (Exception e) {
                    DebugLog.warn(TAG, "session request failed: " + e);
                }
            }
        });
    }

    /**
     * POSTs the form to the mediation server and returns the body; any answer but 200 throws.
     * Blocking: call it off the main thread.
     */
    public static String post(String path, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Keys and values are URL-encoded as UTF-8, and a null value is sent empty. For
            // example, app_id "a b" gives "app_id=a+b", and a null app_key gives "app_key=",
            // joined in whatever order the map iterates.
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        // With no server URL from init, this becomes "null" plus the path, which has no protocol
        // and throws MalformedURLException.
        HttpURLConnection connection = (HttpURLConnection) new URL(instance.serverUrl + path).openConnection();
        // Ten seconds each to connect and to wait for data; a timeout reaches the caller as an
        // exception.
        connection.setConnectTimeout(10 * 1000);
        connection.setReadTimeout(10 * 1000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        int code = connection.getResponseCode();
        // Checked before reading, so every other code, including other 2xx codes, is treated as a
        // failure.
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException(path + ": code = " + code);
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Reads the body in 4096-byte chunks until end of stream, then decodes it all at once, so
        // a multi-byte character split across chunks stays intact.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
