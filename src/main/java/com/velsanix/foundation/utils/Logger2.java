package com.velsanix.foundation.utils;

import android.util.Log;

/** Log of the navigation SDK: writes only when AppConstants.logLevel is above 0. */
public final class Logger2 {
    private static final String TAG = "EvvaVio";

    private Logger2() {
    }

    public static void e(String message) {
        if (AppConstants.logLevel > 0) {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void d(String message) {
        if (AppConstants.logLevel > 1) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
