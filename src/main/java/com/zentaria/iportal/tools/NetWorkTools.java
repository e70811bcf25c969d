package com.zentaria.iportal.tools;

import android.content.Context;

/**
 * Network check under the name older screens use (same as NetworkUtils).
 */
public class NetWorkTools {

    private NetWorkTools() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
