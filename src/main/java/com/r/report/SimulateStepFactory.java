/*
 * Maps each route step, in path order, to its simulation counterpart by route type, and gives it
 * the step data and navState as listener. Types outside 0–6 are skipped.
 */
package com.r.report;

import com.evvavio.overlay.DXNaviPath;
import com.r.navstate.BaseNavState;

import java.util.ArrayList;
import java.util.List;

public class SimulateStepFactory extends RouteStepFactory{

    @Override
    public List<RouteStep> createSteps(DXNaviPath.DXRoutePath path, BaseNavState navState) {

        List<RouteStep> steps = new ArrayList<>();
        List<DXNaviPath.DXRouteStep> routeSteps = path.getSteps();

        for (DXNaviPath.DXRouteStep routeStep : routeSteps) {
            RouteStep step = null;

            //DRIVE
            if(routeStep.mRouteType == 0){
                step = new DriveSimulate();
            }
            //BUS
            else if(routeStep.mRouteType == 1){
                step = new BusSimulate();
            }
            //WALK
            else if(routeStep.mRouteType == 2){
                step = new WalkSimulateReporter();
            }
            // INDOOR
            else if(routeStep.mRouteType == 3){
                // Type 3 gets the simulated indoor page here, where the live factory uses
                // IndoorNavi.
                step = new IndoorNavSimulate();
            }
            //TAXI
            else if(routeStep.mRouteType == 4){
                step = new TaxiSimulateReporter();
            }
            // SUBWAY
            else if(routeStep.mRouteType == 5){
                step = new SubwaySimulate();
            }
            else if(routeStep.mRouteType == 6){
                step = new AbRouteSimulate();
            }
            else {
                continue;
            }

            // Unlike DefaultStepFactory, this copies neither mHandleLocationTypeChange nor a trip
            // mode onto navState. handleLocationChange stays false and navState.tripMode is left
            // as it was.
            step.routeStep = routeStep;
            step.setListener(navState);
            steps.add(step);
        }

        return steps;
    }
}
