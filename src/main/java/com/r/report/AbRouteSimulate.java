/*
 * Simulation variant of the A-to-B step. openPage builds the same two payloads as its parent, but
 * adds a "delayClose" value to the indoor page and targets "ABRouteSimulate" instead of
 * "ABRouteNavi" for the outdoor page. It overrides openPage completely and never calls super, so
 * changes to the parent's payload keys must be repeated here. It inherits the parent constructor,
 * so tripMode is still the AB mode.
 */
package com.r.report;

import android.os.Bundle;

import com.amap.api.services.core.LatLonPoint;
import com.velsanix.map.interfaces.MapConfig;
import com.evvavio.overlay.DXNaviPath;

import java.io.Serializable;

public class AbRouteSimulate extends AbRouteNavi{

    public void openPage()
    {
        if (routeStep != null)
        {
            // Same split as the parent: only a non-null view other than "outdoor" takes the
            // "2DMap" branch.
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
                pageData.putString("startLon", String.valueOf(startLonlat.getLongitude()));
                pageData.putString("startLat", String.valueOf(startLonlat.getLatitude()));
                pageData.putString("targetLon", String.valueOf(endLonlat.getLongitude()));
                pageData.putString("targetLat", String.valueOf(endLonlat.getLatitude()));
                pageData.putString("targetFloorId", targetFloorId);
                pageData.putString("targetName", targetName);
                pageData.putString("startName", startName);
                pageData.putString("lines", routeStep.getLineStr());
                pageData.putString("buttonText", routeStep.mButtonText);
                // This key is extra compared with the live navigation variant, and its value is
                // the string "10000", not a number.
                pageData.putString("delayClose", "10000");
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
                // As in the parent, mPolyline must be Serializable at runtime or the cast throws.
                pageData.putSerializable("lines", (Serializable) routeStep.mPolyline);
                mapService.openPage("ABRouteSimulate", pageData);
            }
        }
    }
}
