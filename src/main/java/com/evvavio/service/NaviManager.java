/*
 * Coordinates one navigation session by keeping a chosen trip mode, a route listener and the last
 * route result, and by driving two helpers: an indoor route searcher and an outdoor route helper
 * whose naviInstance carries out guidance. init must run first, because it fills both helper
 * fields and hands this manager to each helper as its listener. startTripNavi then records the
 * mode and listener and dispatches to a per-mode starter. Results land in onRouteReady or onError,
 * which store or clear routeResult and selectedPathIndex and forward to the NaviListener method
 * matching tripMode. startNavi, the GPS poller and stopNavi share pendingStart and mainHandler, so
 * guidance starts at once, starts later or never starts.
 */
package com.evvavio.service;

import android.content.Context;
import android.os.Handler;

import com.velsanix.foundation.utils.NaviPoint;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

public class NaviManager implements NaviController {

    /**
     * Filled only by init; the bus, subway and indoor starters dereference it, so calling them
     * before init throws NullPointerException.
     */
    protected RouteSearchHelper indoorNavi = null;
    /**
     * Also filled only by init; the navi-control methods below reach through its naviInstance.
     */
    protected NaviRouteHelper outdoorNavi = null;

    protected NaviListener routeListener = null;
    protected NaviStateListener naviStateListener = null;

    protected TripModeType tripMode;
    /**
     * Holds the route given to onRouteReady until onError or reset clears it; selectedPathIndex
     * indexes its mPaths list and is -1 while no route is held.
     */
    protected DXNaviPath.DXRouteResult routeResult = null;
    protected int selectedPathIndex = -1;

    private static NaviManager instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread needs a Looper, and every poll posted below runs on it.
     */
    private Handler mainHandler = new Handler();


    /**
     * Creates the shared manager on first call; later calls return the same object with its state.
     */
    public static NaviManager getInstance() {
        if (instance == null) {
            instance = new NaviManager();
        }
        return instance;
    }


    public interface NaviStateListener {
        void onPause();
        void onResume();
    }
    @Override
    public void pause() {
        if (this.naviStateListener != null){
            naviStateListener.onPause();

        }
    }

    @Override
    public void onRouteReady(DXNaviPath.DXRouteResult route) {
        this.routeResult = route;
        this.selectedPathIndex = 0;

        if (this.routeListener != null) {
            // At most one listener method fires per result, chosen by the mode stored when the
            // trip started; for example, a Drive trip calls onDriveRoute with the route object
            // just stored.
            switch (this.tripMode) {
                case TripModeTypeWalk: {
                    routeListener.onWalkRoute(route, 1000);
                }
                break;
                case TripModeTypeBus: {
                    routeListener.onBusRoute(route, 1000);
                }
                break;
                case TripModeTypeSubway: {
                    routeListener.onSubwayRoute(route, 1000);
                }
                break;
                case TripModeTypeTaxi: {
                    routeListener.onTaxiRoute(route, 1000);
                }
                break;
                case TripModeTypeDrive: {
                    routeListener.onDriveRoute(route, 1000);
                }
                break;
                case TripModeTypeIndoor: {
                    routeListener.onIndoorRoute(route, 1000);
                }
                break;
            }

        }
    }

    @Override
    public void resume() {
        if (this.naviStateListener != null){
            naviStateListener.onResume();

        }
    }

    @Override
    public void onError(String errorMessage) {
        if (this.routeListener != null) {
            this.routeListener.onRouteFailed(errorMessage);
        }

        routeResult = null;
        selectedPathIndex = -1;
    }

    public interface NaviListener {
        void onWalkRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onBusRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onIndoorRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onSubwayRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onDriveRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onTaxiRoute(DXNaviPath.DXRouteResult route, int errorCode);
        void onRouteFailed(String errorMessage);
    }

    public void startBusNavi(NaviPoint start, NaviPoint stop) {
        this.indoorNavi.register();
    }

    public void startDriveNavi(NaviPoint start, NaviPoint stop) {
        this.outdoorNavi.clearRoute();
    }

    public void startIndoorNavi(NaviPoint start, NaviPoint stop) {
        this.indoorNavi.register();
    }

    /**
     * Mode and listener are stored before dispatch because the result callbacks switch on tripMode
     * and report to this listener.
     */
    public void startTripNavi(TripModeType mode, NaviPoint start, NaviPoint stop, NaviListener listener) {
        this.tripMode = mode;
        this.routeListener = listener;

        switch (tripMode) {
            case TripModeTypeWalk: {
                this.startWalkNavi(start, stop);
            }
            break;
            case TripModeTypeBus: {
                this.startBusNavi(start, stop);
            }
            break;
            case TripModeTypeSubway: {
                this.startSubwayNavi(start, stop);
            }
            break;
            case TripModeTypeTaxi: {
                this.startTaxiNavi(start, stop);
            }
            break;
            case TripModeTypeDrive: {
                this.startDriveNavi(start, stop);
            }
            break;
            case TripModeTypeIndoor:
                this.startIndoorNavi(start, stop);
                break;

        }
    }

