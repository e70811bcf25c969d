package com.zentaria.iportal.circle.util;

import android.content.Context;

/**
 * Circle helpers of the home tab: a pull-down on the home page while the circle has not loaded logs in to the circle
 * IM again (CircleImManager), which loads it.
 */
public class CircleUtils {

    public static void refreshCircle(Context context) {
        CircleImManager.loginIm(context);
    }
}
