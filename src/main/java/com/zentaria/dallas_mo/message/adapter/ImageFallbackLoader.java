/*
 * Runs on the UI thread when the saved compressed file could not be decoded, loading the message's
 * compressed-image URL through Glide into the holder's image view instead.
 */
package com.zentaria.dallas_mo.message.adapter;

import com.bumptech.glide.Glide;

class ImageFallbackLoader implements Runnable {
    final ImageMessageLoader imageLoader;

    ImageFallbackLoader(ImageMessageLoader imageMessageLoader) {
        this.imageLoader = imageMessageLoader;
    }

    @Override
    public void run() {
        Glide.with(this.imageLoader.adapter.context).load(this.imageLoader.message.getPicCompress()).listener(new ImageFallbackCallback(this)).apply(this.imageLoader.adapter.requestOptions).into(this.imageLoader.holder.contentImage);
    }
}
