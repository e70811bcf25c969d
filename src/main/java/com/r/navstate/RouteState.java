/*
 * Live route-guidance state whose steps come from the default step factory. When the location
 * changes and the current step handles location changes, onLocationChanged works out which route
 * type should now apply and jumps to the first step of that type. If no step matches, it asks
 * NaviManager to plan again and retries the selection in the route callback. nextStep walks the
 * steps in order and clears them after the last one.
 */
package com.r.navstate;

import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.NavigationBase;
import com.velsanix.map.interfaces.TripModeType;
import com.locationmanager.DXIntegratedLocationManager;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.service.NaviManager;
import com.r.report.DefaultStepFactory;
import com.r.report.RouteStep;

public class RouteState extends BaseNavState {

	/**
	 * Route type wanted after the last location change. It is kept in a field so the asynchronous
	 * route callbacks can read it.
	 */
	private int lastTripMode = -1;
	
	public RouteState() {
		this.modeAdapter = new DefaultStepFactory();
	}
	
	@Override
	public void onLocationChanged(int oldfloorId, int floorId) {
		if (!enabled) {
			return;
		}
		
		if (currentStep==null || !currentStep.handleLocationChange) {
			return;
		}
				
		MainNavigation mHost = MainNavigation.getInstance();
		DXIntegratedLocationManager dxLocationManager = DXIntegratedLocationManager.getInstance();
		// Leaving the building on an indoor trip switches the shared trip mode to walking, which
		// also changes the mode that any replanning uses.
		boolean useOutMode = !dxLocationManager.isIndoor() && mHost.tripMode == TripModeType.TripModeTypeIndoor;
		if (useOutMode) {
			mHost.tripMode = TripModeType.TripModeTypeWalk;
		}
		
		PoiNavigator poiNavigator = PoiNavigator.getInstance();
		final NaviManager naviManager = NaviManager.getInstance();
		lastTripMode = -1;
		lastTripMode = mHost.tripMode.Value();
		
		// Indoors the indoor type takes priority. A subway trip to an indoor POI while indoors
		// then overrides it with the AB type.
		if (dxLocationManager.isIndoor()) {
			lastTripMode = TripModeType.TripModeTypeIndoor.Value();
		}
		
		boolean useAbMode = (mHost.tripMode==TripModeType.TripModeTypeSubway) && 
				poiNavigator.pageMode.length()!=0 && 
				poiNavigator.pageMode.equalsIgnoreCase("indoorpoi") 
				&& dxLocationManager.isIndoor();
		if (useAbMode) {
			lastTripMode = TripModeType.TripModeTypeAB.Value();
		}	
				
		if (!selectRouteByMode(lastTripMode)) {
			TripModeType tripMode = MainNavigation.getInstance().tripMode;
			naviManager.startTripNavi(tripMode,null,null,new NaviManager.NaviListener(){
				@Override
				public void onWalkRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					selectRouteByMode(lastTripMode);
				}		
				@Override
				public void onBusRoute(DXNaviPath.DXRouteResult result,int pageIndex)  {
					selectRouteByMode(lastTripMode);
				}	
				@Override
				public void onDriveRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					selectRouteByMode(lastTripMode);
				}	
				@Override
				public void onSubwayRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					selectRouteByMode(lastTripMode);
				}	
				@Override
				public void onIndoorRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					selectRouteByMode(lastTripMode);
				}	
				@Override
				public void onTaxiRoute(DXNaviPath.DXRouteResult result,int pageIndex) {
					selectRouteByMode(lastTripMode);
				}	
				@Override
				public void onRouteFailed(String message) {

				}					
			});
		}
	}
	
	@Override
	public void nextStep(){
		// After the last step the cursor resets and the list is emptied; onLocationChanged then
		// returns early because currentStep is null.
		if (stepIndex+1<steps.size()) {
			
			// 打开新页面
			MainNavigation mHost = MainNavigation.getInstance();
			int state = mHost.getFragmentState(true);
			
			stepIndex++;
			currentStep = steps.get(stepIndex);
			currentStep.openPage();
		}
		else {
			currentStep = null;
			stepIndex = -1;
			steps.clear();
		}
	}
	
	protected boolean selectRouteByMode(int mode) {
		NavigationBase NavigationBase = MainNavigation.getInstance(); 
		RouteStep selStep = null;
		int stepIdx = -1;
		// Picks the first step with that route type. For example, steps of types walk, subway,
		// walk with mode walk select index 0.
		for (int index=0;index<steps.size();index++) {
			RouteStep reporter = steps.get(index);
			if (reporter.routeStep.mRouteType==mode) {
				selStep = reporter;
				stepIdx = index;
				break;
			}
		}
		
		// Switches only to a step whose type differs from the current one. Opening its page is
		// bracketed by startNavigation and stopNavigation.
		if (selStep!=null &&
			selStep.routeStep.mRouteType!=currentStep.routeStep.mRouteType&&stepIdx!=stepIndex) {
			currentStep = selStep;
			stepIndex = stepIdx;
			
			NavigationBase.startNavigation();
			NavigationBase.getFragmentState(true);
			currentStep.openPage();
			NavigationBase.stopNavigation();
			
			return true;
		}
		else  {
			return false;
		}
	}
}
