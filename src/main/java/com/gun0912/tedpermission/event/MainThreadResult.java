/*
 * Otto bus singleton whose post always delivers on the main thread, handing calls from other
 * threads to a main-looper Handler that re-posts them.
 */
package com.gun0912.tedpermission.event;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程中分发结果
 */
public final class MainThreadResult extends com.squareup.otto.Bus {
    private static MainThreadResult instance;
    /**
     * Bound to the main looper, so queued runnables run on the main thread whatever thread built
     * the bus.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static MainThreadResult getInstance() {
        if (instance == null) {
            instance = new MainThreadResult();
        }

        return instance;
    }

    @Override
    public void post(final Object value) {
        // A re-post from the handler arrives here already on the main thread, so it takes this
        // branch and is not queued again.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(value);
        } else {
            // 不在主线程时转到主线程再分发
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadResult.getInstance().post(value);
                }
            });
        }
    }
}
