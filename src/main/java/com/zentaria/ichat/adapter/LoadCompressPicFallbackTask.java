/*
 * Runs on the UI thread when the cached thumbnail file could not be decoded. It loads the
 * message's picCompress URL into the holder's image view, and CompressPicFallbackListener records
 * the result.
 */
package com.zentaria.ichat.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

class LoadCompressPicFallbackTask implements Runnable {
    final LoadImageTask loadTask;

    LoadCompressPicFallbackTask(LoadImageTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        RequestOptions options = new RequestOptions()
                .placeholder(loadTask.isPortraitCompressed ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        // The size is the adapter's portrait or landscape size for screenWidth, chosen by
        // isPortraitCompressed. override(int) applies it to both width and height.
        int size = loadTask.isPortraitCompressed ? loadTask.adapter.getPortraitSize(loadTask.adapter.screenWidth)
                : loadTask.adapter.getLandscapeSize(loadTask.adapter.screenWidth);
        options = options.override(size);
        Glide.with(loadTask.adapter.context)
                .load(loadTask.message.getPicCompress())
                .apply(options)
                .listener(new CompressPicFallbackListener(this))
                .into(loadTask.holder.imageView);
    }
}
