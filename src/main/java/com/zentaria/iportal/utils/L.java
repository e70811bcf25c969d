/*
 * Forwards one-letter static log calls to the matching AppLog methods: d to debug, i to info and e
 * to error, with tag and class overloads.
 */
package com.zentaria.iportal.utils;

/**
 * Short log calls; they go through AppLog, so nothing is logged unless AppLog.enabled is set.
 */
public class L {

    private L() {
    }

    public static void d(String msg) {
        AppLog.debug(msg);
    }

    public static void d(String tag, String msg) {
        AppLog.debugWithTag(tag, msg);
    }

    public static void i(String msg) {
        AppLog.info(msg);
    }

    public static void i(String tag, String msg) {
        AppLog.infoWithTag(tag, msg);
    }

    public static void e(String msg) {
        AppLog.error(msg);
    }

    public static void e(String tag, String msg) {
        AppLog.errorWithTag(tag, msg);
    }

    /**
     * The Class overloads pass the class itself to AppLog's tagged methods, not its name.
     */
    public static void d(Class<?> src, String msg) {
        AppLog.debugTagged(src, msg);
    }

    public static void e(Class<?> src, String msg) {
        AppLog.errorTagged(src, msg);
    }

}
