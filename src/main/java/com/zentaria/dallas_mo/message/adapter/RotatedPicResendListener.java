/*
 * Resend handler for the failure icon set by RotatedPicDisplayTask: it swaps in the sending
 * drawable and retries through the chat fragment for messages where isMulti() is false.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_mo.R;
import com.zentaria.dallas_mo.message.ChatFragment;

class RotatedPicResendListener implements View.OnClickListener {
    final RotatedPicDisplayTask rotatedTask;

    RotatedPicResendListener(RotatedPicDisplayTask rotatedTask) {
        this.rotatedTask = rotatedTask;
    }

    @Override
    public void onClick(View v) {
        Glide.with(rotatedTask.task.adapter.context).load(R.drawable.es_conversation_icon_sending).into(rotatedTask.task.holder.statusGif);
        // A multi message gets only the icon swap. adapter.fragment has to be a ChatFragment for
        // the cast to succeed.
        if (!rotatedTask.task.message.isMulti()) {
            ((ChatFragment) rotatedTask.task.adapter.fragment).retryImageMessage(true, rotatedTask.task.message);
        }
    }
}
