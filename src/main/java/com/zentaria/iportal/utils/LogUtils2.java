package com.zentaria.iportal.utils;

import android.util.Log;

/**
 * The log calls of AppLog under the names some screens use, plus the tag+message forms. Like
 * AppLog, nothing is logged unless AppLog.enabled is set.
 */
public class LogUtils2 extends AppLog {

    public static void logError(String tag, String msg) {
        errorWithTag(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        debugWithTag(tag, msg);
    }

    public static void logMessage(String msg) {
        debug(msg);
    }

    public static void errorForClass(Class<?> src, String msg) {
        errorTagged(src, msg);
    }

    public static void logForClass(Class<?> src, String msg) {
        debugTagged(src, msg);
    }

    public static void errorWithException(Class<?> src, String msg, Throwable e) {
        if (!enabled) {
            return;
        }
        Log.e(src.getName(), msg + (e == null ? "" : e.getMessage()));
    }
}
