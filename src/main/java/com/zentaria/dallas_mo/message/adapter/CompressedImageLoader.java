/*
 * Runs on the UI thread when a message has only a remote compressed-image URL. Glide loads that
 * URL into the holder's image view while ImageMessageLoader downloads a local copy.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.bumptech.glide.Glide;

class CompressedImageLoader implements Runnable {
    final ImageMessageLoader imageLoader;

    CompressedImageLoader(ImageMessageLoader imageMessageLoader) {
        this.imageLoader = imageMessageLoader;
    }

    @Override
    public void run() {
        Glide.with(this.imageLoader.adapter.context).load(this.imageLoader.message.getPicCompress()).listener(new ImageLoadCallback(this)).apply(this.imageLoader.adapter.requestOptions).into(this.imageLoader.holder.contentImage);
    }
}
