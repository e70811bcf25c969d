/*
 * Publishes an unread count for the app icon by broadcasting an intent that names this package and
 * its launcher activity. The activity class is looked up from the package's launch intent, and
 * when there is none, nothing is sent.
 */
package com.zentaria.iportal.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The unread count on the launcher icon, sent as the badge broadcast that launchers which
 * support badges listen to.
 */
public class BadgeUtils {

    private BadgeUtils() {
    }

    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        // Negative counts are clamped, so -3 is sent as 0.
        int badge = Math.max(count, 0);
        String launcherClass = getLauncherClassName(context);
        if (launcherClass == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badge);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClass);
        context.sendBroadcast(intent);
    }

    public static void setBadge(Context context, int count) {
        setBadgeCount(context, count);
    }

    /**
     * Returns null when the package has no launch intent or that intent has no component;
     * setBadgeCount treats that as "do not broadcast".
     */
    private static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        ComponentName component = intent.getComponent();
        return component == null ? null : component.getClassName();
    }
}
