/*
 * Singleton that owns the current navigation state plus the target and POI data that all states
 * share. Public entry points store coordinates, names and modes in its fields, replace the state
 * through setState, then call enterCurrentState. Event methods such as notifyLocationChanged,
 * advanceStep and shareLocation forward to whichever state is current. The route-starting methods
 * reset NaviManager first, then dispatchPoiState chooses between the indoor overview and the route
 * selection page. States read these fields back through getInstance, so fields must be set before
 * a state is entered.
 */
package com.r.navstate;

import android.os.Bundle;

import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.map.interfaces.TripModeType;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.evvavio.service.NaviManager;
import com.evvavio.views.AMapScanMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiNavigator {
	private static PoiNavigator instance;
	public String poiType = "";
	public double targetLon = 0;
	public double targetLat = 0;
	public String targetFloorName = "";
	/**
	 * Default target name. startRoute and startFromMyLocation restore it, and MapState.shareRoute
	 * will not share it while outdoors.
	 */
	public String targetName = "我的位置";

	/**
	 * Compared ignoring case against "indoorpoi" by dispatchPoiState, PoiDetailState and
	 * RouteState; any other value counts as outdoor.
	 */
	public String pageMode = "";
	public double poiLon = 0;
	public double poiLat = 0;
	public String poiId = "";
	public String poiName = "";
	public String poiAddress = "";

	public String targetFloorId = "";

	public String mainContentId = "";
	private BaseNavState state = null;
	
	/**
	 * Camera follow mode copied into map page args; MapState treats 0 as not following location
	 * changes.
	 */
	public int cameraAttachMode = 0;

	public PoiNavigator() {
		state = new IdleState();
	}

	/**
	 * Makes the device's own position the navigation target. It copies the coordinates and sets
	 * poiType from isIndoor. It looks up the floor name using floorId as a string key, and leaves
	 * the name empty when outdoors or when floorInfos has no entry for that id.
	 */
	private void refreshLocation() {
		DXIntegratedLocationManager dxIntegratedLocationManager = DXIntegratedLocationManager.getInstance();
		targetLon = dxIntegratedLocationManager.location.lon;
		targetLat = dxIntegratedLocationManager.location.lat;
		boolean isIndoor = dxIntegratedLocationManager.isIndoor();
		
		poiType = isIndoor ? "indoorpoi" : "outdoorpoi";
		if (isIndoor) {
			DeviceConfig.FloorInfo info = DeviceConfig.getInstance().floorInfos.get(String.valueOf(dxIntegratedLocationManager.location.floorId));
			if (info == null) {
				targetFloorName = "";
			}
			else {
				targetFloorName = info.name;
			}
		} 
		else {
			targetFloorName = "";
		}
	}

	private void dispatchPoiState() {
		boolean indoorPoi = poiType.equalsIgnoreCase("indoorpoi");
		// Both the destination page mode and the target type must be indoor. For example, pageMode
		// "indoorpoi" with poiType "outdoorpoi" opens route selection instead.
		boolean movedInDoor = pageMode.equalsIgnoreCase("indoorpoi") && indoorPoi;
		if (movedInDoor) {
			MainNavigation mHost = MainNavigation.getInstance();
			// The overview state's entry plans routes with MainNavigation's trip mode, so that
			// mode is forced to indoor before entering.
			mHost.tripMode = TripModeType.TripModeTypeIndoor;
			setState(new OverviewState());
			enterCurrentState();
		} else {
			showRouteSelect();
		}
	}
	
	public static PoiNavigator getInstance() {
		if (instance==null) {
			instance = new PoiNavigator();
		}
		return instance;
	}
	
	public void startIndoorPoi(String poiName,double lon,double lat,String floorId) {
		pageMode = "indoorpoi";
		this.targetFloorId = floorId;
		this.poiLon = lon;
		this.poiLat = lat;
		this.poiId = "";
		this.poiName = poiName;
		setState(new PoiDetailState());
		enterCurrentState();
	}	
	
	public void showMainPage(String contentID) {
		MainNavigation mHost = MainNavigation.getInstance();
		List<String> fragIDs = new ArrayList<String>();
		fragIDs.add(contentID);
		
		Bundle args = MapConfig.getInstance().createPageArgs("MainPage");
		args.putString("mainContentID", contentID);
		mHost.openPage("mainPage", args);
 
	}
	
	public void onMainContentChanged(String contentID){
		
	}
	
	public void enterMapState(){
		setState(new MapState());
		enterCurrentState();
	}
	
	public void onMapTapped(double lon,double lat,String floorId,boolean isIndoor) {
		
	}
	
	public void onStatusChanged(String statusID) {
		
	}
	
	public void onMapMoved(double lon,double lat,String floorName,boolean isIndoor) {
		
	}
	
	/**
	 * A MapState must be current, because the cast throws otherwise. The built args go to that
	 * state's switchMapMode.
	 */
	public void moveCamera(double lon,double lat,int zoom,double angle,String floorName,boolean isIndoor) {
		MapState mapState = (MapState)getState();
		Bundle initArgs = MapConfig.getInstance().createPageArgs("MapPage");
		double floats[] = new double[4];
		floats[0] = lon;
		floats[1] = lat;
		floats[2] = zoom;
		floats[3] = angle;
		// US locale keeps dots as decimal separators; lon 116.5, lat 39.9, zoom 17, angle 0 gives
		// "116.500000,39.900000,17,0.000000".
		String str = String.format(Locale.US, "%f,%f,%d,%f", floats[0],floats[1],(int)floats[2],floats[3]);
		initArgs.putString("lookat",str);
		initArgs.putInt("cameraAttachMode", this.cameraAttachMode);
		initArgs.putString("name", DeviceConfig.getInstance().mapName);
		state.switchMapMode(isIndoor,initArgs);
	}

	public void startIndoorPoiById(String poiId) {		
		pageMode = "indoorpoi";
		this.poiId = poiId;		
		setState(new PoiDetailState());
		enterCurrentState();
	}
	
	public void startOutdoorPoi(String poiName,String poiAddress,double lon,double lat) {
		pageMode = "outdoorpoi";
		this.poiLon = lon;
		this.poiLat = lat;
		this.poiId = "";
		this.poiName = poiName;
		this.poiAddress = poiAddress;
		
		setState(new PoiDetailState());
		enterCurrentState();
	}
	
	public void showStartEdit() {
		MainNavigation mHost = MainNavigation.getInstance();
		mHost.showPage("startEditPage", null);
	}
	
	public void showRouteSelect()   {
		Bundle initArgs = new Bundle();
		MainNavigation mHost = MainNavigation.getInstance();
		mHost.openPage("routeSelectPage", initArgs);
	}
	
	public void enterRouteState() {
		setState(new RouteState());
		enterCurrentState();
	}
	
	public void enterStepState() {
		setState(new StepRouteState());
		enterCurrentState();
	}
	
	/**
	 * Replaces the state without calling any exit hook on the old one; callers call
	 * enterCurrentState afterwards to enter the new one.
	 */
	public void setState(BaseNavState state) {
		BaseNavState last = this.state;
		if (last!=state) {
			if (last!=null && last.getClass()!=RouteState.class) {
			}
			if (state!=null && state.getClass()!=RouteState.class) {
			}
		}
		this.state = state;
	}
	
	public void setStateActive(boolean value) {
		state.setActive(value);
	}

	/**
	 * The flag reaches switchMapMode as its isIndoor argument.
	 */
	public void requestMapMode(boolean use2DMap,Bundle args) {
		state.switchMapMode(use2DMap, args);
	}
	
	public void notifyLocationChanged(int oldFloorId,int currentFloorId) {
		state.onLocationChanged(oldFloorId, currentFloorId);
	}
	
	public void advanceStep() {
		state.nextStep();
	}
	
	public void shareLocation() {
		state.shareRoute();
	}
	
	public void pushLocation(LocationData location) {
		state.onLocationUpdate(location);
	}

	public void enterCurrentState() {
		state.onEnter();
	}

	/**
	 * Stores a complete route target in one call. An empty targetName falls back to the default
	 * name; a null one throws on length().
	 */
	public void startRoute(double targetLon,double targetLat,String targetFloorName,String targetName,
			String poiType,double poiLon,double poiLat,String targetFloorId,
			String poiName,String pageMode) {
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		this.targetLon = targetLon;
		this.targetLat = targetLat;
		this.poiType = poiType;
		this.poiLon = poiLon;
		this.poiLat = poiLat;
		this.targetFloorId = targetFloorId;
		this.poiName = poiName;
		this.pageMode = pageMode;
		this.targetFloorName = targetFloorName;
		if (targetName.length() == 0) {
			this.targetName = "我的位置";
		}
		else {
			this.targetName = targetName;
		}

		dispatchPoiState();
	}
	
	/**
	 * The current position becomes the target, so only the previously stored pageMode and POI
	 * fields decide the dispatch.
	 */
	public void startFromMyLocation() {
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		refreshLocation();		
		targetName = "我的位置";		
		dispatchPoiState();
	}
	
	/**
	 * The target comes from the current position and the destination from the arguments; poiName
	 * and poiId keep their earlier values.
	 */
	public void startToTarget(double poiLon,double poiLat,String targetFloorId,String pageMode) {		
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		refreshLocation();
		this.poiLon = poiLon;
		this.poiLat = poiLat;
		this.targetFloorId = targetFloorId;
		this.pageMode = pageMode;
		dispatchPoiState();
	}
	
	/**
	 * pageMode is forced to indoorpoi, so dispatch goes to the overview exactly when the current
	 * position is indoors.
	 */
	public void startPoiById(String poiId) {		
		final NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		refreshLocation();
		this.poiId = poiId;
		this.pageMode = "indoorpoi";
		dispatchPoiState();		
	}
	
	public void startPoiRoute(String poiId,double poiLon,double poiLat,String targetFloorId,String poiName,String pageMode) {
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		refreshLocation();
		this.poiId = poiId;
		this.poiLon = poiLon;
		this.poiLat = poiLat;
		this.targetFloorId = targetFloorId;
		this.poiName = poiName;
		this.pageMode = pageMode;
		dispatchPoiState();		
	}

	/**
	 * Uses the configured default start point and floor as the target, then hands everything to
	 * startRoute. startRoute resets NaviManager a second time and sets poiType to indoorpoi.
	 */
	public void startDefaultRoute(String poiId,double poiLon,double poiLat,String targetFloorId,String poiName,String pageMode) {
		NaviManager naviManager = NaviManager.getInstance();
		naviManager.reset();
		
		this.poiLon = poiLon;
		this.poiLat = poiLat;
		this.targetFloorId = targetFloorId;
		this.poiName = poiName;
		this.pageMode = pageMode;
		this.poiId = poiId;

		DeviceConfig.StartPoint info = DeviceConfig.getInstance().defaultStart;
		String targetFloorName = DeviceConfig.getInstance().defaultStartFloor;
		this.startRoute(info.lon,info.lat,targetFloorName,"默认起点","indoorpoi",this.poiLon,this.poiLat,this.targetFloorId,this.poiName,this.pageMode);
	}

	public String getMainContentId() {
		return mainContentId;
	}

	public int getCameraAttachMode() {
		return cameraAttachMode;
	}
	
	public BaseNavState getState() {
		return state;
	}
	
	/**
	 * Forwards the flag to MainNavigation.getFragmentState and returns its result.
	 */
	public int setMapVisibility(boolean visible) {
		MainNavigation mHost = MainNavigation.getInstance();
		return mHost.getFragmentState(visible);
	}	
	
	/**
	 * Indoors it reopens the 2D map with the current attach mode. Outdoors, if outdoor use is
	 * enabled, it recenters at zoom 17 through moveCamera, which needs a MapState to be current.
	 */
	public void switchTo2DMap() {
		MainNavigation mHost = MainNavigation.getInstance();
		DXIntegratedLocationManager dxLocationManager = DXIntegratedLocationManager.getInstance();
		
		mHost.getCurrentPage().getTag();
		
		if (dxLocationManager.isIndoor()) {
			Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
			args.putInt("cameraAttachMode", PoiNavigator.getInstance().getCameraAttachMode());
			mHost.openPage("2DMap", args);
		}
		else {
			if (DeviceConfig.getInstance().outdoorEnabled) {
				double lon = dxLocationManager.location.lon;
				double lat = dxLocationManager.location.lat;
				this.moveCamera(lon, lat, 17, 0, "", false);
			}
		}
	}
	
	/**
	 * Unlike switchTo2DMap, the outdoor branch reloads the current page in place, and only when
	 * that page is not tagged 2DMap. The cast expects such a page to be the outdoor scan-map
	 * fragment.
	 */
	public void refreshMapView() {
		MainNavigation mHost = MainNavigation.getInstance();
		DXIntegratedLocationManager dxLocationManager = DXIntegratedLocationManager.getInstance();
		
		String tag = mHost.getCurrentPage().getTag();
		boolean is2DMap = "2DMap".equalsIgnoreCase(tag);
		if (dxLocationManager.isIndoor()) {
			Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
			args.putInt("cameraAttachMode", PoiNavigator.getInstance().getCameraAttachMode());
			mHost.openPage("2DMap", args);
		}
		else {
			double lon = dxLocationManager.location.lon;
			double lat = dxLocationManager.location.lat;
			if (!is2DMap) {
				AMapScanMapFragment scanMapFrag = (AMapScanMapFragment)mHost.getCurrentPage();
				Bundle initArgs = MapConfig.getInstance().createPageArgs("MapPage");
				double floats[] = new double[4];
				floats[0] = lon;
				floats[1] = lat;
				floats[2] = 17;
				floats[3] = 0;
				String str = String.format(Locale.US, "%f,%f,%d,%f", floats[0],floats[1],(int)floats[2],floats[3]);
				initArgs.putString("lookat",str);
				initArgs.putInt("cameraAttachMode", cameraAttachMode);
				initArgs.putString("name", DeviceConfig.getInstance().mapName);
				scanMapFrag.loadPage(initArgs);
			}	
		}
	}
	
	public void setCameraAttachMode(int attachMode) {
		this.cameraAttachMode = attachMode;
	}
}
