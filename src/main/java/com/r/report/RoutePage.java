/*
 * Opens the route preview on the "2DMap" page, using the page arguments MapConfig creates for
 * "RoutePage". It sends the start coordinates and floor, and for the target either its coordinates
 * and floor or its target id. Unlike the navigation steps, it adds no route state and changes no
 * MapConfig flags.
 */
package com.r.report;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.MapConfig;

public class RoutePage extends RouteStep{

    @Override
    public void openPage(){
        if(routeStep != null){
            Bundle pageData = MapConfig.getInstance().createPageArgs("RoutePage");
            // 有targetID时传targetID，否则传目标经纬度和楼层
            if(routeStep.mEndPoint.mTargetId == null || routeStep.mEndPoint.mTargetId.length() == 0) {
                LatLonPoint startLonlat = routeStep.mStartPoint.mPosition;
                LatLonPoint endLonlat = routeStep.mEndPoint.mPosition;
                // Coordinates become strings through String.valueOf, so latitude 39.9 is sent as
                // "39.9", the same string form the indoor navigation pages use.
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.mFloorId);
                pageData.putString("targetLon", String.valueOf(endLonlat.getLongitude()));
                pageData.putString("targetLat", String.valueOf(endLonlat.getLatitude()));
                pageData.putString("targetFloorId", routeStep.mEndPoint.mFloorId);
            }
            else {
                LatLonPoint startLonlat = routeStep.mStartPoint.mPosition;
                pageData.putString("targetID", routeStep.mEndPoint.mTargetId);
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("startFloorId", routeStep.mStartPoint.mFloorId);
            }

            mapService.openPage("2DMap", pageData);
        }
    }

}
