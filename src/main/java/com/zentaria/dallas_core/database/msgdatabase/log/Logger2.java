/*
 * Writes an error message and its throwable to the Android log under one fixed tag.
 */
package com.zentaria.dallas_core.database.msgdatabase.log;

import android.util.Log;

/**
 * Log of the chat database.
 */
public final class Logger2 {
    private static final String TAG = "ChatDB";

    private Logger2() {
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
