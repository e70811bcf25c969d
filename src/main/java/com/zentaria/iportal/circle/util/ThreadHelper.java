/*
 * Runs a task on a new unpooled thread or posts it to a Handler. The no-argument Handler binds to
 * the Looper of whichever thread first loads this class, so that must be the main thread.
 */
package com.zentaria.iportal.circle.util;

import android.os.Handler;

public class ThreadHelper {

    private static Handler mainHandler = new Handler();

    public static void runInBackground(Runnable runnable) {
        new Thread(runnable).start();
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
