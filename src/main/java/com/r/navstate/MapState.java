/*
 * Navigation state that shows the map page and keeps it in step with the user's position. Entering
 * opens the indoor 2D map. switchMapMode opens the indoor or outdoor map page unless the static
 * lastMapMode shows that page is already open. onLocationChanged reopens the indoor map, or
 * recenters the outdoor camera, when the camera follows the user. shareRoute hands PoiNavigator's
 * target to the host share listener.
 */
package com.r.navstate;

import android.os.Bundle;

import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.foundation.utils.ServerConfig;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.MapConfig;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.evvavio.api.EvvaVio;

import java.util.HashMap;

public class MapState extends BaseNavState {
	MainNavigation mapHost = MainNavigation.getInstance();
	/**
	 * Static, so the last opened map page is remembered across MapState instances; it stays empty
	 * until a page is opened.
	 */
	static String lastMapMode = "";
	
	@Override
	public void switchMapMode(boolean isIndoor, Bundle args) {
		// Skips only when the requested kind matches the page last opened: outdoor after "amap",
		// indoor after "2DMap". With lastMapMode empty both tests fail, so the first call opens a
		// page.
		if (!(lastMapMode.equalsIgnoreCase("amap") && !isIndoor)
				&& !(lastMapMode.equalsIgnoreCase("2DMap") && isIndoor)) {
			PoiNavigator poiNavigator = PoiNavigator.getInstance();
			poiNavigator.setMapVisibility(true);
			if (isIndoor) {
				this.lastMapMode = "2DMap";
				this.mapHost.openPage("2DMap", args);
			} else {
				this.lastMapMode = "amap";
				mapHost.openPage("amap", args);
			}
		}	
	}

	@Override
	public void onLocationChanged(int oldfloorId, int currentFloorId) {
		if (!enabled) {
			return;
		}
		
		PoiNavigator poiNavigator = PoiNavigator.getInstance();
		// With attach mode 0 the map is not moved on location changes.
		if (poiNavigator.getCameraAttachMode() == 0) {
			return;
		}
		
		DXIntegratedLocationManager dxLocationManager = DXIntegratedLocationManager.getInstance();
		if (dxLocationManager.isIndoor()) {
			mapHost.getFragmentState(false);
			Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
			args.putInt("cameraAttachMode", PoiNavigator.getInstance().getCameraAttachMode());
			int showToOutDoor = MapConfig.getInstance().getFullScreen() ? 1 : 0;
			args.putString("showToOutDoorBtn",String.valueOf(showToOutDoor));
			mapHost.openPage("2DMap", args);
			
			this.lastMapMode = "2DMap";
		} else {
			if (DeviceConfig.getInstance().outdoorEnabled) {
				double lon = dxLocationManager.location.lon;
				double lat = dxLocationManager.location.lat;
				// Uses zoom 19 and angle 0. moveCamera passes this on to the current state's
				// switchMapMode with isIndoor false.
				poiNavigator.moveCamera(lon, lat, 19, 0, "", false);
			}
		}
	}
	
	@Override
	public void shareRoute() {
		DXIntegratedLocationManager dxLocationManager = DXIntegratedLocationManager.getInstance();
		String name = PoiNavigator.getInstance().targetName;
		boolean isIndoor = dxLocationManager.isIndoor();
		// Shares unless the target still has the default placeholder name while outdoors; indoors
		// it shares regardless of the name.
		if (!"我的位置".equals(name) || isIndoor) {
			EvvaVio sdk = EvvaVio.getInstance();
			EvvaVio.OnEvvaVioListener listener = sdk.mEvvaVioListener;
			if (listener!=null) {
				HashMap<String,String> shareParams = new HashMap<String,String>();
				shareParams.put("bdid", MapConfig.getInstance().getBdid());
				shareParams.put("key", MapConfig.getInstance().getToken());
				shareParams.put("page", "MapPage");
				shareParams.put("targetName", PoiNavigator.getInstance().targetName);
				shareParams.put("targetLon", String.valueOf(PoiNavigator.getInstance().targetLon));
				shareParams.put("targetLat", String.valueOf(PoiNavigator.getInstance().targetLat));
				shareParams.put("targetFloorId", PoiNavigator.getInstance().targetFloorName);
				shareParams.put("simulate", "true");
				shareParams.put("sharetype", "0");
				
				String shareContent = ServerConfig.getInstance().getShareContent();
				listener.onShareBtnClicked(shareContent, shareParams);
			}
		}
	}
	
	@Override
	public void onLocationUpdate(LocationData location) {
		super.onLocationUpdate(location);
	}
	
	@Override
	public void onEnter() {
		Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
		args.putString("cameraAttachMode", String.valueOf(PoiNavigator.getInstance().getCameraAttachMode()));
		int showToOutDoor = MapConfig.getInstance().getFullScreen() ? 1 : 0; 
		args.putString("showToOutDoorBtn",String.valueOf(showToOutDoor));
		mapHost.openPage("2DMap", args);
	
		this.lastMapMode = "2DMap";
	}
}
