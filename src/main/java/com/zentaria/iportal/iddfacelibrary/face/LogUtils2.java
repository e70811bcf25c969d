package com.zentaria.iportal.iddfacelibrary.face;

import android.text.Html;
import android.util.Log;

/**
 * DEBUG is a compile-time constant, so setting it false drops every log call body.
 */
public final class LogUtils2 {
    private static final boolean DEBUG = true; // 设置是否打印log

    public static void logVerbose(String TAG, String msg) {
        if (DEBUG) {
            // Html.fromHtml runs twice: the first pass decodes entities such as &lt;, and the
            // second strips the tags that decoding exposed. Newlines are removed so each message
            // stays on one line.
            Log.v(TAG, "" + Html.fromHtml(Html.fromHtml(msg).toString()).toString().replace("\n", ""));
        }
    }

    public static void logError(String TAG, String msg) {
        if (DEBUG) {
            Log.e(TAG, "" + Html.fromHtml(Html.fromHtml(msg).toString()).toString().replace("\n", ""));
        }
    }

    public static void logDebug(String TAG, String msg) {
        if (DEBUG) {
            Log.d(TAG, "" + Html.fromHtml(Html.fromHtml(msg).toString()).toString().replace("\n", ""));
        }
    }

    public static void logInfo(String TAG, String msg) {
        if (DEBUG) {
            Log.i(TAG, "" + Html.fromHtml(Html.fromHtml(msg).toString()).toString().replace("\n", ""));
        }
    }

    public static void logWarn(String TAG, String msg) {
        if (DEBUG) {
            Log.w(TAG, "" + Html.fromHtml(Html.fromHtml(msg).toString()).toString().replace("\n", ""));
        }
    }
}
