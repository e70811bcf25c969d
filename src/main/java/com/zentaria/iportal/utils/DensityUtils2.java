/*
 * Offers several names for the dp-to-px conversion, all forwarding to DensityUtils.dp2px. It also
 * converts sp to px and logs a px size as dp for debugging.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.util.Log;

/**
 * dp/sp to px conversion (same results as DensityUtils).
 */
public class DensityUtils2 {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the same number of sp can give
        // more pixels than the same number of dp.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }

    /** Logs a size in px together with its dp value. */
    public static void printSize(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 90 px at density 3 logs 30 dp.
        Log.d("DensityUtils2", "px = " + px + ", dp = " + (px / density));
    }
}
