/*
 * Posted by ChatImageLoadTask for a message with no usable path or stored compressed name: it
 * shows the compressed URL through Glide while the download runs on the other thread.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.bumptech.glide.Glide;

class PicCompressLoader implements Runnable {
    final ChatImageLoadTask task;

    PicCompressLoader(ChatImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Glide.with(task.adapter.context).load(task.message.getPicCompress())
                .listener(new PicCompressLoadListener(this))
                .apply(task.adapter.requestOptions)
                .into(task.holder.contentImage);
    }
}
