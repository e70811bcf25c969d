package com.zentaria.dallas_core.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.WeakHashMap;

/**
 * The loading dialog of a chat screen: one per activity; show opens it, dismiss closes it (a
 * screen calls dismiss when it is destroyed so no dialog outlives it).
 */
public final class DialogHelper {

    private static final WeakHashMap<Activity, ProgressDialog> DIALOGS = new WeakHashMap<>();

    private DialogHelper() {
    }

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(false);
            DIALOGS.put(activity, dialog);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        if (activity == null) {
            return;
        }
        ProgressDialog dialog = DIALOGS.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
