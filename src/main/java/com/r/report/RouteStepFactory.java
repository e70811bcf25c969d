/*
 * Base factory whose two methods both return null; callers get a usable list only from a subclass
 * that overrides the method they call.
 */
package com.r.report;

import com.evvavio.overlay.DXNaviPath;
import com.evvavio.service.RouteSegment;
import com.r.navstate.BaseNavState;

import java.util.List;

public class RouteStepFactory {

    public List<RouteStep> createSteps(DXNaviPath.DXRoutePath path, BaseNavState navState)
    {
        return null;
    }

    public List<RouteStep> createSimulateSteps(List<RouteSegment> path, BaseNavState navState)
    {
        return null;
    }
}
