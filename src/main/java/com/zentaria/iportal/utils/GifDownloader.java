package com.zentaria.iportal.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads a GIF (or any file) into memory, blocking; run it off the main thread.
 */
public class GifDownloader {

    private GifDownloader() {
    }

    /** The bytes of the URL's body, or null when the request fails. */
    public static byte[] download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = HttpClientUtil.open(url);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, n);
                }
                return bos.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
