/*
 * Runs on the thread started by FileClickListener2 and posts a FileTypeCheckRunnable to the UI
 * thread; the adapter's context must be an Activity or the cast fails.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;

class FileOpenThreadTask implements Runnable {
    final FileClickListener2 clickListener;

    FileOpenThreadTask(FileClickListener2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        ((Activity) clickListener.adapter.context).runOnUiThread(new FileTypeCheckRunnable(FileOpenThreadTask.this));
    }
}
