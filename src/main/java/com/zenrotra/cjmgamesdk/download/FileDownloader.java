/*
 * Downloads a URL into a file over HttpURLConnection and reports start, progress, failure and
 * success to an OnDownLoadTaskListener. downloadInBackground creates a Handler on the caller's
 * thread and runs downloadFile on PoolAsyncTask's shared pool. downloadFile connects, requires
 * HTTP 200 and hands the open streams to copyStream, which writes the body and posts progress and
 * success through the handler. Most callbacks therefore arrive on the caller's thread, while
 * onStart and a copy failure are called directly on the pool thread.
 */
package com.zenrotra.cjmgamesdk.download;

import android.os.Handler;

import com.zenrotra.cjmgamesdk.callback.OnDownLoadTaskListener;
import com.zenrotra.cjmgamesdk.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class FileDownloader {

    /**
     * Returns -1 when the listener is null, the status is not 200, or connecting throws. Otherwise
     * it blocks until the copy ends and returns the expiration time in milliseconds, the same
     * value whether the copy then succeeds or fails.
     */
    public static long downloadFile(String urlAddress, File saveFile, OnDownLoadTaskListener listener, Handler handler) {
        if (listener == null)
            return -1;
        int code = 0;
        URL url = null;
        HttpURLConnection connection = null;
        long expiration = 0;
        int contentLength = 0;
        FileOutputStream out = null;
        BufferedInputStream in = null;
        try {
            url = new URL(urlAddress);
            // The output file is opened before connecting, so it is created or truncated even when
            // the request then fails.
            out = new FileOutputStream(saveFile);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(10 * 1000);
            code = connection.getResponseCode();

            if (HttpURLConnection.HTTP_OK != code) {
                Logger.getInstance().log("服务器连接失败，code = " + code);
                out.close();
                connection.disconnect();
                notifyFailure(listener, handler, "连接失败；code = " + code);
                return -1;
            }
            in = new BufferedInputStream(connection.getInputStream());
            expiration = connection.getExpiration();
            // getExpiration returns 0 when there is no Expires header, so that case and any past
            // time both become now plus 40 seconds. For example, at now = 1,000,000 ms the result
            // is 1,040,000.
            if (expiration < System.currentTimeMillis())
                expiration = System.currentTimeMillis() + 40 * 1000;
            // -1 when the length is unknown; it is passed to onLoading unchanged as the total.
            contentLength = connection.getContentLength();
        } catch (Exception e) {
            // Covers a malformed URL, a file that cannot be opened, a timeout (20 s to connect, 10
            // s per read) or an IOException before the body is read.
            Logger.getInstance().log("服务器连接异常，exception = " + e.getMessage());
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            if (connection != null) connection.disconnect();
            notifyFailure(listener, handler, e.getMessage());
            return -1;
        }
        // Reached only with both streams open; copyStream closes them.
        copyStream(out, in, saveFile, contentLength, listener, handler);
        return expiration;
    }

    private static void notifyProgress(final OnDownLoadTaskListener listener, Handler handler, final long total, final long totalCount) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoading(total, totalCount);
            }
        });
    }

    private static void notifyFailure(final OnDownLoadTaskListener listener, Handler handler, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(message);
            }
        });
    }

    private static void notifySuccess(final File file, final OnDownLoadTaskListener listener, Handler handler) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(file);
            }
        });
    }

    /**
     * Progress is posted once per buffer of up to 4 KB read. For example, a 1 MB body posts about
     * 256 updates. Both streams are closed here, whether the copy succeeds or fails.
     */
    private static void copyStream(OutputStream out, BufferedInputStream in, File file, long total, OnDownLoadTaskListener listener, Handler handler) {
        byte[] buffer = new byte[4 * 1024];
        BufferedOutputStream bufferedOut = new BufferedOutputStream(out);
        int len = 0;
        long totalCount = 0;
        try {
            while ((len = in.read(buffer)) != -1) {
                bufferedOut.write(buffer, 0, len);
                totalCount += len;
                notifyProgress(listener, handler, total, totalCount);
            }
            bufferedOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.getInstance().log("写入异常，exception = " + e.getMessage());
            // Called directly rather than posted, so this failure reaches the listener on the
            // downloading thread. The finally block still closes both streams, and no success is
            // posted.
            listener.onFailure(e.getMessage());
            return;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                bufferedOut.close();
            } catch (IOException ignored) {
            }
        }
        notifySuccess(file, listener, handler);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the caller needs one, for example the
     * main thread; posted callbacks run there.
     */
    public static void downloadInBackground(final String url, final File file, final OnDownLoadTaskListener listener) {
        final Handler handler = new Handler();
        new PoolAsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                // Runs on the pool thread, not through the handler.
                listener.onStart();
                downloadFile(url, file, listener, handler);
                return null;
            }
        }.runOnPool();
    }
}
