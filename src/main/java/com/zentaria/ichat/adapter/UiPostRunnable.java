/*
 * Runs on the thread that FileClickListener starts and posts a FileOpenRunnable to the UI thread
 * through the adapter's context, which the cast requires to be an Activity.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;

class UiPostRunnable implements Runnable {
    final FileClickListener listener;

    UiPostRunnable(FileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((Activity) listener.adapter.context).runOnUiThread(new FileOpenRunnable(this));
    }
}
