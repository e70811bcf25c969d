// Stand-in for the log helper that the face/locker screens (iportal/iddfacelibrary) import under several names
// (com.util.log.Logger2/LogUtil, com.common.log.Logger2, com.log.util.Logger2, com.logging.util.Logger2/Logger,
// com.logging.core.Logger2, com.applog.util.Logger2); no file or registry holds it. One class: the callers
// are to import this one (LogUtil.log/Logger.log -> Logger2.log).
package com.util.log;

import android.util.Log;

/** Tagged log lines: log/debug at debug level, info/i at info, w at warning, e at error. */
public final class Logger2 {
    private Logger2() {
    }

    public static void log(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(String.valueOf(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(String.valueOf(tag), String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(String.valueOf(tag), String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(String.valueOf(tag), String.valueOf(message));
    }
}
