/*
 * Every overload ends in show(context, text, duration). That method shows the toast directly when
 * called on the main looper and otherwise posts it to a handler bound to that looper. showToast
 * and showMessage are plain aliases of the short toast.
 */
package com.zentaria.dallas_core.util.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of the chat module; they may be called from any thread and show on the main thread.
 * Warning and error toasts are the same plain toast.
 */
public final class ToastUtil {
    /**
     * Built once on the main looper, so posts from worker threads run on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps a posted toast from holding an Activity that may have
        // finished before it runs.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, duration).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, text, duration).show();
                }
            });
        }
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

}
