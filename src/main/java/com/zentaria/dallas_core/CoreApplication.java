/*
 * Stores the application context in a static field from onCreate, so code without a Context can
 * fetch it through getAppContext.
 */
package com.zentaria.dallas_core;

import android.app.Application;
import android.content.Context;

public class CoreApplication extends Application {

    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

    }

}
