/*
 * Receives the bitmap emitted by ImageDownloadTask, which is null after failed attempts, and runs
 * a BitmapSaveTask with it on the UI thread. adapter.context must be an Activity for the cast to
 * hold.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import rx.functions.Action1;

class DownloadedBitmapCallback implements Action1<Bitmap> {

    final ImageDownloadTask imageDownloadTask;

    DownloadedBitmapCallback(ImageDownloadTask imageDownloadTask) {
        this.imageDownloadTask = imageDownloadTask;
    }

    @Override
    public void call(Bitmap bitmap) {
        ((Activity) imageDownloadTask.clickListener.adapter.context).runOnUiThread(new BitmapSaveTask(DownloadedBitmapCallback.this, bitmap));
    }
}
