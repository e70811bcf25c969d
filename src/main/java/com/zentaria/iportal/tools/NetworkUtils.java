/*
 * Answers whether an active network is connected, using the ConnectivityManager of the application
 * context. Every other public method forwards to that check, and the last two return its negation.
 */
package com.zentaria.iportal.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as offline
        // instead of failing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * The isFirst/isLocalCache flag of the home loaders: true (show the cached data) while there
     * is no network.
     */
    public static boolean getNetworkType(Context context) {
        // Inverted: offline gives true, online gives false.
        return !isNetworkAvailable(context);
    }

    /**
     * Same inverted value as getNetworkType.
     */
    public static boolean getRequestParam(Context context) {
        return getNetworkType(context);
    }
}
