/*
 * Keeps HTTP cookies in SharedPreferences, keyed by host:port and path, and copies them to and
 * from the WebView CookieManager. One key, "cookies" plus host:port plus path, holds a "k=v;"
 * string; another, "CookiePathList" plus host:port, holds every path saved for that host, each
 * followed by ";". Both saveCookies overloads find the path, merge the new cookies with the stored
 * ones through updateCookies, write the result and register the path through updatePathList.
 * getLocalCookies uses the path list to choose which stored path to read. synCookies pushes stored
 * cookies into the CookieManager, then reads back what the CookieManager holds for the URL and
 * saves it.
 */
package com.icbc.ifop.idcard.ocr.component.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class ICBCUtil {


    /**
     * Picks which stored path to read. If the list has "/" but not the exact path, "/" is used; if
     * it has the exact path, that path is used; if some listed path is a substring of the request
     * path, the request path is still used; otherwise "" is returned. Example: list "/;/app;" and
     * path "/app/x" read the "/" entry.
     */
    public static String getLocalCookies(Context context, String u) {
        try {
            URI uri = new URI(u);
            // getPort() is -1 when the URL has no port, giving a host key such as "host:-1"; save
            // and read build the key the same way, so they still match.
            String hostaddr = uri.getHost() + ":" + uri.getPort();
            String path = uri.getPath();
            String key = "CookiePathList" + hostaddr;

            String pathslist = readSharedPreferences(context, key);
            if (pathslist != null && (";" + pathslist).contains(";/;") && !(";" + pathslist).contains(";" + path + ";")) {
                path = "/";
            } else if (pathslist != null && pathslist.contains(path + ";")) {

            } else if (pathslist != null && pathslist.trim().length() > 0) {
                boolean helppath = false;
                for (String kye : pathslist.split(";")) {
                    if (path.contains(kye)) {
                        helppath = true;
                        break;
                    }
                }
                if (helppath) {

                } else {
                    return "";
                }
            } else {
                return "";
            }

            // Returns "" when nothing is stored under the chosen path.
            return readSharedPreferences(context, "cookies" + hostaddr + path);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns "" for a missing key or any exception, so callers get "" rather than null.
     */
    private static String readSharedPreferences(Context context, String name, String key) {
        String strValue = "";
        try {
            SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            strValue = settings.getString(key, "");
        } catch (Exception e) {

        }
        return strValue;
    }

    public static boolean readSharedPreferencesBoolean(Context context, String key) {
        boolean result = false;
        try {
            SharedPreferences settings = context.getSharedPreferences("icbcmobilebankdata", Context.MODE_PRIVATE);
            result = settings.getBoolean(key, false);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Stores the name=value part of every Set-Cookie header; if several headers carry a Path
     * attribute, the last one wins. Example: "a=1; Path=/app" and "b=2" store "a=1;b=2;" under
     * "/app".
     */
    public static void saveCookies(Context context, HttpResponse response, String u) {
        Header[] headers = response.getHeaders("Set-Cookie");
        if (Arrays.toString(headers) == null) {
            return;
        }

        String cookies = "";
        String path = "";
        for (int i = 0; i < headers.length; i++) {
            String header = headers[i].getValue();
            cookies = cookies + header.split(";")[0] + ";";
            String[] kvs = header.split(";");
            for (int j = 0; j < kvs.length; j++) {
                String k = kvs[j];
                String[] rs = k.split("=");
                String key = rs[0];
                String value = "";
                if (rs.length > 1) {
                    value = rs[1].trim();
                }
                if (key.trim().equalsIgnoreCase("path")) {
                    path = value;
                }
            }
        }
        // No Set-Cookie headers leave cookies empty, so nothing is written.
        if (cookies.trim().length() == 0) {
            return;
        }

        try {
            URI uri = new URI(u);
            String hostaddr = uri.getHost() + ":" + uri.getPort();
            // Without a Path attribute, the cookies are stored under the request URL's path.
            if (path.length() == 0) {
                path = uri.getPath();
            }
            String oldCookies = readSharedPreferences(context, "cookies" + hostaddr + path);
            String newCookies = updateCookies(oldCookies, cookies);
            writeSharedPreferences(context, "cookies" + hostaddr + path, newCookies);

            updatePathList(context, hostaddr, path);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static void synCookies(Context context, String u) {
        // URLUtil.isNetworkUrl accepts only http and https URLs; anything else is skipped.
        if (URLUtil.isNetworkUrl(u)) {
        } else {
            return;
        }

        // CookieSyncManager needs createInstance before getInstance is used below.
        CookieSyncManager.createInstance(context);
        android.webkit.CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String cookiesstr = getLocalCookies(context, u);
        if (cookiesstr.split(";").length > 0) {
            String[] rs = cookiesstr.split(";");
            for (String r : rs) {
                cookieManager.setCookie(u, r);
            }
        }

        // Reads back everything the CookieManager now holds for the URL and stores it; since that
        // string has no path pair, it lands under the URL's path.
        String cookiess = cookieManager.getCookie(u);
        saveCookies(context, cookiess, u);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Merges by cookie name: entries in cookies overwrite stored ones with the same name, and
     * other stored names are kept. Example: "a=1;b=2;" merged with "b=3;c=4;" gives a=1, b=3, c=4,
     * in HashMap iteration order rather than input order.
     */
    private static String updateCookies(String originCookies, String cookies) {
        if (originCookies == null ||
                (originCookies != null && originCookies.trim().length() == 0)) {
            return cookies;
        }

        HashMap<String, String> kvMap = new HashMap<String, String>();
        String[] kvs = originCookies.split(";");
        for (int i = 0; i < kvs.length; i++) {
            try {
                String kv = kvs[i];
                // The limit of 2 keeps any "=" inside a value as part of the value.
                String[] rs = kv.split("=", 2);
                String key = rs[0].trim();
                String value = "";
                if (rs.length > 1) {
                    value = rs[1].trim();
                }
                kvMap.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        String[] kvs2 = cookies.split(";");
        for (int i = 0; i < kvs2.length; i++) {
            try {
                String kv2 = kvs2[i];
                String[] rs2 = kv2.split("=", 2);
                String key2 = rs2[0].trim();
                String value2 = "";
                if (rs2.length > 1) {
                    value2 = rs2[1].trim();
                }
                if (kvMap.containsKey(key2)) {
                    String value = kvMap.get(key2);
                    if (!value.equals(value2)) {
                        kvMap.put(key2, value2);
                    }
                } else {
                    kvMap.put(key2, value2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> set = kvMap.entrySet();
        Iterator<Map.Entry<String, String>> i = set.iterator();
        while (i.hasNext()) {
            Map.Entry<String, String> me = i.next();
            String key = me.getKey().toString();
            String value = me.getValue().toString();
            sb.append(key).append("=").append(value).append(";");
        }
        return sb.toString();
    }

    public static String readSharedPreferences(Context context, String key) {
        return readSharedPreferences(context, "icbcmobilebankdata", key);
    }

    /**
     * Appends path plus ";" to the host's path list when it is not already there. Example: an
     * empty list and "/app" store "/app;".
     */
    private static void updatePathList(Context context, String hostaddr, String path) {
        String key = "CookiePathList" + hostaddr;
        String oldvalue = readSharedPreferences(context, key);
        if (oldvalue == null ||
                (oldvalue != null && !oldvalue.contains(path + ";"))) {
            oldvalue = oldvalue + path + ";";
            writeSharedPreferences(context, key, oldvalue);
        }
    }

    public static void writeSharedPreferences(Context context, String name, String key, String strValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(key, strValue);
            // commit writes synchronously; any exception is swallowed and the value is not saved.
            editor.commit();
        } catch (Exception e) {

        }
    }

    public static void writeSharedPreferences(Context context, String key, boolean blValue) {
        try {
            SharedPreferences settings = context.getSharedPreferences("icbcmobilebankdata", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(key, blValue);
            editor.commit();
        } catch (Exception e) {

        }
    }

    public static void writeSharedPreferences(Context context, String key, String strValue) {
        try {
            writeSharedPreferences(context, "icbcmobilebankdata", key, strValue);
        } catch (Exception e) {

        }
    }

    /**
     * Takes a "k=v; k=v" string such as the CookieManager returns, and uses any "path" pair in it
     * as the storage path.
     */
    public static void saveCookies(Context context, String cookies, String u) {
        if (cookies == null || u == null) {
            return;
        }

        String path = "";
        for (String k : cookies.split(";")) {
            String[] rs = k.split("=");
            String key = rs[0];
            String value = "";
            if (rs.length > 1) {
                value = rs[1].trim();
            }
            if (key.trim().equalsIgnoreCase("path")) {
                path = value;
            }
        }
        // Checked after the loop, so an empty or blank string writes nothing.
        if (cookies.trim().length() == 0) {
            return;
        }
        try {
            URI uri = new URI(u);
            String hostaddr = uri.getHost() + ":" + uri.getPort();
            if (path.length() == 0) {
                path = uri.getPath();
            }

            String oldCookies = readSharedPreferences(context, "cookies" + hostaddr + path);
            String newCookies = updateCookies(oldCookies, cookies);
            writeSharedPreferences(context, "cookies" + hostaddr + path, newCookies);

            updatePathList(context, hostaddr, path);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
