/*
 * Runs on the UI thread with a bitmap decoded from the message's local picture path. The adapter
 * scales it and it is converted to bytes for Glide to load into the holder's image view.
 * DecodedBitmapLoadCallback then recycles the bitmap.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.zentaria.dallas_core.util.ImageUtils;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.lib.base.util.AppUtil;

class DecodedBitmapLoader implements Runnable {
    final ImageMessageLoader imageLoader;
    final Bitmap bitmap;

    DecodedBitmapLoader(ImageMessageLoader imageMessageLoader, Bitmap bitmap) {
        this.imageLoader = imageMessageLoader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Glide.with(this.imageLoader.adapter.context).load(ImageUtils.bitmapToBytes(this.imageLoader.adapter.scaleBitmap(this.bitmap))).listener(new DecodedBitmapLoadCallback(this)).apply(this.imageLoader.adapter.requestOptions).into(this.imageLoader.holder.contentImage);
    }
}
