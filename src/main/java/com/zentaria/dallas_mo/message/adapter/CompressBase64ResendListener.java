/*
 * Click handler for the fail-to-send icon shown by CompressBase64BitmapTask: it switches the icon
 * to the sending drawable and, unless the message is multi, asks the chat fragment to retry the
 * image message.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatFragment;

class CompressBase64ResendListener implements View.OnClickListener {
    final CompressBase64BitmapTask bitmapTask;

    CompressBase64ResendListener(CompressBase64BitmapTask bitmapTask) {
        this.bitmapTask = bitmapTask;
    }

    @Override
    public void onClick(View v) {
        Glide.with(bitmapTask.task.adapter.context).load(R.drawable.es_conversation_icon_sending).into(bitmapTask.task.holder.statusGif);
        // For a multi message only the icon changes. adapter.fragment must be a ChatFragment, or
        // the cast throws ClassCastException.
        if (!bitmapTask.task.message.isMulti()) {
            ((ChatFragment) bitmapTask.task.adapter.fragment).retryImageMessage(true, bitmapTask.task.message);
        }
    }
}
