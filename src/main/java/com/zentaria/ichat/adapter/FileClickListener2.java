/*
 * Handles a tap on a file message by starting a new thread that runs a FileOpenThreadTask, which
 * later reads the adapter, progress flag and message kept here.
 */
package com.zentaria.ichat.adapter;

import android.view.View;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;

class FileClickListener2 implements View.OnClickListener {
    final ChatAdapterXXTTest adapter;
    final boolean inProgress;
    final ChatMessage message;

    FileClickListener2(ChatAdapterXXTTest adapter, boolean inProgress, ChatMessage message) {
        this.adapter = adapter;
        this.inProgress = inProgress;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        new Thread(new FileOpenThreadTask(FileClickListener2.this)).start();
    }
}
