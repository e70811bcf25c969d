/*
 * Converts dp to pixels using the display density, and reads the screen and status bar sizes.
 * setDialogWidth combines these to size an activity or dialog window no wider than the screen.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * dp/px conversion and screen sizes.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
        // density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name, and returns 0 when the
        // system does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A width of the given dp, but never wider than the screen. */
    public static int adaptWidth(Context context, float dp) {
        // Example: 400dp at density 3 is 1200 px, so on a screen 1080 px wide the width is capped
        // at 1080.
        return Math.min(dp2px(context, dp), getScreenWidth(context));
    }

    /** Sets the activity's window (a dialog-style activity) to adaptWidth(dp). */
    public static void setDialogWidth(Activity activity, float dp) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = adaptWidth(activity, dp);
        window.setAttributes(lp);
    }

    public static void setDialogWidth(Dialog dialog, float dp) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = adaptWidth(dialog.getContext(), dp);
        window.setAttributes(lp);
    }
}
