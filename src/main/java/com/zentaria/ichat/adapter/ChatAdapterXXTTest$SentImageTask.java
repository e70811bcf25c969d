/*
 * Runnable that shows a sent image in its row and wires the row's listeners. The bitmap passes
 * through adapter.prepareBitmap, is encoded to PNG and is loaded by Glide with a time-based
 * signature and a LoadListener that stops the adapter's loader. The image view then gets a preview
 * click listener, a touch listener and a long-click menu listener.
 */
package com.zentaria.ichat.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;

import java.io.ByteArrayOutputStream;

class ChatAdapterXXTTest$SentImageTask implements Runnable {
    final ChatAdapterXXTTest adapter;

    final Bitmap bitmap;

    final ChatAdapterXXTTest.ChatViewImageMeHolder holder;

    final ChatMessage message;

    final int position;

    final ViewHolder viewHolder;

    ChatAdapterXXTTest$SentImageTask(ChatAdapterXXTTest chatAdapterXXTTest, Bitmap bitmap2, ChatAdapterXXTTest.ChatViewImageMeHolder chatViewImageMeHolder, ViewHolder viewHolder2, ChatMessage chatMessage, int i) {
        this.adapter = chatAdapterXXTTest;
        this.bitmap = bitmap2;
        this.holder = chatViewImageMeHolder;
        this.viewHolder = viewHolder2;
        this.message = chatMessage;
        this.position = i;
    }

    @Override
    public void run() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        this.adapter.prepareBitmap(this.bitmap).compress(Bitmap.CompressFormat.PNG, 100, os);
        byte[] s = os.toByteArray();
        Glide.with(this.adapter.context).applyDefaultRequestOptions(new RequestOptions().signature(new ObjectKey(System.currentTimeMillis()))).load(s).listener(new ChatAdapterXXTTest$SentImageTask$LoadListener(this)).into(this.holder.imageView);
        this.holder.imageView.setVisibility(0);
        this.holder.imageView.setOnClickListener(new ChatAdapterXXTTest$SentImageTask$PreviewClickListener(this));
        // The touch and long-click listeners share this one-element array, so the press position
        // recorded on ACTION_DOWN reaches the menu. Each run makes a new array and replaces all
        // three listeners.
        int[] touchY = {0};
        this.holder.imageView.setOnTouchListener(new ChatAdapterXXTTest$SentImageTask$TouchDownListener(this, touchY));
        this.holder.imageView.setOnLongClickListener(new ChatAdapterXXTTest$SentImageTask$MenuLongClickListener(this, touchY));
    }
}
