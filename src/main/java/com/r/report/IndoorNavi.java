/*
 * Opens live indoor navigation on the "2DMap" page with the start, the target and the route state.
 * The first call starts from the step's own start point. Each later call on the same instance uses
 * the device's current location instead, when one is available, while keeping the step's start
 * floor. MapConfig auto start is turned on and simulation off before the page arguments are built.
 */
package com.r.report;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.map.interfaces.TripModeType;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;

public class IndoorNavi extends RouteStep{

    /**
     * Set to false after the first openPage that has a routeStep; calls made with no routeStep
     * leave it true.
     */
    private boolean firstRun = true;

    public IndoorNavi(){
        tripMode = TripModeType.TripModeTypeIndoor;
    }

    public void openPage()
    {
        if (routeStep != null)
        {
            MapConfig.getInstance().setAutoStart(true);
            MapConfig.getInstance().setSimulate(false);

            Bundle pageData = MapConfig.getInstance().createPageArgs("NavigationPage");

            LatLonPoint startLonlat = routeStep.mStartPoint.mPosition;
            if (!firstRun) {
                if (DXIntegratedLocationManager.getInstance().hasLocation()) {
                    LocationData curLoc = DXIntegratedLocationManager.getInstance().currentLocation;
                    // LatLonPoint takes latitude first, so curLoc's latitude and longitude are
                    // passed in that order.
                    startLonlat = new LatLonPoint(curLoc.latitude, curLoc.longitude);
                }
            }

            // 有targetID时传targetID，否则传目标经纬度和楼层
            if (routeStep.mEndPoint.mTargetId == null || routeStep.mEndPoint.mTargetId.length() == 0)
            {
                LatLonPoint endLonlat = routeStep.mEndPoint.mPosition;
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.mFloorId);
                pageData.putString("targetLon", String.valueOf(endLonlat.getLongitude()));
                pageData.putString("targetLat", String.valueOf(endLonlat.getLatitude()));
                pageData.putString("targetFloorId", routeStep.mEndPoint.mFloorId);
                pageData.putString("routeState", String.valueOf(routeStep.routeState));
            }
            else
            {
                // With a target id, only the start data, the id and the route state are sent; the
                // end point's coordinates and floor are not.
                pageData.putString("targetID", routeStep.mEndPoint.mTargetId);
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.mFloorId);
                pageData.putString("routeState", String.valueOf(routeStep.routeState));
            }
            MapConfig.getInstance().setAutoStart(false);
            mapService.openPage("2DMap", pageData);
            firstRun = false;
        }
    }
}
