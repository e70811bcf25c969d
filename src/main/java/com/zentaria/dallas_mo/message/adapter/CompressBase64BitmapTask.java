/*
 * Runs on the UI thread to show a bitmap decoded from the stored compressed file, then sets the
 * row's loading and status views from the message status.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.zentaria.dallas_core.util.ImageUtils;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_mo.R;

class CompressBase64BitmapTask implements Runnable {
    final ChatImageLoadTask task;
    final Bitmap bitmap;

    CompressBase64BitmapTask(ChatImageLoadTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        // The bitmap is scaled and encoded to bytes, and Glide loads those bytes; the listener
        // recycles the bitmap once Glide's own resource is ready.
        Glide.with(task.adapter.context).load(ImageUtils.bitmapToBytes(task.adapter.scaleBitmap(bitmap)))
                .listener(new CompressBase64RecycleListener(this))
                .apply(task.adapter.requestOptions)
                .into(task.holder.contentImage);
        // The loading bar and cover show only for status "1" when the content is not a URL.
        // coverImage can be null, so it is checked each time.
        if ((!task.adapter.isUrl(task.message.getContent())) && task.message.getMsgStatus().equals("1")) {
            task.holder.loadingBar.setVisibility(View.VISIBLE);
            if (task.holder.coverImage != null)
                task.holder.coverImage.setVisibility(View.VISIBLE);
        } else {
            task.holder.loadingBar.setVisibility(View.GONE);
            if (task.holder.coverImage != null)
                task.holder.coverImage.setVisibility(View.GONE);
        }

        // Status "3" shows the fail-to-send icon and makes it clickable for resend. A status
        // outside "1", "2" and "3" leaves statusGif as it was, and getMsgStatus() must not return
        // null here.
        if (task.message.getMsgStatus().equals("1") || task.message.getMsgStatus().equals("2")) {
            task.holder.statusGif.setVisibility(View.GONE);
            task.holder.statusGif.setOnClickListener(null);
        } else if (task.message.getMsgStatus().equals("3")) {
            task.holder.statusGif.setVisibility(View.VISIBLE);
            Glide.with(task.adapter.context).load(R.drawable.es_conversation_icon_failtosend).into(task.holder.statusGif);
            task.holder.statusGif.setOnClickListener(new CompressBase64ResendListener(this));
        }
    }
}
