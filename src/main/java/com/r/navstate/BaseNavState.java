/*
 * Base navigation state that PoiNavigator holds one at a time and forwards events to. It keeps a
 * list of route steps with a cursor (currentStep, stepIndex) and a step factory chosen by
 * subclasses. loadRoutePath builds the list from NaviManager's current path and opens the first
 * step. If no path exists yet, onEnter asks NaviManager to plan one and reloads once a route
 * callback fires. Every other hook is a no-op here.
 */
package com.r.navstate;

import android.os.Bundle;

import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.TripModeType;
import com.locationmanager.LocationData;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.service.NaviManager;
import com.r.report.RouteStep;
import com.r.report.RouteStateListener;
import com.r.report.RouteStepFactory;

import java.util.ArrayList;
import java.util.List;

public class BaseNavState implements RouteStateListener {
	protected List<RouteStep> steps = new ArrayList<RouteStep>();
	protected RouteStep currentStep = null;
	/**
	 * -1 means no step is selected; loadRoutePath sets it to 0 when it opens the first step.
	 */
	protected int stepIndex = -1;
	/**
	 * Set by subclass constructors; loadRoutePath calls it whenever a current path exists.
	 */
	protected RouteStepFactory modeAdapter = null;
	public TripModeType tripMode = TripModeType.TripModeTypeIndoor;
	protected boolean enabled = true;
	
	public void onEnter(){
		if (!loadRoutePath()) {
			TripModeType tripMode = MainNavigation.getInstance().tripMode;
			final NaviManager naviManager = NaviManager.getInstance();
			// The trip mode read from MainNavigation, not this state's tripMode field, decides
			// what is planned. Each route callback ignores its result and reloads from
			// NaviManager's new current path.
			naviManager.startTripNavi(tripMode,null,null,new NaviManager.NaviListener(){
				@Override
				public void onWalkRoute(DXNaviPath.DXRouteResult result,int pageIndex)  {
					loadRoutePath();
				}		
				@Override
				public void onBusRoute(DXNaviPath.DXRouteResult result,int pageIndex)  {
					loadRoutePath();
				}	
				@Override
				public void onDriveRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					loadRoutePath();
				}	
				@Override
				public void onSubwayRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					loadRoutePath();
				}	
				@Override
				public void onIndoorRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					loadRoutePath();
				}	
				@Override
				public void onTaxiRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					loadRoutePath();
				}	
				@Override
				public void onRouteFailed(String message) {

				}					
			});
		}
	}
	
	public void setActive(boolean active){
		
	}
	
	/**
	 * Returns true whenever a path exists, even if the factory yields no steps; in that case the
	 * cursor keeps its previous values.
	 */
	protected boolean loadRoutePath(){
		DXNaviPath.DXRoutePath routePath = NaviManager.getInstance().getCurrentPath();
		if (routePath!=null) {
			steps = modeAdapter.createSteps(routePath, this);
			if (steps.size()>0) {
				currentStep = steps.get(0);
				stepIndex = 0;
				currentStep.openPage();
			}
			return true;
		}
		return false;
	}
	
	public void switchMapMode(boolean isIndoor,Bundle args){
		
	}
	
	public void clearRoute(){
		
	}
	
	public void onLocationChanged(int oldfloorId,int currentFloorId){
		
	}
	
	/*通知*/
	@Override
	public void onStateChanged(){
		
	}
	
	public void shareRoute(){
		
	}
	
	public void onLocationUpdate(LocationData location){
		
	}
	
	public void nextStep(){
		
	}
}
