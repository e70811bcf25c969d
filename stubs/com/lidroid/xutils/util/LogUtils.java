// Stand-in for xUtils 2's LogUtils (com.lidroid.xutils.util), which no registry serves: android.util.Log with the caller as tag.
package com.lidroid.xutils.util;

import android.util.Log;

/**
 * The tag never starts with a custom prefix here, unlike xUtils 2, whose customTagPrefix can lead
 * it.
 */
public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    public static boolean allowW = true;

    private static String tag() {
        StackTraceElement e = new Throwable().getStackTrace()[2];
        String cls = e.getClassName();
        return cls.substring(cls.lastIndexOf('.') + 1) + "." + e.getMethodName() + "(L:" + e.getLineNumber() + ")";
    }

    public static void d(String content) { if (allowD) Log.d(tag(), content); }
    public static void e(String content) { if (allowE) Log.e(tag(), content); }
    public static void e(String content, Throwable tr) { if (allowE) Log.e(tag(), content, tr); }
    public static void i(String content) { if (allowI) Log.i(tag(), content); }
    public static void w(String content) { if (allowW) Log.w(tag(), content); }
}
