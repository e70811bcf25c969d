/*
 * Runs on the UI thread to show a bitmap given by LoadImageTask. It encodes the bitmap as PNG,
 * then loads the bytes with a time-based signature and a placeholder chosen by isPortraitScaled,
 * and ScaledBitmapLoadListener reports the outcome.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class ScaledBitmapLoadTask implements Runnable {
    final Bitmap bitmap;
    final LoadImageTask loadTask;

    ScaledBitmapLoadTask(LoadImageTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG ignores the quality argument. The whole bitmap is written into the in-memory stream.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] data = stream.toByteArray();
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));

        RequestOptions opts = new RequestOptions().placeholder(loadTask.isPortraitScaled ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        Glide.with(loadTask.adapter.context).applyDefaultRequestOptions(options).load(data).apply(opts).listener(new ScaledBitmapLoadListener(this)).into(loadTask.holder.imageView);
    }
}
