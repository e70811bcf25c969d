/*
 * Builds the steps for an indoor-only flow. Each route step of type 3 becomes a RoutePage wired to
 * navState, and every other step, whatever its type, produces nothing.
 */
package com.r.report;

import com.evvavio.overlay.DXNaviPath;
import com.r.navstate.BaseNavState;

import java.util.ArrayList;
import java.util.List;

public class IndoorStepFactory extends RouteStepFactory{

    @Override
    public List<RouteStep> createSteps(DXNaviPath.DXRoutePath path, BaseNavState navState) {

        List<RouteStep> steps = new ArrayList<>();

        for (int i = 0; i < path.getSteps().size(); i++) {
            RouteStep step = null;
            DXNaviPath.DXRouteStep routeStep = path.getSteps().get(i);
            // INDOOR
            if(routeStep.mRouteType == 3){
                step = new RoutePage();
            }
            // DRIVE, BUS, WALK, TAXI and SUBWAY get no step here; other types are skipped
            else if(routeStep.mRouteType != 0 && routeStep.mRouteType != 1 && routeStep.mRouteType != 2
                    && routeStep.mRouteType != 4 && routeStep.mRouteType != 5){
                continue;
            }

            // Types 0, 1, 2, 4 and 5 pass the check above with step still null and are dropped
            // here. A path of types 2, 3, 2 therefore yields a single RoutePage.
            if (step == null) {
                continue;
            }

            step.routeStep = routeStep;
            step.setListener(navState);
            steps.add(step);
        }

        return steps;
    }
}
