/*
 * Runs on the UI thread for a message that has no local picture and no cached thumbnail. It loads
 * the picCompress URL into the holder's image view while LoadImageTask downloads the same URL for
 * caching.
 */
package com.zentaria.ichat.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

class LoadCompressPicTask implements Runnable {
    final LoadImageTask loadTask;

    LoadCompressPicTask(LoadImageTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        // Both the placeholder and the override size follow the plain isPortrait flag, not one of
        // the other orientation flags on LoadImageTask.
        RequestOptions options = new RequestOptions()
                .placeholder(loadTask.isPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        int size = loadTask.isPortrait ? loadTask.adapter.getPortraitSize(loadTask.adapter.screenWidth)
                : loadTask.adapter.getLandscapeSize(loadTask.adapter.screenWidth);
        options = options.override(size);
        Glide.with(loadTask.adapter.context)
                .load(loadTask.message.getPicCompress())
                .apply(options)
                .listener(new CompressPicLoadListener(this))
                .into(loadTask.holder.imageView);
    }
}
