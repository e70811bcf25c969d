/*
 * Runs on the UI thread to show the locally stored picture. It passes the bitmap and the message's
 * picPath to BitmapUtils.rotateIfNeeded, encodes the returned bitmap as PNG and loads those bytes
 * into the holder's image view. RotatedBitmapLoadListener records the outcome.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class ExifBitmapLoadTask implements Runnable {
    final Bitmap bitmap;
    final LoadImageTask loadTask;

    ExifBitmapLoadTask(LoadImageTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Only the bitmap returned here is encoded below, not the one held in the field.
        Bitmap rotated = BitmapUtils.rotateIfNeeded(bitmap, loadTask.message.getPicPath());
        rotated.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] data = stream.toByteArray();
        RequestOptions options = new RequestOptions()
                .signature(new ObjectKey(System.currentTimeMillis()));

        // isPortraitRotated selects the portrait placeholder when true and the horizontal one
        // otherwise.
        RequestOptions opts = new RequestOptions().placeholder(loadTask.isPortraitRotated ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        Glide.with(loadTask.adapter.context).applyDefaultRequestOptions(options).load(data).apply(opts).listener(new RotatedBitmapLoadListener(this)).into(loadTask.holder.imageView);
    }
}
