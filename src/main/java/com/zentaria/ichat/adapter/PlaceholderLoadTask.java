/*
 * Runs on the UI thread, posted by ImageLoadTask before a download, and loads the message's
 * compressed image URL straight into the content view through Glide. The placeholder shows while
 * the load runs, and the adapter's drawable for its placeholderType shows on error; the portrait
 * flag picks the orientation of each. A later Glide load into the same view replaces this request.
 */
package com.zentaria.ichat.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

/**
 * 加载网络压缩图，带占位图
 */
class PlaceholderLoadTask implements Runnable {

    final ImageLoadTask loadTask;

    PlaceholderLoadTask(ImageLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        RequestOptions options = new RequestOptions().placeholder((loadTask.portrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor))
                .error((loadTask.portrait ? loadTask.adapter.getPlaceholderRes(loadTask.adapter.placeholderType) : loadTask.adapter.getHorPlaceholderRes(loadTask.adapter.placeholderType)));
        // The listener receives this task, so it can reach the same loadTask.
        Glide.with(loadTask.adapter.context)
                .load(loadTask.message.getPicCompress())
                .apply(options).listener(new PlaceholderLoadListener(PlaceholderLoadTask.this)).into(loadTask.holder.contentImage);

    }
}
