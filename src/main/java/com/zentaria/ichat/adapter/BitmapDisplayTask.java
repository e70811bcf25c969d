/*
 * Shows a decoded bitmap in a message row's content image, then sets the row's sending and failure
 * indicators from the message status. An ImageLoadTask creates it with a bitmap and posts it to
 * the UI thread. Its fields give it the adapter, holder, message and fullPortrait flag. The image
 * load reports to FullImageLoadListener. A status of "3" installs a ResendClickListener, which
 * reaches the same message and holder back through this task.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class BitmapDisplayTask implements Runnable {
    final Bitmap bitmap;
    final ImageLoadTask imageLoadTask;

    BitmapDisplayTask(ImageLoadTask imageLoadTask, Bitmap bitmap) {
        this.imageLoadTask = imageLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100. The encoded bytes, not the
        // Bitmap itself, are what Glide loads.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // A signature made from the current time gives each load a new cache key, so Glide does
        // not reuse a result it cached for an earlier load.
        RequestOptions requestOptions = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));
        RequestOptions loadOptions = new RequestOptions()
                .placeholder((imageLoadTask.fullPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor));
        Glide.with(imageLoadTask.adapter.context)
                .applyDefaultRequestOptions(requestOptions)
                .load(bytes)
                .apply(loadOptions).listener(new FullImageLoadListener(BitmapDisplayTask.this))
                .into(imageLoadTask.holder.contentImage);
        // The sending view shows only when the status is "1" and isUrl rejects the content.
        // Otherwise it is hidden. sendingMask may be null, so it is checked before each use.
        if (imageLoadTask.adapter.isUrl(imageLoadTask.message.getContent()) || !imageLoadTask.message.getMsgStatus().equals("1")) {
            imageLoadTask.holder.sendingView.setVisibility(View.GONE);
            if (imageLoadTask.holder.sendingMask != null) {
                imageLoadTask.holder.sendingMask.setVisibility(View.GONE);
            }
        } else {
            imageLoadTask.holder.sendingView.setVisibility(View.VISIBLE);
            if (imageLoadTask.holder.sendingMask != null) {
                imageLoadTask.holder.sendingMask.setVisibility(View.VISIBLE);
            }
        }
        // Statuses "1", "2" and "4" hide the status icon and drop its click listener, so no
        // earlier resend handler stays on the view. Status "3" shows the fail icon with a resend
        // handler. Any other status leaves the icon as it was.
        if (imageLoadTask.message.getMsgStatus().equals("1") || imageLoadTask.message.getMsgStatus().equals("2") || imageLoadTask.message.getMsgStatus().equals("4")) {
            imageLoadTask.holder.statusIcon.setVisibility(View.GONE);
            imageLoadTask.holder.statusIcon.setOnClickListener(null);
        } else {
            if (imageLoadTask.message.getMsgStatus().equals("3")) {
                imageLoadTask.holder.statusIcon.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .placeholder((imageLoadTask.fullPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor));
                Glide.with(imageLoadTask.adapter.context)
                        .load(com.zentaria.dallas_core.R.drawable.es_conversation_icon_failtosend)
                        .apply(options).into(imageLoadTask.holder.statusIcon);
                imageLoadTask.holder.statusIcon.setOnClickListener(new ResendClickListener(BitmapDisplayTask.this));
            }
        }
    }
}
