/*
 * Posted to the UI thread by TranslateTask when the client returns null, showing a long
 * translation-failed toast.
 */
package com.zentaria.ichat.adapter;

import android.widget.Toast;

class TranslateFailedToast implements Runnable {
    final TranslateTask translateTask;
    TranslateFailedToast(TranslateTask translateTask) {
        this.translateTask = translateTask;
    }

    @Override
    public void run() {
        Toast.makeText(translateTask.menuListener.adapter.context, "翻译失败！", Toast.LENGTH_LONG).show();
    }
}
