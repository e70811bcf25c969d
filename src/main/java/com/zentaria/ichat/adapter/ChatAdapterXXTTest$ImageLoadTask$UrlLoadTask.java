/*
 * Runnable that hands the message's getPicCompress() value to Glide for the row's imageView. It
 * uses a placeholder chosen by isPortrait and a per-position adapter resource passed through z.
 * Its DownloadStateListener records the outcome as the message's download state.
 */
package com.zentaria.ichat.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.iportalandroid.R;

class ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask implements Runnable {
    final ChatAdapterXXTTest$ImageLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask(ChatAdapterXXTTest$ImageLoadTask imageLoadTask) {
        this.outer = imageLoadTask;
    }

    @Override
    public void run() {
        RequestOptions options = new RequestOptions().placeholder(this.outer.isPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
        // The adapter's position field, not a value held by this task, selects the resource.
        RequestOptions loadOptions = options.z(this.outer.isPortrait ? this.outer.adapter.getPlaceholderResource(this.outer.adapter.position) : this.outer.adapter.getPlaceholderResourceHor(this.outer.adapter.position));
        Glide.with(this.outer.adapter.context).load(this.outer.message.getPicCompress()).a(loadOptions).o(new ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask$DownloadStateListener(this)).m(this.outer.holder.imageView);
    }
}
