/*
 * Works out which indoor buildings match the device's position and reports them to a
 * BuildingAutoCheckListener. start() sets up an AMap GeocodeSearch with this object as its
 * listener, signals the start, and then fetches the building list asynchronously. The parsed list
 * is stored, and a LocationPoller re-reads the current location every 200 ms on the shared
 * handler. A usable fix is tested against each building's own lat/lon check; if none match, an
 * AMap reverse geocode is sent, and onRegeocodeSearched falls back to buildings in the same city
 * code. Fetch errors, JSON errors, poll timeout and an empty geocode result report an empty list.
 */
package com.evvavio.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.JsonUtils;
import com.velsanix.foundation.utils.MapDataManager;
import com.velsanix.foundation.utils.ServerConfig;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.evvavio.service.DXBuildingInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动室内场景识别器
 *
 */
public class BuildingAutoChecker implements GeocodeSearch.OnGeocodeSearchListener{

	/**
	 * 控制定位回调的轮询,如果最终找不到可用定位,也需要进入回调
	 * 	handler延迟时间:200ms	最大次数:100	控制超时时间:20s
	 *
	 */
	class LocationPoller implements Runnable{

		/**
		 * Counts runs of this poller. The 101st run ends polling, so with 200 ms between retries a
		 * missing fix gives up after about 20 s.
		 */
		int attempts = 0;
		int maxAttempts = 100;
		@Override
		public void run() {
			attempts++;
			if(attempts > maxAttempts){
				//超过最大次数
				notifyPollTimeout();
				// Drops any pending copy of this runnable so no further polls happen after the
				// timeout has been reported.
				handler.removeCallbacks(this);
				return;
			}
			LocationData ld = DXIntegratedLocationManager.getInstance().currentLocation;
			// The fix is accepted only when it lies strictly inside longitude 73–136 and latitude
			// 3–54. For example, (116.4, 39.9) is matched at once, while (0, 0) is retried after
			// 200 ms.
			if (ld.longitude < 136 && ld.longitude > 73 && ld.latitude < 54 && ld.latitude > 3){
				// matchBuildingsAt reports through the listener itself, either directly or after
				// the reverse geocode.
				matchBuildingsAt(ld.longitude, ld.latitude);
				handler.removeCallbacks(this);
			}else
				handler.postDelayed(this, 200);

		}
	}
	//消息处理器
	private Handler handler = new Handler();
	//定位轮询器
	private LocationPoller locationPoller = null;
	//所有建筑物列表
	private List<DXBuildingInfo> buildings = null;
	//场景识别监听器listener
	private BuildingAutoCheckListener listener = null;
	
	//GeocodeSearch对象
	private GeocodeSearch geocodeSearch = null;
	private Context context = null;
	

	public BuildingAutoChecker(Context context){
		this.context = context;
	}
	
	/**
	 * 加载建筑物名称、路径等信息
	 */
	@SuppressLint("HandlerLeak")
	private void loadBuildingList(){
		// The reply for this URL does not come back here; it arrives as a message on the local
		// handler below.
		String url = ServerConfig.getInstance().getMapDataUrl();
		
		// A Handler built with no Looper argument delivers messages on the thread that called
		// loadBuildingList.
		Handler handler = new Handler(){
			@Override  
	        public void handleMessage(Message msg) {  
				if(msg.what == AppConstants.MSG_FETCH_SUCCESS)
				{	
					try
					{
						//无论如何 最后都要确保 回调执行
						String ret = msg.getData().getString("result");
						// An empty result string is treated as no buildings instead of being
						// parsed.
						if(ret.length() == 0)
							notifyNoBuildings();
						else
						{
							// basePath is shared by all entries and copied into each
							// DXBuildingInfo; filelist must be a JSON array of building objects.
							String basePath = JsonUtils.getField(ret, "basePath");
							String building = JsonUtils.getField(ret, "filelist");
							List<DXBuildingInfo> buildings = new ArrayList<DXBuildingInfo>();
							JSONArray ja = new JSONArray(building);
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								DXBuildingInfo info = new DXBuildingInfo();
								// optString returns an empty string for a missing key instead of
								// throwing, so a partial entry still yields a building.
								info.setBdid(jo.optString("bdid"));
								info.setCn_name(jo.optString("cn_name"));
								info.setCat(jo.optString("cat"));
								info.setAddress(jo.optString("address"));
								info.setIcon(jo.optString("icon"));
								info.setPath(jo.optString("path"));
								info.setDescribe(jo.optString("describe"));
								info.setLocation(jo.optString("location"));
								info.setCitycode(jo.optString("citycode"));
								info.setBasePath(basePath);
								buildings.add(info);
							}
							// Polling starts only after a successful parse, so the buildings field
							// is set before any match runs.
							startLocationPolling(buildings);
						}
					}
					catch (JSONException e)
					{
						//无论如何 最后都要确保 回调执行
						notifyNoBuildings();
					}
				}
				else
					notifyNoBuildings();
			}
		};
		
