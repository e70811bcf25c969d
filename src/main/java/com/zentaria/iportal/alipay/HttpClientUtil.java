/*
 * Both methods open an HttpURLConnection with 15-second timeouts and finish through readBody,
 * which accepts only HTTP 200, reads the whole body as UTF-8 and always disconnects. Any
 * exception, whether from building the URL, writing the request or reading the reply, is printed
 * and turned into null.
 */
package com.zentaria.iportal.alipay;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP for the Alipay flow (called off the main thread): GET the server's new order number,
 * and POST the order fields to be signed. Both return the response body, or null on failure (Alipay checks for null).
 */
public class HttpClientUtil {
    /**
     * In milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    public String getOutTradeNo(String url) {
        try {
            // No method is set, so this is a GET.
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            String body = readBody(conn);
            // Trimmed so that a trailing newline from the server is not part of the order number.
            return body == null ? null : body.trim();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String postRequest(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // Null params send an empty POST body.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Example: {"a": "x y", "b": null} encodes to "a=x+y&b=", with pairs in the
                    // map's iteration order.
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            // The body has to be written before readBody, because asking for the response code
            // sends the request.
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return readBody(conn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private String readBody(HttpURLConnection conn) throws Exception {
        try {
            // Any status other than 200 returns null without reading the error body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on the early return and on read failures too, releasing the connection in every
            // case.
            conn.disconnect();
        }
    }
}
