/*
 * Click handler for a file message that carries the adapter, a flag and the message. Each click
 * starts a new thread whose UiPostRunnable posts FileOpenRunnable back to the UI thread for the
 * checks.
 */
package com.zentaria.ichat.adapter;

import android.view.View;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;

class FileClickListener implements View.OnClickListener {
    final ChatAdapterXXTTest adapter;
    final boolean flag;
    final ChatMessage message;

    FileClickListener(ChatAdapterXXTTest adapter, boolean flag, ChatMessage message) {
        this.adapter = adapter;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new Thread(new UiPostRunnable(this)).start();
    }
}
