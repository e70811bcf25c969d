/*
 * Answers a refresh result by posting DelayedReloadRunnable 100 ms later. The result value is
 * ignored.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.zentaria.iportal.utils.callback.ValueCallback2;

class WorkPlaceRefreshCallback implements ValueCallback2 {
  final HomeWorkPlaceRefreshListener refreshListener;

  WorkPlaceRefreshCallback(HomeWorkPlaceRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  /**
   * The new Handler binds to the calling thread's Looper, so onResult must be called on a Looper
   * thread.
   */
  @Override
  public void onResult(@NonNull Object result) {
    (new Handler()).postDelayed(new DelayedReloadRunnable(this), 100L);
  }
}
