/*
 * Runs on the UI thread with the parsed translation list. It reveals the menu listener's layout,
 * replaces the adapter's messageHelper with a new TranslateAdapter over the results, and sets that
 * adapter on the listener's list view.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.view.View;

import com.zentaria.dallas_mo.adapter.TranslateAdapter;

import java.util.List;

class TranslateResultUpdater implements Runnable {
    final List results;
    final TranslateTask task;

    TranslateResultUpdater(TranslateTask translateTask, List list) {
        this.task = translateTask;
        this.results = list;
    }

    @Override
    public void run() {
        this.task.menuListener.layout.setVisibility(View.VISIBLE);
        task.menuListener.adapter.messageHelper = new TranslateAdapter(this.results, this.task.menuListener.adapter.context, this.task.menuListener.flag);
        this.task.menuListener.listView.setAdapter(this.task.menuListener.adapter.messageHelper);
    }
}