		MapDataManager.requestAsync(url, handler);
	}

	
	//在加载建筑物列表时出错，通知回调
	private void notifyNoBuildings() {
		if(listener != null)
		{
			// A new empty list tells the listener that no building was found; the timeout and
			// failed geocode paths report the same shape.
			List<DXBuildingInfo> ret = new ArrayList<DXBuildingInfo>();
			listener.OnBuildingAutoCheckFinished(ret);
		}
	}

	/**
	 * 开始轮询
	 */
	private void startLocationPolling(List<DXBuildingInfo> ti) {
		// Kept for both matchBuildingsAt and onRegeocodeSearched, which reads it later on the
		// geocode callback.
		this.buildings = ti;
		locationPoller = new LocationPoller();
		// The first poll runs as soon as the handler's queue reaches it, with no initial delay.
		handler.post(locationPoller);		
	}

	/**
	 * 定位超时通知
	 */
	private void notifyPollTimeout() {
		
		if(listener != null)
		{
			List<DXBuildingInfo> ret = new ArrayList<DXBuildingInfo>();
			listener.OnBuildingAutoCheckFinished(ret);
		}		
	}

	/**
	 * 找到定位匹配的建筑物
	 * @param longitude
	 * @param latitude
	 */
	private void matchBuildingsAt(double longitude, double latitude) {

		List<DXBuildingInfo> ret = new ArrayList<DXBuildingInfo>();
		// Every building whose own checkLatLon accepts the point is kept, so overlapping buildings
		// can be reported together.
		for(int i=0; i<buildings.size(); i++)
		{
			DXBuildingInfo ti = buildings.get(i);
			if(ti.checkLatLon(longitude, latitude))
			{
				ret.add(ti);
			}
		}
		
		if(ret.size() == 0)
		{
			//使用逆地理编码 再次查询
			LatLonPoint latLonPoint = new LatLonPoint(latitude , longitude);
	    	// Runs only when nothing matched. It asks AMap for a reverse geocode within 200 m;
	    	// LatLonPoint takes latitude first, so the order is swapped from this method's
	    	// parameters. The answer arrives in onRegeocodeSearched.
	    	RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,GeocodeSearch.AMAP);
	    	geocodeSearch.getFromLocationAsyn(query);
	    	
		}
		else
		{
			if(listener != null)
				listener.OnBuildingAutoCheckFinished(ret);
		}
	}

	/**
	 * 设置监听器
	 * @param l
	 */
	public void setListener(BuildingAutoCheckListener l) {
		listener = l;
	}



	/**
	 * 开始自动场景识别
	 */
	public void start() {
		// Any throwable from setup is rethrown unchanged through sneakyThrow, so checked
		// exceptions escape without a throws clause.
		try {
			// The GeocodeSearch is built once and reused on later starts; registering this object
			// routes reverse-geocode replies to onRegeocodeSearched.
			if (geocodeSearch == null) {
				geocodeSearch = new GeocodeSearch(context);
				geocodeSearch.setOnGeocodeSearchListener(this);
			}
			
			// 自动识别开始前回调
			if (listener != null) {
				// The started callback fires before the network fetch begins, so it comes ahead of
				// the finished callback for this run.
				listener.OnBuildingAutoCheckStarted();
			}
			
			loadBuildingList();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
	
	//地理编码回调
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		
	}



	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int error) {
		
		//开始处理数据
        List<DXBuildingInfo> dataList = new ArrayList<DXBuildingInfo>();

        // A null result or address ends the check with an empty list; the error code is not
        // consulted.
        if(result == null || result.getRegeocodeAddress() == null)
        {
            if(listener != null)
                listener.OnBuildingAutoCheckFinished(dataList);
            return;
        }

        RegeocodeAddress address = result.getRegeocodeAddress();
        
        String currentCityCode = address.getCityCode();
  
        
        for(int i=0; i<buildings.size(); i++)
		{
			DXBuildingInfo ti = buildings.get(i);
			// Compares ignoring case. All buildings whose citycode equals the geocoded city code
			// are reported, even if none of them contains the point.
			if(ti.getCitycode().equalsIgnoreCase(currentCityCode))
			{
				dataList.add(ti);
			}
		}

        if(listener != null)
			listener.OnBuildingAutoCheckFinished(dataList);	
	}

	//将受检异常不经声明直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to the type parameter is unchecked, so t is thrown as it is. The
		// RuntimeException return type only lets callers write throw sneakyThrow(t).
		throw (T) t;
	}
}
