// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location), which no registry serves.
// There is no positioning off the device: a started client reports nothing until a fix is set with
// setLocation(..) (for example by a test or the local replacement); then every started client gets it, a
// one-shot client once, the others on each new fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    private static final List<AMapLocationClient> STARTED = new CopyOnWriteArrayList<AMapLocationClient>();
    private static AMapLocation sLastLocation;

    private final Context context;
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public static void setApiKey(String key) {
    }

    /** Sets the current fix and hands it to every started client. */
    public static void setLocation(AMapLocation location) {
        sLastLocation = location;
        for (AMapLocationClient client : STARTED) {
            client.deliver(location);
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option;
    }

    public synchronized void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void startLocation() {
        started = true;
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
        if (sLastLocation != null) {
            deliver(sLastLocation);
        }
    }

    public void stopLocation() {
        started = false;
        STARTED.remove(this);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return sLastLocation;
    }

    public void onDestroy() {
        stopLocation();
        synchronized (this) {
            listeners.clear();
        }
    }

    private void deliver(final AMapLocation location) {
        final List<AMapLocationListener> copy;
        synchronized (this) {
            copy = new ArrayList<AMapLocationListener>(listeners);
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                for (AMapLocationListener l : copy) {
                    l.onLocationChanged(location);
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (main != null && Looper.myLooper() != main) {
            new Handler(main).post(r);
        } else {
            r.run();
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
    }
}
