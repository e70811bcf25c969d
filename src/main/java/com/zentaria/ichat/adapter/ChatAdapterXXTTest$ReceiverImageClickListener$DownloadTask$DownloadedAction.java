/*
 * Receives the downloaded bitmap, which may be null, and posts a ShowTask to the Activity's UI
 * thread; adapter.context must be an Activity, or the cast fails.
 */
package com.zentaria.ichat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;

import rx.functions.Action1;

class ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction implements Action1<Bitmap> {
    final ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask outer;

    ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction(ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask task) {
        this.outer = task;
    }

    @Override
    public void call(Bitmap bitmap) {
        ((Activity) this.outer.outer.adapter.context).runOnUiThread(new ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction$ShowTask(this, bitmap));
    }
}
