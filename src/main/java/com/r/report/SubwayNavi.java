/*
 * Opens the subway navigation page with the serialized step and the route state. It casts to the
 * bus step type, so a subway step (type 5) must be a DXRouteBusStep at runtime. The constructor
 * fixes tripMode to subway.
 */
package com.r.report;

import android.os.Bundle;

import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

public class SubwayNavi extends RouteStep{

    public SubwayNavi(){
        this.tripMode = TripModeType.TripModeTypeSubway;
    }
    public void openPage()
    {
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            pageData.putSerializable("routeStep", (DXNaviPath.DXRouteBusStep)routeStep);
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapSubwayNavi", pageData);
        }
    }
}
