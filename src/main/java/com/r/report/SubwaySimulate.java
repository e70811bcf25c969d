/*
 * Simulated subway step: it sends the same serialized step and route state as SubwayNavi to
 * "amapSubwaySimulate", and sets no tripMode.
 */
package com.r.report;

import android.os.Bundle;

import com.evvavio.overlay.DXNaviPath;

public class SubwaySimulate extends RouteStep{
    public void openPage()
    {
        if (routeStep != null)
        {
            Bundle pageData = new Bundle();
            pageData.putSerializable("routeStep", (DXNaviPath.DXRouteBusStep)routeStep);
            pageData.putString("routeState", String.valueOf(routeStep.routeState));
            mapService.openPage("amapSubwaySimulate", pageData);
        }
    }
}
