/*
 * Blocking HTTP GET with 15-second timeouts that returns the body as UTF-8 text, plus an
 * asynchronous form that runs it on a new thread and reports through an Android Handler message.
 * send is shared with MapDataManager, so every reply of both classes carries its text under the
 * data key "result".
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP GET of the navigation SDK. */
public final class HttpHelper {
    private static final int TIMEOUT_MS = 15000;

    private HttpHelper() {
    }

    /** Blocking GET; the body as UTF-8 text. A status other than 2xx throws. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are set, so a server that never connects or stops sending ends in an
        // IOException after 15 s instead of hanging the thread.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            int code = conn.getResponseCode();
            // A non-2xx status throws before the body is read, so callers never get an error
            // page's text as a result.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return new String(readAll(conn.getInputStream()), "UTF-8");
        } finally {
            // Runs on every path, including the thrown status error, so the connection is released
            // whatever happens.
            conn.disconnect();
        }
    }

    /**
     * Reads the stream to its end and closes it even when a read fails; used for both HTTP bodies
     * and local files.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * GETs on a worker thread and sends the handler an AppConstants.MSG_HTTP_RESULT message whose
     * data "result" is the body, or "error" when the request failed.
     */
    public static void requestAsync(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = get(url);
                } catch (Exception e) {
                    result = "error";
                }
                // The message is sent on success and on failure alike, so the handler hears back
                // once for each request.
                send(handler, AppConstants.MSG_HTTP_RESULT, result);
            }
        }).start();
    }

    /**
     * A null handler drops the result quietly, so fire-and-forget callers may pass null.
     */
    static void send(Handler handler, int what, String result) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        Bundle data = new Bundle();
        data.putString("result", result);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
