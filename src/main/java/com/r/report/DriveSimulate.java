/*
 * Simulated drive step: it sends the same start/end doubles and route state as DriveNavi to
 * "amapDriveSimulate", and sets no tripMode.
 */
package com.r.report;

import android.os.Bundle;

public class DriveSimulate extends RouteStep{

    public void openPage()
    {
        // No page opens until a factory has assigned routeStep.
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            pageData.putDouble("startLon", routeStep.mStartPoint.getPosition().getLongitude());
            pageData.putDouble("startLat", routeStep.mStartPoint.getPosition().getLatitude());
            pageData.putDouble("endLon", routeStep.mEndPoint.getPosition().getLongitude());
            pageData.putDouble("endLat", routeStep.mEndPoint.getPosition().getLatitude());
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapDriveSimulate", pageData);
        }
    }
}
