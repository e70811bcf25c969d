/*
 * Runnable posted to the UI thread once a receiver image download finishes, carrying the
 * downloaded bitmap or null. A bitmap is rotated by BitmapUtils.rotateIfNeeded against the
 * message's picture path, encoded to PNG and handed to Glide for the row's imageView. A
 * CompressBaseSaveTask is then started on a new thread. With null, the row falls back to the
 * adapter's position-dependent placeholder.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.iportalandroid.R;

import java.io.ByteArrayOutputStream;

class ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction$ShowTask implements Runnable {
    final Bitmap bitmap;

    final ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction outer;

    ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction$ShowTask(ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction action, Bitmap bitmap2) {
        this.outer = action;
        this.bitmap = bitmap2;
    }

    @Override
    public void run() {
        if (this.bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            BitmapUtils.rotateIfNeeded(this.bitmap, this.outer.outer.outer.message.getPicPath()).compress(Bitmap.CompressFormat.PNG, 100, os);
            byte[] s = os.toByteArray();
            // A time-based signature gives each display a new cache key, so a cached result is not
            // reused for these bytes.
            RequestOptions simpleOption = new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()));
            Glide.with(this.outer.outer.outer.adapter.context).applyDefaultRequestOptions(simpleOption).u(s).a(new RequestOptions().placeholder(this.outer.outer.outer.isSelfPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor)).m(this.outer.outer.outer.holder.imageView);
            new Thread(new ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask$DownloadedAction$ShowTask$CompressBaseSaveTask(this)).start();
            return;
        }
        // A null bitmap means every download attempt ended without a decodable image, or an
        // exception stopped them.
        ImageView imageView = this.outer.outer.outer.holder.imageView;
        ChatAdapterXXTTest$ReceiverImageClickListener listener = this.outer.outer.outer;
        boolean portrait = listener.isPortrait;
        ChatAdapterXXTTest chatAdapterXXTTest = listener.adapter;
        imageView.setImageResource(portrait ? chatAdapterXXTTest.getPlaceholderResource(chatAdapterXXTTest.position) : chatAdapterXXTTest.getPlaceholderResourceHor(chatAdapterXXTTest.position));
    }
}
