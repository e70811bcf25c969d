/*
 * Opens the bus navigation page, passing the whole route step as a serialized bus step along with
 * its route state as a string. The constructor fixes tripMode to bus.
 */
package com.r.report;

import android.os.Bundle;

import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;

public class BusNavi extends RouteStep{
    public BusNavi(){
        tripMode = TripModeType.TripModeTypeBus;
    }

    public void openPage()
    {
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            pageData.putSerializable("routeStep", (DXNaviPath.DXRouteBusStep)routeStep);
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapBusNavi", pageData);
        }
    }
}
