/*
 * Base for every report step. A factory fills in routeStep and the listener, and subclasses
 * override openPage, which does nothing here.
 */
package com.r.report;

import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

public class RouteStep {
    public TripModeType tripMode;
    public boolean handleLocationChange = false;
    public DXNaviPath.DXRouteStep routeStep = null;
    /**
     * Taken from the singleton when each step is constructed.
     */
    public MainNavigation mapService = MainNavigation.getInstance();

    private RouteStateListener listener = null;

    public void setListener(RouteStateListener l) {
        listener = l;
    }

    public void openPage(){

    }
}
