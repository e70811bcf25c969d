/*
 * Answers a RELOAD result by posting a ReloadRunnable that reloads the work-place section 100 ms
 * later. The Handler is bound to the Looper of the thread calling onResult, and the result value
 * is ignored.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.zentaria.iportal.utils.callback.ValueCallback2;

class ReloadCallback implements ValueCallback2{

    final WorkPlaceRefreshListener listener;

    ReloadCallback(WorkPlaceRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(@NonNull Object obj) {
        ReloadRunnable reloadRunnable=new ReloadRunnable(this);
        Handler handler = new Handler();
        handler.postDelayed(reloadRunnable, 100);
    }
}
