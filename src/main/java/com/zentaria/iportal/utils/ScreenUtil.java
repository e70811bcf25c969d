package com.zentaria.iportal.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size for the face check: configure(Activity) reads it from the activity's display
 * before the face presenter starts.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    private ScreenUtil() {
    }

    /** 初始化屏幕: stores the width, height and density of the activity's display. */
    public static void configure(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
