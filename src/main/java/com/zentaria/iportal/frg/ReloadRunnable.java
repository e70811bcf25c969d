/*
 * Logs the reload and calls the fragment's loadSectionItems with the item view, recycler view,
 * title item and position captured by WorkPlaceRefreshListener.
 */
package com.zentaria.iportal.frg;

import com.zentaria.iportal.utils.AppLog;

class ReloadRunnable implements Runnable {

    final ReloadCallback callback;

    ReloadRunnable(ReloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppLog.debugWithTag("homeWorkPlace", "homeWorkPlace RELOAD");
        // scrollDistance is read from the fragment when the runnable runs, not when the refresh
        // was registered.
        callback.listener.fragment.loadSectionItems(callback.listener.itemView, callback.listener.recyclerView,
                callback.listener.titleItem, callback.listener.fragment.scrollDistance, callback.listener.position);

    }
}
