/*
 * Builds a loading dialog in code, with a spinner over a message on a dark panel, and shows it at
 * once. The caller keeps the returned Dialog and passes it to closeDialog or one of its aliases.
 * Every showing method forwards to createLoadingDialog and every closing one to closeDialog.
 */
package com.zentaria.iportal.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small loading dialog (spinner with a message) that the caller keeps and closes again.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /** Builds and shows a non-cancelable loading dialog with the message. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // The context must be able to host a window, such as an Activity, because the dialog is
        // shown before this returns.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#CC000000"));
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // Not cancelable: the back key and outside taps do not close it, so every path that shows
        // it must also close it.
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (dialog.getWindow() != null) {
            // Makes the window itself transparent, so only the padded dark layout shows instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    public static Dialog showLoading(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showWaitDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showDialog(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static void closeDialog(Dialog dialog) {
        // A null dialog, or one already dismissed, is ignored, so closing twice is harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismiss(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissLoading(Dialog dialog) {
        closeDialog(dialog);
    }

    public static void dismissWaitDialog(Dialog dialog) {
        closeDialog(dialog);
    }
}
