/*
 * Shows a point of interest's detail page. onEnter reads the POI fields that PoiNavigator's start
 * methods stored, then opens either the indoor 2D map aimed at the POI or the outdoor POI page.
 * shareRoute sends the navigation target to the host share listener.
 */
package com.r.navstate;

import android.os.Bundle;

import com.velsanix.foundation.utils.ServerConfig;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.MapConfig;
import com.evvavio.api.EvvaVio;

import java.util.HashMap;

public class PoiDetailState extends BaseNavState {
	MainNavigation mapHost = MainNavigation.getInstance();
	
	@Override
	public void shareRoute() {
		EvvaVio sdk = EvvaVio.getInstance();
		EvvaVio.OnEvvaVioListener listener = sdk.mEvvaVioListener;
		// With no listener registered, the share request is dropped without any feedback.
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
	
	@Override
	public void onEnter() {
		PoiNavigator poiNavigator = PoiNavigator.getInstance();
		if (poiNavigator.pageMode.equalsIgnoreCase("indoorpoi")) {
			Bundle args = MapConfig.getInstance().createPageArgs("MapPage");
			// A non-empty poiId targets the POI by id. Otherwise its coordinates, name and floor
			// are passed, as startIndoorPoi sets them after clearing poiId.
			if ((poiNavigator.poiId!="") && poiNavigator.poiId.length()>0) {
				args.putString("targetID",poiNavigator.poiId);
			}
			else {
				args.putString("targetLon",String.valueOf(poiNavigator.poiLon));
				args.putString("targetLat",String.valueOf(poiNavigator.poiLat));
				args.putString("targetName",poiNavigator.poiName);
				args.putString("targetFloorId",poiNavigator.targetFloorId);
			}
			args.putString("showShare","1");
			// Detail pages show the share button but hide the switch-to-outdoor button.
			args.putString("showToOutDoorBtn","0");

			mapHost.openPage("2DMap", args);
		}
		else {
			// Any pageMode other than indoorpoi (compared ignoring case) opens the outdoor page,
			// using plain typed extras instead of MapConfig page args.
			Bundle args = new Bundle();
			args.putDouble("targetPoiLon", poiNavigator.poiLon);
			args.putDouble("targetPoiLat", poiNavigator.poiLat);
			args.putString("targetPoiName",poiNavigator.poiName);
			args.putString("targetPoiAddress",poiNavigator.poiAddress);
			mapHost.openPage("amapPoi", args);
		}
	}
}
