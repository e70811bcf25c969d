package com.zentaria.iportal.view.FloatingView.utils;

import android.content.Context;

/** Screen sizes in pixels for placing the floating player's control panel. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
