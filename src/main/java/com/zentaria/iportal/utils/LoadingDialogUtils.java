/*
 * Keeps at most one loading dialog in a static field. showLoading first dismisses and clears the
 * previous one, then creates a new one through DialogUtils unless the activity is finishing; every
 * hide name ends in dismiss.
 */
package com.zentaria.iportal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * One shared loading dialog: show opens it (closing a previous one), dismiss closes it.
 */
public class LoadingDialogUtils {

    /**
     * Holds the dialog, and through it its activity, until dismiss clears it.
     */
    private static Dialog dialog;

    private LoadingDialogUtils() {
    }

    public static void show(Context context) {
        showLoading(context, false);
    }

    public static void showLoading(Context context) {
        showLoading(context, false);
    }

    public static void showLoading(Context context, boolean cancelable) {
        dismiss();
        // A finishing activity gets no new dialog, and the field stays null from the dismiss
        // above.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = DialogUtils.createLoadingDialog(context, "");
        dialog.setCancelable(cancelable);
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the window was already gone with its activity
            }
            dialog = null;
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }
}
