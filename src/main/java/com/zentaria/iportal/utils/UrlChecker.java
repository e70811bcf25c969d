/*
 * Tests whether an HTTPS URL answers a HEAD request with a 2xx or 3xx status, within two-second
 * connect and read timeouts.
 */
package com.zentaria.iportal.utils;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class UrlChecker {

    /**
     * 这个方法可以用来快速的判定一个URL是否可以正常联通
     * @param URLName
     * @return
     */

    public static boolean isUrlReachable(String URLName) {
        HttpsURLConnection con = null;
        try {
            // The cast succeeds only for https URLs; an http URL throws ClassCastException and
            // counts as unreachable, as do malformed URLs and network errors.
            con = (HttpsURLConnection) new URL(URLName).openConnection();
            con.setConnectTimeout(2000);
            con.setReadTimeout(2000);
            con.setRequestMethod("HEAD");
            int responseCode = con.getResponseCode();
            return (200 <= responseCode && responseCode <= 399);
        } catch (IOException | ClassCastException e) {
            return false;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
