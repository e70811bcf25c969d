/*
 * Runs on the UI thread with the translations parsed by TranslateTask, showing the menu listener's
 * layout and binding a new TranslateAdapter to its list view.
 */
package com.zentaria.ichat.adapter;

import android.view.View;

import com.zentaria.dallas_mo.adapter.TranslateAdapter;

import java.util.List;

class TranslateResultUpdater implements Runnable {
    final List translations;
    final TranslateTask translateTask;
    TranslateResultUpdater(TranslateTask translateTask, List translations) {
        this.translateTask = translateTask;
        this.translations = translations;
    }

    @Override
    public void run() {
        translateTask.menuListener.layout.setVisibility(View.VISIBLE);
        // The new adapter replaces any earlier one held by the chat adapter and takes showOriginal
        // from the menu listener.
        translateTask.menuListener.adapter.translateAdapter = new TranslateAdapter(translations, translateTask.menuListener.adapter.context, translateTask.menuListener.showOriginal);
        translateTask.menuListener.listView.setAdapter(translateTask.menuListener.adapter.translateAdapter);
    }
}
