/*
 * Runs on the UI thread with the bitmap decoded from the message's picture path. The bitmap is
 * rotated using the orientation read from that file, scaled by the adapter and converted to bytes
 * for Glide to load into the holder's image view. PathBitmapLoadCallback then recycles the source
 * bitmap.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.zentaria.dallas_core.util.ImageUtils;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.BitmapUtils;

class PathBitmapLoader implements Runnable {
    final ImageMessageLoader imageLoader;
    final Bitmap bitmap;

    PathBitmapLoader(ImageMessageLoader imageMessageLoader, Bitmap bitmap) {
        this.imageLoader = imageMessageLoader;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Glide.with(this.imageLoader.adapter.context).load(ImageUtils.bitmapToBytes(this.imageLoader.adapter.scaleBitmap(BitmapUtils.rotateIfNeeded(this.bitmap, this.imageLoader.message.getPicPath())))).listener(new PathBitmapLoadCallback(this)).apply(this.imageLoader.adapter.requestOptions).into(this.imageLoader.holder.contentImage);
    }
}
