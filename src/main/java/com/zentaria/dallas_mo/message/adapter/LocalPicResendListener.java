/*
 * Resend handler for the failure icon set by LocalPicBitmapTask: it shows the sending drawable at
 * once and retries through the chat fragment for messages where isMulti() is false.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatFragment;

class LocalPicResendListener implements View.OnClickListener {
    final LocalPicBitmapTask localPicTask;

    LocalPicResendListener(LocalPicBitmapTask localPicTask) {
        this.localPicTask = localPicTask;
    }

    @Override
    public void onClick(View v) {
        Glide.with(localPicTask.task.adapter.context).load(R.drawable.es_conversation_icon_sending).into(localPicTask.task.holder.statusGif);
        // Multi messages get only the icon change. The cast requires adapter.fragment to be a
        // ChatFragment.
        if (!localPicTask.task.message.isMulti()) {
            ((ChatFragment) localPicTask.task.adapter.fragment).retryImageMessage(true, localPicTask.task.message);
        }
    }
}
