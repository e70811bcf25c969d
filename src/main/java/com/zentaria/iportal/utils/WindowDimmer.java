/*
 * Changes the alpha of an activity's whole window through two equal entry points; dim only
 * forwards to setBackgroundAlpha.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims the screen behind a popup: the window's alpha (1.0 restores it).
 */
public class WindowDimmer {

    public static void dim(float alpha, Activity activity) {
        setBackgroundAlpha(alpha, activity);
    }

    public static void setBackgroundAlpha(float alpha, Activity activity) {
        if (activity == null) {
            return;
        }
        // The attributes are edited and then written back, since setAttributes is what applies
        // them; a null activity is ignored.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