    public void startSubwayNavi(NaviPoint start, NaviPoint stop) {
        this.indoorNavi.register();
    }

    public void startTaxiNavi(NaviPoint start, NaviPoint stop) {
        this.outdoorNavi.clearRoute();
    }

    public void startWalkNavi(NaviPoint start, NaviPoint stop) {
        this.outdoorNavi.clearRoute();
    }

    public void reset() {
        this.routeResult = null;
        this.selectedPathIndex = -1;
    }

    /**
     * Returns null when no route is held; otherwise throws IndexOutOfBoundsException if
     * selectRoute stored an index outside mPaths.
     */
    public DXNaviPath.DXRoutePath getCurrentPath() {
        if (this.routeResult != null) {
            return this.routeResult.mPaths.get(this.selectedPathIndex);
        }
        return null;
    }

    /**
     * Both helpers come from their own getInstance calls; each is initialised with the context and
     * then given this manager, which implements NaviController, as its listener.
     */
    public void init(Context context) {
        this.indoorNavi = RouteSearchHelper.getInstance();
        this.outdoorNavi = NaviRouteHelper.getInstance();
        this.indoorNavi.initRouteSearch(context);
        this.indoorNavi.setListener(this);
        this.outdoorNavi.init(context);
        this.outdoorNavi.setListener(this);
    }

    public void pauseNavi() {
        this.outdoorNavi.naviInstance.pauseNavi();
    }
    public void resumeNavi() {
        this.outdoorNavi.naviInstance.resumeNavi();
    }
    /**
     * The index is stored even when no route or helper exists, so a later getCurrentPath uses it;
     * route.mPaths.get(index) throws for an index outside the list. Only a path with an outdoor
     * step changes the outdoor selection, using that step's id.
     */
    public void selectRoute(int index) {
        this.selectedPathIndex = index;
        if (this.outdoorNavi != null) {
            DXNaviPath.DXRouteResult route = this.routeResult;
            if (route != null) {
                DXNaviPath.DXRoutePath currentPath = route.mPaths.get(index);
                if (currentPath != null) {
                    DXNaviPath.DXRouteStep outdoor = currentPath.getOutdoorStep();
                    if (outdoor != null) {
                        this.outdoorNavi.naviInstance.selectRouteId(outdoor.id);
                    }
                }
            }
        }
    }

    public void setEmulatorSpeed(int value) {
        if (this.outdoorNavi != null) {
            this.outdoorNavi.naviInstance.setEmulatorNaviSpeed(value);
        }
    }

    /**
     * The listener is kept even if init has not run, so pause and resume still reach it; without
     * outdoorNavi nothing starts.
     */
    public void startNavi(int type, NaviStateListener listener) {
        this.naviStateListener = listener;
        if (this.outdoorNavi == null) return;
        if (type == 1) {
            // Type 1: wait until GPS is ready, then start navigation
            if (pendingStart != null) {
                mainHandler.removeCallbacks(pendingStart);
            }
            pendingStart = new GpsReadyStarter();
            mainHandler.post(pendingStart);
        } else {
            // Other types start immediately
            this.outdoorNavi.naviInstance.startNavi(type);
        }
    }

    private GpsReadyStarter pendingStart = null;

    /**
     * Polls GPS readiness every 2 seconds and starts
     * navigation in mode 1 once GPS is ready.
     */
    class GpsReadyStarter implements Runnable {
        @Override
        public void run() {
            boolean ready = outdoorNavi != null && outdoorNavi.naviInstance.isGpsReady();
            if (ready) {
                outdoorNavi.naviInstance.startNavi(1);
                // Removing callbacks drops any copy of this runnable still queued; pendingStart
                // keeps pointing here until stopNavi clears it.
                mainHandler.removeCallbacks(this);
            } else {
                // Reposting the same instance lets stopNavi cancel the whole chain by removing
                // pendingStart.
                mainHandler.postDelayed(this, 2000);
            }
        }
    }

    /**
     * Cancels a pending GPS wait before stopping, so the poller cannot start guidance after this
     * call.
     */
    public void stopNavi() {
        if (pendingStart != null) {
            mainHandler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        this.outdoorNavi.naviInstance.stopNavi();
    }


}
