package com.zentaria.dallas_core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zentaria.dallas_core.app.AppContextHolder;

/**
 * Whether the device has a connected network now (checked before translating a message).
 */
public final class PingTask {

    private PingTask() {
    }

    public static boolean checkNetworkReachable() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
