/*
 * Writes a debug log line on each of six lifecycle events of whatever owner it is added to. The
 * OnLifecycleEvent annotation binds each private method to its event. It keeps no state and
 * changes nothing.
 */
package com.zentaria.iportal.listener;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class PerceptionLifeListener implements LifecycleObserver {
    private static final String TAG = "PerceptionLifeListener";

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private void onCreat(){
        // The logged text is onCreat, spelled as shown.
        Log.d(TAG, "onCreat");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy(){
        // The logged text is onDistory, spelled as shown, so log searches must use that spelling.
        Log.d(TAG, "onDistory");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause(){
        Log.d(TAG, "onPause");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(){
        Log.d(TAG, "onResume");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart(){
        Log.d(TAG, "onStart");
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop(){
        Log.d(TAG, "onStop");
    }
}
