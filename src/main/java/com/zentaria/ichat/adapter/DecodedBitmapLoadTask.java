/*
 * Runs on the UI thread to show a bitmap decoded from the cached thumbnail file. It re-encodes the
 * bitmap as PNG bytes and hands them to Glide with a placeholder chosen by isPortraitDecoded,
 * while DecodedBitmapLoadListener records the outcome.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class DecodedBitmapLoadTask implements Runnable {
    final Bitmap bitmap;
    final LoadImageTask loadTask;

    DecodedBitmapLoadTask(LoadImageTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The resulting byte array is
        // what Glide loads.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] data = stream.toByteArray();
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));

        RequestOptions opts = new RequestOptions().placeholder(loadTask.isPortraitDecoded ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        Glide.with(loadTask.adapter.context).applyDefaultRequestOptions(options).load(data).apply(opts).listener(new DecodedBitmapLoadListener(this)).into(loadTask.holder.imageView);
    }
}
