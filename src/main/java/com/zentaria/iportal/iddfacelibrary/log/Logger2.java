package com.zentaria.iportal.iddfacelibrary.log;

import android.util.Log;

/**
 * The log helper of the merged library module (lockers, meeting, repair, face): every call writes a
 * tagged line to the Android log. log/debug are debug lines, info/i info, w warnings, e errors.
 */
public class Logger2 {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
