/*
 * Posted by ChatImageLoadTask when a stored compressed file can't be decoded: it loads the
 * compressed URL straight into contentImage while the background thread downloads and records the
 * file.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.bumptech.glide.Glide;

class PicCompressFallbackLoader implements Runnable {
    final ChatImageLoadTask task;

    PicCompressFallbackLoader(ChatImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.with(task.adapter.context).load(task.message.getPicCompress())
                .listener(new PicCompressFallbackListener(this))
                .apply(task.adapter.requestOptions)
                .into(task.holder.contentImage);
    }
}
