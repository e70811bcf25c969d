// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics, old 5.x/6.x API), which no registry
// serves in this form. Nothing is sent anywhere: settings are kept and events only go to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean sDebugMode;
    private static boolean sActivityDurationTrack = true;
    private static boolean sAutoLocation;
    private static long sSessionContinueMillis = 30000L;

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void openActivityDurationTrack(boolean track) {
        sActivityDurationTrack = track;
    }

    public static void setAutoLocation(boolean autoLocation) {
        sAutoLocation = autoLocation;
    }

    public static void setSessionContinueMillis(long millis) {
        sSessionContinueMillis = millis;
    }

    /**
     * Does nothing here; in the Umeng SDK this fetches the online parameters from the server.
     */
    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
        log("onResume " + name(context));
    }

    public static void onPause(Context context) {
        log("onPause " + name(context));
    }

    public static void onPageStart(String page) {
        log("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    public static void onKillProcess(Context context) {
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    /**
     * Events only reach logcat, and only in debug mode; the Umeng SDK records and uploads them.
     */
    private static void log(String msg) {
        if (sDebugMode) {
            Log.d(TAG, msg);
        }
    }
}
