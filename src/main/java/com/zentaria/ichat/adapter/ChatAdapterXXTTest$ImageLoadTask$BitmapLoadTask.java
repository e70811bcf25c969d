/*
 * Runnable that shows an already decoded Bitmap in an image message row, then sets the row's
 * status and resend views from the message status. The bitmap is turned into PNG bytes and handed
 * to Glide with a DownloadStateListener that records the download outcome. Only status "3" gets a
 * ResendClickListener.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask implements Runnable {
    final Bitmap bitmap;

    final ChatAdapterXXTTest$ImageLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask(ChatAdapterXXTTest$ImageLoadTask imageLoadTask, Bitmap bitmap2) {
        this.outer = imageLoadTask;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the bytes.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] s = os.toByteArray();
        // A signature built from the current time gives each run a fresh cache key.
        Glide.with(this.outer.adapter.context).applyDefaultRequestOptions(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).u(s).a(new RequestOptions().placeholder(this.outer.isSelfPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor)).o(new ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$DownloadStateListener(this)).m(this.outer.holder.imageView);
        // Status views show (0) only for non-URL content with status "1" and are hidden (8,
        // View.GONE) otherwise; getMsgStatus() must not be null here.
        if (this.outer.adapter.isUrl(this.outer.message.getContent()) || !this.outer.message.getMsgStatus().equals("1")) {
            this.outer.holder.statusView.setVisibility(8);
            if (this.outer.holder.secondaryImageView != null) {
                this.outer.holder.secondaryImageView.setVisibility(8);
            }
        } else {
            this.outer.holder.statusView.setVisibility(0);
            if (this.outer.holder.secondaryImageView != null) {
                this.outer.holder.secondaryImageView.setVisibility(0);
            }
        }
        // Statuses "1", "2" and "4" hide the resend view and drop any listener left from a
        // recycled row. For a status other than these and "3", the resend view is left as it was.
        if (this.outer.message.getMsgStatus().equals("1") || this.outer.message.getMsgStatus().equals("2") || this.outer.message.getMsgStatus().equals("4")) {
            this.outer.holder.resendView.setVisibility(8);
            this.outer.holder.resendView.setOnClickListener(null);
        } else if (this.outer.message.getMsgStatus().equals("3")) {
            this.outer.holder.resendView.setVisibility(0);
            Glide.with(this.outer.adapter.context).load(com.zentaria.dallas_core.R.drawable.es_conversation_icon_failtosend).a(new RequestOptions().placeholder(!this.outer.isSelfPortrait ? R.drawable.bg_image_placeholder_hor : R.drawable.bg_image_placeholder)).m(this.outer.holder.resendView);
            this.outer.holder.resendView.setOnClickListener(new ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$ResendClickListener(this));
        }
    }
}
