/*
 * Thin static wrappers over android.util.Log at the debug, error, info, verbose and warn levels,
 * each guarded by the public enabled switch, which is checked at call time. The overload picks the
 * tag: a Class argument logs under its fully qualified name, a lone message logs under the fixed
 * TAG, and a String tag is passed straight through.
 */
package com.zentaria.dallas_core.util.log;

import android.content.Context;
import android.util.Log;

import com.zentaria.dallas_core.app.AppContextHolder;

/**
 * 日志帮助类
 */
public class LogUtils2 {

    private static final String TAG = "Dallas";

    /**
     * Read on every call rather than cached, so setting it to false at runtime silences all later
     * output from this class; it turns logging off at every level at once and does not filter by
     * level.
     */
    public static boolean enabled = true;// 日志开关
    private static Context appContext = AppContextHolder.getAppContext();

    public static void debug(Class<?> clazz, String message) {
        if (enabled) {
            // getName gives the fully qualified name, so a class Foo in package a.b logs under the
            // tag a.b.Foo.
            String tag = clazz.getName();
            Log.d(tag, message);
        }
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }	public static void debug(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);

        }
    }

    public static void error(Class<?> clazz, String message) {
        if (enabled) {
            String tag = clazz.getName();
            Log.e(tag, message);

        }
    }

    /**
     * Only the exception's message is appended, after a single space, without its type or stack
     * trace; a null message appears as the text null, and e itself must not be null.
     */
    public static void errorWithException(Class<?> clazz, String message, Exception e) {
        if (enabled) {
            String tag = clazz.getName();
            Log.e(tag, message + " " + e.getMessage());

        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);

        }
    }

    public static void info(Class<?> clazz, String message) {
        if (enabled) {
            String tag = clazz.getName();
            Log.i(tag, message);

        }
    }

    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);

        }
    }

    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);

        }
    }

    public static void verbose(Class<?> clazz, String message) {
        if (enabled) {
            String tag = clazz.getName();
            Log.v(tag, message);

        }
    }

    public static void verbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);

        }
    }

    public static void warn(Class<?> clazz, String message) {
        if (enabled) {
            String tag = clazz.getName();
            Log.w(tag, message);

        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w(TAG, message);

        }
    }

    /**
     * Has the same effect as verbose(String, String).
     */
    public static void verbose2(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);

        }
    }
}
