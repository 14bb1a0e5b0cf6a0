/*
 * Sends a URL-encoded form by POST to the address in the manifest's CJM_AD_SERVER meta-data plus
 * path. The work runs in a PoolAsyncTask. doInBackground builds the form, posts it, and returns
 * the body or an error text. It also records the status in code, which onPostExecute reads to
 * choose onSuccess or onError. Only HTTP 200 counts as success; any other status or any exception
 * goes to onError.
 */
package com.zenrotra.cjmgamesdk.download;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrotra.cjmgamesdk.callback.OnHttpRequestListener;
import com.zenrotra.cjmgamesdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs a form to the ad server named by the manifest's CJM_AD_SERVER meta-data, off the main
 * thread; the listener is called back on the main thread.
 */
public class HttpRequest {

    private Context context;
    /**
     * Sent as the Content-Type header of every request from this instance.
     */
    private String contentType;

    public HttpRequest(Context context) {
        this.context = context;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void request(final RequestParams params, final String path, final OnHttpRequestListener listener) {
        new PoolAsyncTask() {
            // Written in doInBackground and read in onPostExecute to route the result.
            private int code;

            @Override
            protected Object doInBackground(Object[] objects) {
                try {
                    // Pairs are joined with & in params' iteration order. A null value becomes an
                    // empty value, and a space encodes as +, so {a: "x y"} becomes a=x+y.
                    StringBuilder form = new StringBuilder();
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (form.length() > 0) {
                                form.append('&');
                            }
                            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                        }
                    }
                    // Base and path are concatenated with no separator added, so one of them must
                    // carry the slash.
                    String base = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("CJM_AD_SERVER");
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                    // Connect and read each time out after 10 seconds.
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    code = connection.getResponseCode();
                    // Non-200 responses return "code = N" without reading the body, so onError
                    // receives that text.
                    if (code != HttpURLConnection.HTTP_OK) {
                        return "code = " + code;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    return body.toString("UTF-8");
                } catch (Exception e) {
                    // Any exception, such as a bad address, timeout or I/O failure, sets code to 0
                    // so the exception text goes to onError.
                    code = 0;
                    return "" + e;
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                // Every result is logged with its path and status before the listener is called.
                Logger.getInstance().log(path + " -> " + code + ", " + result);
                if (code == HttpURLConnection.HTTP_OK) {
                    // The status goes to the listener as text, "200".
                    listener.onSuccess(code + "", (String) result);
                } else {
                    listener.onError((String) result);
                }
            }
        }.runOnPool();
    }
}
