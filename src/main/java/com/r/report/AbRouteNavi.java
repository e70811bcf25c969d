/*
 * Opens the map page for an A-to-B route step, and the step's view decides which of two payloads
 * is sent. A view that is set and is not "outdoor" sends the coordinates as strings, plus the
 * target floor, line string, button text and route state, to the "2DMap" page, using page
 * arguments from MapConfig. A null or "outdoor" view sends the coordinates as doubles and the
 * polyline as a Serializable to the "ABRouteNavi" page. The constructor fixes tripMode to the AB
 * mode, and openPage does nothing until routeStep has been assigned.
 */
package com.r.report;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

import java.io.Serializable;

public class AbRouteNavi extends RouteStep{

    public AbRouteNavi(){
        tripMode = TripModeType.TripModeTypeAB;
    }

    public void openPage()
    {
        if (routeStep != null)
        {
            // A null view counts as outdoor: mView "floor" takes this branch, while null or
            // "outdoor" takes the else branch.
            if (routeStep.mView != null && !"outdoor".equals(routeStep.mView))
            {
                Bundle pageData = MapConfig.getInstance().createPageArgs("ShowVirtualLinePage");
                DXNaviPath.DXPointInfo endPoint = routeStep.mEndPoint;
                String targetFloorId = endPoint.mFloorId;
                DXNaviPath.DXPointInfo startPoint = routeStep.mStartPoint;
                LatLonPoint startLonlat = startPoint.mPosition;
                LatLonPoint endLonlat = endPoint.mPosition;
                String targetName = endPoint.mName;
                String startName = startPoint.mName;
                // The coordinates go in as strings here, so longitude 116.4 becomes "116.4". The
                // outdoor branch puts doubles under the same keys.
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("targetLon", String.valueOf(endLonlat.getLongitude()));
                pageData.putString("targetLat", String.valueOf(endLonlat.getLatitude()));
                pageData.putString("targetFloorId", targetFloorId);
                pageData.putString("targetName", targetName);
                pageData.putString("startName", startName);
                pageData.putString("lines", routeStep.getLineStr());
                pageData.putString("buttonText", routeStep.mButtonText);
                pageData.putString("routeState", String.valueOf(routeStep.routeState));
                mapService.openPage("2DMap", pageData);
            }
            else
            {
                Bundle pageData = new Bundle();
                DXNaviPath.DXPointInfo endPoint = routeStep.mEndPoint;
                DXNaviPath.DXPointInfo startPoint = routeStep.mStartPoint;
                LatLonPoint startLonlat = startPoint.mPosition;
                LatLonPoint endLonlat = endPoint.mPosition;
                String targetName = endPoint.mName;
                String startName = startPoint.mName;
                pageData.putDouble("startLon", startLonlat.getLongitude());
                pageData.putDouble("startLat", startLonlat.getLatitude());
                pageData.putDouble("targetLon", endLonlat.getLongitude());
                pageData.putDouble("targetLat", endLonlat.getLatitude());
                pageData.putString("targetName", targetName);
                pageData.putString("startName", startName);
                pageData.putString("buttonText", routeStep.mButtonText);
                // The cast needs mPolyline's runtime object to implement Serializable; otherwise a
                // ClassCastException is thrown before any page opens.
                pageData.putSerializable("lines", (Serializable) routeStep.mPolyline);
                mapService.openPage("ABRouteNavi", pageData);
            }
        }
    }
}
