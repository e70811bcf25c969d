/*
 * Connects the AMap mapping SDK to the host framework. A lazily created singleton registers AMap
 * navigation fragment factories under string keys with a DXFactoryManager, and installs an
 * AmapLocationProvider as the location bridge. SdkEventListener calls both when the SDK reports
 * that its factory manager and location manager are ready, and it shows toasts for changes in map
 * data state.
 */
package com.evvavio.api;

import android.content.Context;
import android.widget.Toast;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.map.factory.DXFactoryManager;
import com.locationmanager.DXIntegratedLocationManager;
import com.evvavio.service.DXBuildingInfo;
import com.evvavio.views.NaviFragments;
import com.zenvinex.location.AmapLocationProvider;

import java.util.HashMap;
import java.util.List;

public class DXAMapExtension {

	private static DXAMapExtension __instance;
	
	private String mAmapKey = "";
	
	/**
	 * Created on the first call; the same instance is returned on every later call.
	 */
	public static DXAMapExtension getInstance(){
		if(__instance == null){
			__instance = new DXAMapExtension();
		}
		return __instance;
	}
	
	/**
	 * 设置高德地图key
	 * @param amapKey
	 */
	public void SetKey(String amapKey){
		mAmapKey = amapKey;
	}
	
	/**
	 * 创建高德地图各种Fragment的工厂
	 * @param manager 工厂管理器
	 */
	public void createAMapController(DXFactoryManager manager){
		// Each string key is registered with one factory. Travel modes come in pairs, a Navi
		// factory and a Simulate factory, each under its own key.
		manager.registerFactory("amap", new NaviFragments.AMapScanMapFactory());
		manager.registerFactory("amapPoi",new NaviFragments.AMapShowPoiFactory());
		
		manager.registerFactory("amapDriveNavi",		new NaviFragments.AMapDriveNaviFactory());
		manager.registerFactory("amapDriveSimulate",	new NaviFragments.AMapDriveSimulateFactory());
		manager.registerFactory("amapBusNavi",			new NaviFragments.AMapBusNaviFactory());
		manager.registerFactory("amapBusSimulate",		new NaviFragments.AMapBusSimulateFactory());
		manager.registerFactory("amapWalkNavi",			new NaviFragments.AMapWalkNaviFactory());
		manager.registerFactory("amapWalkSimulate",		new NaviFragments.AMapWalkSimulateFactory());
		manager.registerFactory("amapTaxiNavi",			new NaviFragments.AMapTaxiNaviFactory());
		manager.registerFactory("amapTaxiSimulate",		new NaviFragments.AMapTaxiSimulateFactory());
		manager.registerFactory("amapSubwayNavi",		new NaviFragments.AMapSubwayNaviFactory());
		manager.registerFactory("amapSubwaySimulate",	new NaviFragments.AMapSubwaySimulateFactory());
		
		// The AB-route and page-level entries use keys without the amap prefix.
		manager.registerFactory("ABRouteNavi",			new NaviFragments.AMapABConnectNaviFactory());
		manager.registerFactory("ABRouteSimulate",		new NaviFragments.AMapABConnectSimulateFactory());
		
		manager.registerFactory("routeSelectPage",		new NaviFragments.RouteSelectFactory());
		manager.registerFactory("startEditPage",		new NaviFragments.AMapStartPositionEditFactory());
		manager.registerFactory("selectStartPoint",		new NaviFragments.AMapSelectStartPointFactory());

	}
	
	/**
	 * 
	 * @param manager 定位管理器
	 */
	public void createAMapLocation(DXIntegratedLocationManager manager){
		//重设桥接工厂
		manager.resetLocation();
		
		// The reset runs first, and then the AMap provider becomes the manager's location bridge.
		manager.setLocationBridge(new AmapLocationProvider());
	}
	
	/**
	 * 监听实现类
	 *
	 */
	public static class SdkEventListener implements EvvaVio.OnEvvaVioListener{

		@Override
		public void onShareBtnClicked(String building, HashMap<String, String> places){
		}
		
		@Override
		public void onLocationManagerInit(DXIntegratedLocationManager manager){
			// Location setup is delegated to the singleton, so each init callback installs a new
			// AmapLocationProvider on the given manager.
			DXAMapExtension.getInstance().createAMapLocation(manager);
		}
		
		@Override
		public void onBuildingDecided(List<DXBuildingInfo> buildings) {
		}

		@Override
		public void onMapConfigDataStateChanged(Context context, int msg) {
			// A duration of 0 is Toast.LENGTH_SHORT; any message value other than these four shows
			// nothing.
			if(msg == AppConstants.MSG_DATA_ERROR)
				Toast.makeText(context, "数据错误", 0).show();
			else if(msg == AppConstants.MSG_DATA_DOWNLOADED)
				Toast.makeText(context, "数据已下载", 0).show();
			else if(msg == AppConstants.MSG_DATA_UPDATED)
				Toast.makeText(context, "数据已更新", 0).show();
			else if(msg == AppConstants.MSG_DATA_UPDATING)
				Toast.makeText(context, "数据更新中", 0).show();	
		}
		
		@Override
		public void onMapControllerInit(DXFactoryManager manager)
		{
			DXAMapExtension.getInstance().createAMapController(manager);
		}

		@Override
		public boolean onPageGoBack(int n) {
			// Returns true for every page number, whatever the value of n.
			return true;
		}
	}
}
