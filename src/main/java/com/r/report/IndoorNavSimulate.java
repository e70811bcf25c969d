/*
 * Opens the indoor navigation page in simulation mode. The MapConfig flags for auto start and
 * simulation are switched on before the page arguments are created and the page is opened, and
 * both are switched off again afterwards. The target is sent either as coordinates plus floor or,
 * when the end point carries a target id, as that id. The route state goes with both forms.
 */
package com.r.report;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.MapConfig;

public class IndoorNavSimulate extends RouteStep{
    public void openPage(){
        if(routeStep != null){
            // Both flags stay on while createPageArgs and openPage run, and are cleared only after
            // openPage returns.
            MapConfig.getInstance().setAutoStart(true);
            MapConfig.getInstance().setSimulate(true);

            Bundle pageData = MapConfig.getInstance().createPageArgs("NavigationPage");
            // A null or empty target id selects the coordinate branch. Any non-empty id sends
            // targetID and leaves out the target coordinates and floor.
            if (routeStep.getEndPoint().mTargetId == null || routeStep.getEndPoint().mTargetId.length() == 0)
            {
                LatLonPoint startLonlat = routeStep.mStartPoint.mPosition;
                LatLonPoint endLonlat = routeStep.mEndPoint.mPosition;
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.getFloorId());
                pageData.putString("targetLon", String.valueOf(endLonlat.getLongitude()));
                pageData.putString("targetLat", String.valueOf(endLonlat.getLatitude()));
                pageData.putString("targetFloorId", routeStep.mEndPoint.mFloorId);
                pageData.putString("routeState", String.valueOf(routeStep.routeState));

                mapService.openPage("2DMap", pageData);
            }
            else {
                LatLonPoint startLonlat = routeStep.mStartPoint.mPosition;
                pageData.putString("targetID", routeStep.mEndPoint.mTargetId);
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.getFloorId());
                pageData.putString("routeState", String.valueOf(routeStep.routeState));

                mapService.openPage("2DMap", pageData);
            }

            MapConfig.getInstance().setAutoStart(false);
            MapConfig.getInstance().setSimulate(false);
        }
    }
}
