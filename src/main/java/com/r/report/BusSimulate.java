/*
 * Simulated bus step: it sends the same serialized bus step and route state as BusNavi, but to
 * "amapBusSimulate", and it sets no tripMode.
 */
package com.r.report;

import android.os.Bundle;

import com.evvavio.overlay.DXNaviPath;

public class BusSimulate extends RouteStep{
    public void openPage()
    {
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            pageData.putSerializable("routeStep", (DXNaviPath.DXRouteBusStep)routeStep);
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapBusSimulate", pageData);
        }
    }
}
