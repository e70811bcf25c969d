/*
 * Reloads one work-place title section when a RELOAD result arrives, using the views and title
 * item captured by TaskClickListener. The result value is ignored.
 */
package com.zentaria.iportal.frg;

import androidx.annotation.NonNull;

import com.zentaria.iportal.utils.callback.ValueCallback2;

class ReloadResultCallback implements ValueCallback2 {
  final TaskClickListener taskClick;

  ReloadResultCallback(TaskClickListener taskClick) {
    this.taskClick = taskClick;
  }

  @Override
  public void onResult(@NonNull Object result) {
    TaskClickListener listener = this.taskClick;
    // scrollOffset is read when the result arrives.
    listener.homeWork.loadTitleItem(listener.sectionView, listener.reloadView, listener.titleItem, listener.homeWork.scrollOffset);
  }
}
