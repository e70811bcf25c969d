/*
 * Sends blocking HTTP requests and turns 2xx replies into UTF-8 text, saves a URL's body to a
 * file, or decodes it as an image on a shared worker pool. Every request starts in open, which
 * sets both timeouts; the text calls end in readBody, and both POST forms go through post, which
 * writes the body before reading the reply. Failures are printed and returned as null or false,
 * not thrown.
 */
package com.zentaria.iportal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Blocking HTTP calls of the URL-table requests (JsonAccount, ResponseParser): run them off the
 * main thread. Each call returns the reply body as text, or null when the request fails or the
 * status is not 2xx.
 */
public class HttpClientUtil {

    /**
     * Applied to both connect and read in open, so a request can wait up to 20 s to connect and
     * then up to 20 s on each blocking read.
     */
    private static final int TIMEOUT_MS = 20000;
    /**
     * Static, so every instance shares it; a cached pool reuses idle threads and starts a new one
     * when all are busy, so concurrent show calls never queue behind each other.
     */
    private static final ExecutorService IMAGE_EXECUTOR = Executors.newCachedThreadPool();

    public String getRequest(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Form POST of the parameters (URL-encoded UTF-8). */
    public String postRequest(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // URLEncoder.encode with a charset name declares UnsupportedEncodingException, an
            // IOException; if it is thrown, the loop stops and whatever was built so far is still
            // posted.
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        // Pairs are joined as k1=v1&k2=v2; for example {q: "a b"} gives q=a+b, and
                        // a null value gives q= with nothing after it.
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return post(url, sb.toString(), "application/x-www-form-urlencoded;charset=UTF-8");
    }

    /** POST of a JSON text body. */
    public String postRequest2(String url, String body) {
        return post(url, body, "application/json;charset=UTF-8");
    }

    public String applyRunnerPostRequest(String url, String json) {
        return postRequest2(url, json);
    }

    /** Downloads the URL into the file; true when the whole body was written. */
    public boolean downloadFile(String url, String filePath) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            // Integer division maps 200–299 to 2, so 204 passes while 304 (3) or 404 (4) returns
            // false before any file is touched.
            if (conn.getResponseCode() / 100 != 2) {
                return false;
            }
            File file = new File(filePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            // Reached only after read returns -1. An IOException midway returns false and leaves
            // the bytes already written in the file.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Loads the image of the URL on a worker thread and waits for it; null when it fails. */
    public Bitmap show(final String url) throws InterruptedException, ExecutionException {
        // The worker opens the connection and decodes; get() blocks the caller until it finishes.
        // Any exception thrown inside call reaches the caller wrapped in ExecutionException.
        return IMAGE_EXECUTOR.submit(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                HttpURLConnection conn = open(url);
                try {
                    if (conn.getResponseCode() / 100 != 2) {
                        return null;
                    }
                    InputStream in = conn.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
        }).get();
    }

    private String post(String url, String body, String contentType) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("POST");
            // setDoOutput and the Content-Type header have to be set before getOutputStream,
            // because the request headers are sent once output starts.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream out = conn.getOutputStream();
            try {
                // A null body is sent as an empty one, encoded as UTF-8 to match the charset named
                // in Content-Type.
                out.write((body == null ? "" : body).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return readBody(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    static String readBody(HttpURLConnection conn) throws IOException {
        if (conn.getResponseCode() / 100 != 2) {
            return null;
        }
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            // The bytes are collected first and decoded once, so a multi-byte UTF-8 character
            // split across two 4096-byte reads stays intact.
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
