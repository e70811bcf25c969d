// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
// Route planning and guidance need AMap's engine and servers: this stand-in keeps its listeners and the paths
// it has (none), and answers every route request with onCalculateRouteFailure; guidance never starts.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    /** AMap's error code for a failed route request (no route data). */
    public static final int ERROR_NO_ROUTE = 2;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
    private final HashMap<Integer, AMapNaviPath> paths = new HashMap<Integer, AMapNaviPath>();
    private int selectedRouteId = -1;
    private int emulatorSpeed = 60;

    private AMapNavi(Context context) {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.listeners.clear();
            instance.paths.clear();
            instance = null;
        }
    }

    public synchronized void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** AMap's strategy number for the given preferences (the multi-route table of the SDK documentation). */
    public int strategyConvert(boolean avoidCongestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway,
                               boolean multipleRoute) {
        int s = 0;
        if (avoidCongestion) s |= 1;
        if (avoidHighway) s |= 2;
        if (avoidCost) s |= 4;
        if (prioritiseHighway) s |= 8;
        return multipleRoute ? 10 + s : s;
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        return fail();
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return fail();
    }

    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        return fail();
    }

    private boolean fail() {
        final List<AMapNaviListener> copy;
        synchronized (this) {
            paths.clear();
            copy = new ArrayList<AMapNaviListener>(listeners);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener l : copy) {
                    l.onCalculateRouteFailure(ERROR_NO_ROUTE);
                }
            }
        });
        return true;
    }

    public synchronized HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return paths.isEmpty() ? null : new HashMap<Integer, AMapNaviPath>(paths);
    }

    public synchronized AMapNaviPath getNaviPath() {
        return paths.get(selectedRouteId);
    }

    public synchronized boolean selectRouteId(int id) {
        if (!paths.containsKey(id)) {
            return false;
        }
        selectedRouteId = id;
        return true;
    }

    public boolean startNavi(int type) {
        return getNaviPath() != null;
    }

    /**
     * Pause, resume and stop do nothing here, unlike the SDK, where they control the guidance that
     * is running.
     */
    public void pauseNavi() {
    }

    public void resumeNavi() {
    }

    public void stopNavi() {
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /**
     * This is always false here, whereas the SDK reports whether GPS positioning is ready.
     */
    public boolean isGpsReady() {
        return false;
    }
}
