/*
 * Turns each step of a route path into a live-navigation RouteStep chosen by its numeric route
 * type. Each step gets its route data, its location-change flag and navState as listener, and the
 * trip mode is recorded on navState along the way. Steps keep their path order, and types outside
 * 0–6 are dropped.
 */
package com.r.report;

import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;
import com.r.navstate.BaseNavState;

import java.util.ArrayList;
import java.util.List;

public class DefaultStepFactory extends RouteStepFactory{

    @Override
    public List<RouteStep> createSteps(DXNaviPath.DXRoutePath path, BaseNavState navState) {

        List<RouteStep> steps = new ArrayList<>();

        for (int i = 0; i < path.getSteps().size(); i++) {
            RouteStep step = null;
            DXNaviPath.DXRouteStep routeStep = path.getSteps().get(i);
            if(routeStep.mRouteType == 0){
                step = new DriveNavi();
                // The enum is indexed by route type, so TripModeType's declaration order must
                // match the type codes; type 4, for example, sets values()[4]. Indoor (3) and AB
                // route (6) leave navState.tripMode unchanged. After the loop it therefore holds
                // the mode of the last step of type 0, 1, 2, 4 or 5.
                navState.tripMode = TripModeType.values()[routeStep.mRouteType];
            }else if(routeStep.mRouteType == 1){
                step = new BusNavi();
                navState.tripMode = TripModeType.values()[routeStep.mRouteType];
            }
            //WALK
            else if(routeStep.mRouteType == 2){
                step = new WalkNaviReporter();
                navState.tripMode = TripModeType.values()[routeStep.mRouteType];;
            }
            //INDOOR
            else if(routeStep.mRouteType == 3){
                step = new IndoorNavi();
            }
            //TAXI
            else if(routeStep.mRouteType == 4){
                step = new TaxiNaviReporter();
                navState.tripMode = TripModeType.values()[routeStep.mRouteType];;
            }
            else if(routeStep.mRouteType == 5){
                step = new SubwayNavi();
                navState.tripMode = TripModeType.values()[routeStep.mRouteType];;
            }
            else if(routeStep.mRouteType == 6){
                step = new AbRouteNavi();
            }
            else{
                continue;
            }

            step.handleLocationChange = routeStep.mHandleLocationTypeChange;
            step.routeStep = routeStep;
            step.setListener(navState);
            steps.add(step);
        }

        return steps;
    }
}
