/*
 * On a RELOAD result, reloads the clicked task row's title item with the views saved by
 * TaskItemClickListener and the fragment's current scrollDistance; the result value is not read.
 */
package com.zentaria.iportal.frg;

import androidx.annotation.NonNull;

import com.zentaria.iportal.utils.callback.ValueCallback2;

class TaskReloadCallback implements ValueCallback2 {

    final TaskItemClickListener listener;

    TaskReloadCallback(TaskItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(@NonNull Object obj) {
        listener.fragment.loadTitleItem(listener.itemView, listener.containerView, listener.titleItem, listener.fragment.scrollDistance);

    }
}
