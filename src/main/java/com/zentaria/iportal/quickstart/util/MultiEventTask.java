/*
 * Runs a list of Runnables in parallel, one new thread each, from the AsyncTask background thread,
 * and waits for all of them before calling the optional Callback2 on the main thread. An empty
 * list leads to the callback straight after the background step.
 */
package com.zentaria.iportal.quickstart.util;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MultiEventTask extends AsyncTask<Void, Void, Void> {
  private static final String TAG = "MultipleEventAsyncTask";
  private List<Runnable> runnables;
  private Callback2 callback;

  public MultiEventTask(List<Runnable> runnables, Callback2 callback) {
    this.runnables = runnables;
    this.callback = callback;
  }

  @Override
  protected Void doInBackground(Void... voids) {
    List<Thread> threads = new ArrayList<>();
    for (Runnable runnable : runnables) {
      Thread thread = new Thread(runnable);
      threads.add(thread);
      thread.start();
    }

    // wait for all threads to finish
    for (Thread thread : threads) {
      try {
        // An interrupted join is logged and the loop moves to the next thread, so the callback can
        // run before that thread ends.
        thread.join();
      } catch (InterruptedException e) {
        Log.e(TAG, "Error joining thread", e);
      }
    }

    return null;
  }

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    // A null callback is skipped, so the task can run without one.
    if (callback != null) {
      callback.onComplete();
    }
  }

  public interface Callback2 {
    void onComplete();
  }
}
