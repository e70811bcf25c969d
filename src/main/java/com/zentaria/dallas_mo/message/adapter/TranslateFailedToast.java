/*
 * Posted to the UI thread when the translation request returns null; shows a fixed text as a long
 * toast.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.widget.Toast;

class TranslateFailedToast implements Runnable {
    final TranslateTask task;

    TranslateFailedToast(TranslateTask translateTask) {
        this.task = translateTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.menuListener.adapter.context, "翻译失败！", Toast.LENGTH_LONG).show();

    }
}
