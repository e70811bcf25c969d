/*
 * Opens the drive navigation page with the start and end coordinates as doubles and the route
 * state as a string. The constructor fixes tripMode to drive.
 */
package com.r.report;

import android.os.Bundle;

import com.velsanix.map.interfaces.TripModeType;

public class DriveNavi extends RouteStep{

    public DriveNavi(){
        tripMode = TripModeType.TripModeTypeDrive;
    }

    public void openPage()
    {
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            // The target keys here are endLon/endLat, not the targetLon/targetLat used by the
            // A-to-B and indoor pages.
            pageData.putDouble("startLon", routeStep.mStartPoint.getPosition().getLongitude());
            pageData.putDouble("startLat", routeStep.mStartPoint.getPosition().getLatitude());
            pageData.putDouble("endLon", routeStep.mEndPoint.getPosition().getLongitude());
            pageData.putDouble("endLat", routeStep.mEndPoint.getPosition().getLatitude());
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapDriveNavi", pageData);
        }
    }
}
