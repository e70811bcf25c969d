/*
 * Reloads a work-place section's sub-items when run, using the views, title item and position kept
 * by the refresh listener of its WorkPlaceRefreshCallback.
 */
package com.zentaria.iportal.frg;

import com.zentaria.iportal.utils.AppLog;

class DelayedReloadRunnable implements Runnable {
  final WorkPlaceRefreshCallback callback;

  DelayedReloadRunnable(WorkPlaceRefreshCallback callback) {
    this.callback = callback;
  }

  @Override
  public void run() {
    AppLog.debugWithTag("homeWorkPlace", "homeWorkPlace RELOAD");
    HomeWorkPlaceRefreshListener listener = this.callback.refreshListener;
    // scrollOffset is read from the fragment when this runs, not when the callback was created.
    listener.homeWork.loadWorkPlaceSubItems(listener.sectionView, listener.recyclerView, listener.titleItem, listener.homeWork.scrollOffset, listener.position);
  }
}
