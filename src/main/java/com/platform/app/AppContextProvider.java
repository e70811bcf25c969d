package com.platform.app;

import android.content.Context;

/** Holds the application context for the navigation SDK's classes that have none of their own. */
public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    /** Keeps the application context of the given one, so an activity is not held. */
    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
