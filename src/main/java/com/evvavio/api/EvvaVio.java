/*
 * Serves as the single entry point that connects a host activity to the indoor map, navigation and
 * location services. A host calls InitWithApp first to store the activity and root fragment and to
 * set up the UI helpers. It then calls Initialize with a building id: once the server
 * configuration has loaded, innerInitialize starts location at most once and either launches that
 * building or, for an empty id, runs a building auto-check whose result goes back to the host
 * listener. launch registers the map factories on first use and asks UpdateManager to handle the
 * building's data, which reports back through mMapManagerHandler. String commands from the map
 * layer arrive in OnReceiveCommand, and fragment changes arrive in OnActiveFragmentChanged; both
 * steer the PoiNavigator state.
 */
package com.evvavio.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.foundation.utils.SdkInitializer;
import com.velsanix.foundation.utils.ServerConfig;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.fragment.ActiveFragmentListener;
import com.velsanix.map.fragment.DXBaseFragment;
import com.velsanix.map.interfaces.CommandListener;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.map.interfaces.UpdateManager;
import com.velsanix.navigation.location.common.PositionResult;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.locationmanager.LocationUpdateListener;
import com.evvavio.dialog.DXPopupWindow;
import com.evvavio.service.DXBuildingInfo;
import com.evvavio.service.NaviManager;
import com.evvavio.utlis.UiUtils;
import com.evvavio.utlis.VoicePrompter;
import com.platform.app.AppContextProvider;
import com.r.navstate.BaseNavState;
import com.r.navstate.IdleState;
import com.r.navstate.MapState;
import com.r.navstate.PoiNavigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/*
 * 
 * 应用程序中只有一个LocationSDK实例
 * 
 * 
 */
public class EvvaVio implements CommandListener, ActiveFragmentListener,
		BuildingAutoCheckListener {

	/**
	 * Set by the first launch, so map factories are registered only once; later launches clear the
	 * existing pages instead.
	 */
	private boolean mInitialize = false;
	/**
	 * Guards InitializeLocation so that the location manager is initialised, given its listener
	 * and started at most once.
	 */
	private boolean misInitializeLocaiton = false;

	private static EvvaVio mEvvaVio;
	private FragmentActivity mActivity = null;
	private Fragment mRootFragment = null;
	/**
	 * Bound once at construction; some methods use this field while others call
	 * PoiNavigator.getInstance() directly.
	 */
	private PoiNavigator mMapAPI = PoiNavigator.getInstance();

	public HashMap<String, String> mSubwayStationMap = new HashMap<String, String>();

	ServerConfig appConfig;

	/**
	 * Created on the first initialisation with an empty building id and reused on later ones.
	 */
	private BuildingAutoChecker mBuildingChecker = null;
	/**
	 * Optional host callback; every call site checks it for null, so leaving it unset simply drops
	 * the notifications.
	 */
	public OnEvvaVioListener mEvvaVioListener = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, and
	 * UpdateManager receives it in launch. Every message is forwarded to the host as a state code,
	 * and MSG_CREATE_DEFAULT_MAP builds the default map before that forwarding.
	 */
	@SuppressLint("HandlerLeak")
	Handler mMapManagerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AppConstants.MSG_CREATE_DEFAULT_MAP) {
				defaultCreateMap();
			}
			if (mEvvaVioListener != null)
				mEvvaVioListener.onMapConfigDataStateChanged(mActivity,
						msg.what);
		}
	};

	public static int DATA_NOT_EXIST = -1;
	public static int DATA_LOAD_FROM_LOCAL = 0;
	public static int DATA_UPDATE_FROM_SERVER = 1;
	public static int DATA_UPDATING = 2;
	public static int POP_BACK_WINDOW = 4;
	public static int NETWORK_CONNECTING_ERROR = 3;
	public static int NAVIGATION = 9;
	/**
	 * These are offsets from DATA_LOAD_FROM_LOCAL (0), so PAGE_STATUS_CHANGED is 5, VIEW_MAP 6,
	 * VIEW_POI 7 and VIEW_ROUTE 8.
	 */
	public static int PAGE_STATUS_CHANGED = DATA_LOAD_FROM_LOCAL + 5;
	public static int VIEW_MAP = DATA_LOAD_FROM_LOCAL + 6;
	public static int VIEW_POI = DATA_LOAD_FROM_LOCAL + 7;
	public static int VIEW_ROUTE = DATA_LOAD_FROM_LOCAL + 8;

	/**
	 * The page codes continue the same offsets, running from 0 + 9 = 9 for PAGE_STATUS_MAIN up to
	 * 15 for PAGE_STATUS_NAVIGATION.
	 */
	public static int PAGE_STATUS_MAIN = DATA_LOAD_FROM_LOCAL
			+ 9;
	public static int PAGE_STATUS_SEARCH = DATA_LOAD_FROM_LOCAL
			+ 10;
	public static int PAGE_STATUS_RESULT = DATA_LOAD_FROM_LOCAL
			+ 11;
	public static int PAGE_STATUS_VIEW_MAP = DATA_LOAD_FROM_LOCAL
			+ 12;
	public static int PAGE_STATUS_VIEW_POI = DATA_LOAD_FROM_LOCAL
			+ 13;
	public static int PAGE_STATUS_VIEW_ROUTE = DATA_LOAD_FROM_LOCAL
			+ 14;
	public static int PAGE_STATUS_NAVIGATION = DATA_LOAD_FROM_LOCAL
			+ 15;

	/**
	 * Lets the host see the manager after init but before the listener is attached, then starts
	 * it. The flag is set only after start returns, so an exception along the way leaves it false
	 * and a later call runs the whole sequence again.
	 */
	private void InitializeLocation() {
		if (misInitializeLocaiton)
			return;

		DXIntegratedLocationManager.getInstance().init();

		if (mEvvaVioListener != null) {
			mEvvaVioListener.onLocationManagerInit(DXIntegratedLocationManager.getInstance());
		}

		DXIntegratedLocationManager.getInstance().setLocationUpdateListener(
				new LocationUpdateListener() {

					@Override
					public void onCreate() {
						
					}

					@Override
					public void onProviderDisabled(String provider) {
						
					}

					@Override
					public void onProviderEnabled(String provider) {
						
					}

					@Override
					public void onStatusChanged(String provider, int status,
							Bundle extras) {
						
					}

					// Copies the location fields into a PositionResult for MainNavigation; the
					// error is cast to int, so 3.7 becomes 3.
					@Override
					public void onPositionChanged(LocationData location) {
						PositionResult poi = new PositionResult(location.buildingId, location.floorId, location.positionX,
								location.timestamp, (int) location.error);
						poi.valid = location.isValid();
						poi.rotationX = location.rotationX;
						poi.rotationY = location.rotationY;
						poi.translationX = location.translationX;
						poi.translationY = location.translationY;
						MainNavigation.getInstance().onPositionUpdate(poi);
					}

					// Type changes take the same path through HandleLocationTypeChangedEvent that
					// a host can also call directly.
					@Override
					public void onLocationTypeChanged(int previousType, int currentType) {
						HandleLocationTypeChangedEvent(previousType, currentType);
					}
				});
		DXIntegratedLocationManager.getInstance().start();

		misInitializeLocaiton = true;
	}

	/**
	 * Runs only on the first launch: it registers the factories and gives MainNavigation to the
	 * location manager, then exposes the factory manager to the host.
	 */
	private void InitializeMap() {
		MainNavigation.getInstance().registerFactories();
		DXIntegratedLocationManager.getInstance().setMainNavigation(MainNavigation.getInstance());
		DXFactoryManager manager = DXFactoryManager.getInstance();
		
		if (mEvvaVioListener != null)
			mEvvaVioListener.onMapControllerInit(manager);
	}

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static EvvaVio getInstance() {
		if (mEvvaVio == null) {
			mEvvaVio = new EvvaVio();
		}
		return mEvvaVio;
	}

	/**
	 * The token and user id are read from MapConfig when loading starts, so setParam for Token and
	 * userId must come before this call. If loading fails, nothing further happens and the host
	 * gets no callback. bdid must be non-null, and an empty id triggers building auto-detection
	 * instead of a direct launch.
	 */
	public void Initialize(final String bdid) {
		if (!ServerConfig.getInstance().isLoaded()) {
			
			ServerConfig.getInstance().load(MapConfig.getInstance().getToken(),
					MapConfig.getInstance().getUserId(),
					new ServerConfig.LoadCallback() {

						@Override
						public void onLoaded(boolean successful) {
							if (!successful)
								return;
							innerInitialize(bdid);
						}
					});
		} else {
			innerInitialize(bdid);
		}
	}

	private void innerInitialize(String bdid) {
		// Location is started before either branch, so it is already running while buildings are
		// auto-checked.
		InitializeLocation();
		if (bdid.length() == 0) {
			if (mBuildingChecker == null) {
				mBuildingChecker = new BuildingAutoChecker(mActivity);
				mBuildingChecker.setListener(this);
			}
			// start runs on every initialisation with an empty id, even when the checker already
			// exists.
			mBuildingChecker.start();
		} else {
			launch(bdid);
		}
	}

	public void HandleLocationTypeChangedEvent(int previousType, int currentType) {
		mMapAPI.notifyLocationChanged(previousType, currentType);
	}

	public void HandlePositionChangedEvent(LocationData location) {
		mMapAPI.pushLocation(location);
	}

	/**
	 * Reached when the map layer sends the onNavigationFinished command.
	 */
	public void MapRouteFinished() {
		mMapAPI.advanceStep();
	}

	/**
	 * enterCurrentState comes after setState, so the idle state just set is the one that gets
	 * entered.
	 */
	public void Exit() {
		mMapAPI.setMapVisibility(true);
		mMapAPI.setState(new IdleState());
		mMapAPI.enterCurrentState();
	}

	public void ForceLocationTypeChanged(boolean force, Bundle bundle) {
		mMapAPI.requestMapMode(force, bundle);
	}

	/**
	 * Returns whatever PoiNavigator reports when the map visibility is set to false.
	 */
	public int goBack() {
		return mMapAPI.setMapVisibility(false);
	}

		
	/**
	 * Must precede Initialize and launch, because the building checker, the host notifications and
	 * AppContextProvider all use the activity stored here. A null root fragment is replaced by a
	 * new empty Fragment, so showSelectDialog always has one to use.
	 */
	public void InitWithApp(FragmentActivity activity, Fragment rootFragment) {
		mActivity = activity;
		if (rootFragment == null) {
			mRootFragment = new Fragment();
		} else
			mRootFragment = rootFragment;

		{
			UiUtils.initDensity(activity);
			DXBitmapFactory.getInstance().setContext(mActivity);
			NaviManager.getInstance().init(activity);
			VoicePrompter.getInstance().initialize(activity);
		}

		AppContextProvider.setContext(mActivity);
		
		MainNavigation.getInstance().init(this, mActivity, mRootFragment);
		// This object goes both to init and to setListener, since it implements CommandListener
		// and ActiveFragmentListener.
		MainNavigation.getInstance().setListener(this);
		SdkInitializer sdk = SdkInitializer.getInstance();
		sdk.init(mActivity.getApplicationContext());
		// The SDK initializer is always initialised, but it is started only in debug mode.
		if (AppConstants.DEBUG_MODE) {
			sdk.start();
		}
	}
	
	/**
	 * Keys match case-insensitively, and a boolean is true only for "true" in any case, so "yes"
	 * or "1" give false. Unknown keys are ignored. logLevel uses Integer.parseInt, so a
	 * non-numeric value throws NumberFormatException. isCrypt sets a static MapConfig field rather
	 * than an instance setting.
	 */
	public void setParam(String Key, String Value) {
		if ("isCrypt".equalsIgnoreCase(Key)) {
			MapConfig.USE_CRYPT_ASSET = "true".equalsIgnoreCase(Value);
			return;
		}
		
		if ("simulate".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setSimulate("true".equalsIgnoreCase(Value));
			return;
		}

		if ("Token".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setToken(Value);
			return;
		}
		
		if ("AutoNavigation".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setAutoStart("true".equalsIgnoreCase(Value));
			return;
		}
		
		if ("wbrs".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setWbrsEnabled("true".equalsIgnoreCase(Value));
			return;
		}
		
		if ("logLevel".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setLogLevel(Integer.parseInt(Value));
			return;
		}
		
		if ("userId".equalsIgnoreCase(Key)) {
			MapConfig.getInstance().setUserId(Value);
			return;
		}
	}
	
	public void showMainPage(String bdid) {
		PoiNavigator.getInstance().showMainPage(bdid);
	}
	
	public void startNavigation(String poiId) {
		PoiNavigator.getInstance().startPoiById(poiId);
	}
	
	public void startNavigation(double lon, double lat, String floorName, String name) {
		PoiNavigator.getInstance().startToTarget(lon, lat, floorName, name);
	}
	
	public void showPoi(String poiId) {
		PoiNavigator.getInstance().startIndoorPoiById(poiId);
	}
	
	public void showPoi(String poiId, double lon, double lat, String floorName) {
		PoiNavigator.getInstance().startIndoorPoi(poiId, lon, lat, floorName);
	}
	
	public void setEvvaVioListener(OnEvvaVioListener listener) {
		mEvvaVioListener = listener;
	}

	/**
	 * The building id is stored before anything reads it, since defaultCreateMap later builds its
	 * data path from mainContentId. Later launches clear the pages instead of registering
	 * factories again. The handler then passes UpdateManager's data-state messages to the host.
	 */
	public void launch(String Bdid) {

		PoiNavigator.getInstance().mainContentId = Bdid;
		MapConfig.getInstance().setBdid(Bdid);

		DeviceConfig.getInstance().refresh();

		if (mInitialize == false) {
			InitializeMap();
			mInitialize = true;
		} else {
			MainNavigation.getInstance().clearPages();
		}

		UpdateManager.getInstance().handleUpdate(Bdid, mMapManagerHandler);
	}

	/**
	 * Returns MainNavigation's navigation fragment, not the mRootFragment stored by InitWithApp.
	 */
	public Fragment getRootFragment() {
		return MainNavigation.getInstance().getNavigationFragment();
	}

	// ------------------------------------ map 业务逻辑
	/*
	 * 
	 * 读取当前楼宇的 io_navi.json 配置，并据此启动或停止定位。
	 */
	private void defaultCreateMap() {
		// The path is external storage, then indoor_navi, map_data, the building id from launch,
		// and io_navi.json. For example, building B1 gives
		// .../indoor_navi/map_data/B1/io_navi.json.
		String dataPath = Environment.getExternalStorageDirectory().toString()
				+ AppConstants.FILE_SEPARATOR + "indoor_navi"
				+ AppConstants.FILE_SEPARATOR + "map_data"
				+ AppConstants.FILE_SEPARATOR
				+ PoiNavigator.getInstance().mainContentId
				+ AppConstants.FILE_SEPARATOR + "io_navi.json";
		// On JSON or IO errors the stack trace is printed, and the location manager's data path,
		// its map id and MapConfig's full-screen flag keep their earlier values.
		try {
			DeviceConfig.getInstance().load(dataPath);

			// The data path is copied before start or stop is called on the location manager.
			DXIntegratedLocationManager.getInstance().dataPath =
					DeviceConfig.getInstance().dataPath;
			// A full-screen configuration starts location and any other configuration stops it;
			// MapConfig later mirrors the same flag.
			if (DeviceConfig.getInstance().fullScreen) {
				DXIntegratedLocationManager.getInstance().start();
				
			} else {
				DXIntegratedLocationManager.getInstance().stop();
				
			}

			DXIntegratedLocationManager.getInstance().setMapId(
					PoiNavigator.getInstance().mainContentId);
			MapConfig.getInstance().setFullScreen(
					DeviceConfig.getInstance().fullScreen);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * arguments.get(0) names the action and the later entries are its parameters as strings. An
	 * empty list throws IndexOutOfBoundsException and a malformed number throws
	 * NumberFormatException; neither is caught here. selectStartPoint, sharedMyPos and InitFinshed
	 * ignore case, the other actions match exactly, and unmatched actions do nothing.
	 */
	@Override
	public void OnReceiveCommand(ArrayList<String> arguments) {

		String action = arguments.get(0);

		if (action.equals("openMap")) {
			mMapAPI.setCameraAttachMode(0);
			mMapAPI.enterMapState();
		} else if (action.equals("toOutDoorMap")) {

			double x = Double.parseDouble(arguments.get(1));
			double y = Double.parseDouble(arguments.get(2));
			// The level may arrive as a decimal string and is truncated, so "2.0" becomes level 2.
			int levelId = (int) Double.parseDouble(arguments.get(3));
			mMapAPI.setCameraAttachMode(0);
			mMapAPI.moveCamera(x,y,levelId,0.0,"",false);
		} else if (action.equals("toLocate")) {
			// A mode of 0 is raised to 1, so toLocate never sets attach mode 0: "0" gives 1, while
			// "2" stays 2.
			int thinkerType = Integer.parseInt(arguments.get(1));
			if (thinkerType == 0)
				thinkerType = 1;
			mMapAPI.setCameraAttachMode(thinkerType);
			mMapAPI.switchTo2DMap();
		} else if (action.equals("outdoorToLocate")) {
			int thinkerType = Integer.parseInt(arguments.get(1));
			{
				mMapAPI.setCameraAttachMode(thinkerType);
				// With indoor location available, the navigator gets a type change from 0 to 3;
				// otherwise only the map view is refreshed.
				if (DXIntegratedLocationManager.getInstance()
						.isIndoorAvailable()) {
					mMapAPI.notifyLocationChanged(0, 3);
				} else
					mMapAPI.refreshMapView();
			}
		} else if (action.equals("locationModeChanged")) {
			{

			}
		} else if (action.equals("showPoi")) {
			// Entry 6 is read first, so the list needs at least seven entries either way.
			// "outdoorpoi" uses entries 4 and 5 as strings and entries 2 and 3 as numbers; any
			// other value shows the indoor POI whose id is entry 1.
			if ("outdoorpoi".equalsIgnoreCase(arguments.get(6))) {
				mMapAPI.startOutdoorPoi(arguments.get(4), arguments.get(5),
						Double.valueOf(arguments.get(2)),
						Double.valueOf(arguments.get(3)));
			} else {
				mMapAPI.startIndoorPoiById(arguments.get(1));
			}
		} else if (action.equals("inputStartPosition")) {
			mMapAPI.showStartEdit();
		} else if (action.equals("takeToThere")) {
			String poiId = arguments.get(1);
			double x = Double.parseDouble(arguments.get(2));
			double y = Double.parseDouble(arguments.get(3));
			String floorName = arguments.get(4);
			String poiName = arguments.get(5);
			String address = arguments.get(6);
			// Both routes take the same six values from entries 1 to 6; only the full-screen flag
			// chooses between them.
			if (DeviceConfig.getInstance().fullScreen) {
				mMapAPI.startPoiRoute(poiId, x, y, floorName, poiName, address);
			} else {
				mMapAPI.startDefaultRoute(poiId, x, y, floorName, poiName,
						address);
			}

		} else if (action.equals("startNavigation")) {
			mMapAPI.enterRouteState();
		} else if (action.equals("startSimulate")) {
			mMapAPI.enterStepState();
		} else if (action.equals("goBack")) {
			mMapAPI.setMapVisibility(true);
		} else if (action.equals("onGoBack")) {
			// The page type is parsed only when a host listener exists, and the boolean that
			// onPageGoBack returns is not used.
			if (mEvvaVioListener != null) {
				int pageType = Integer.parseInt(arguments.get(1));
				mEvvaVioListener.onPageGoBack(pageType);
			}
		} else if (action.equals("onNavigationFinished")) {
			MapRouteFinished();
		} else if (action.equalsIgnoreCase("selectStartPoint")) {
			MainNavigation.getInstance().showPage("selectStartPoint", null);
		} else if (action.equalsIgnoreCase("sharedMyPos")) {
			// The target fields are set on the navigator before shareLocation is called.
			mMapAPI.targetLon = Double.parseDouble(arguments.get(1));
			mMapAPI.targetLat = Double.parseDouble(arguments.get(2));
			mMapAPI.targetFloorName = arguments.get(3);
			mMapAPI.targetName = arguments.get(4);
			mMapAPI.shareLocation();
		} else if (action.equalsIgnoreCase("InitFinshed")) {
			// MSG_INIT_FINISHED travels through the same host callback as the data-state codes
			// from the handler.
			if (mEvvaVioListener != null)
				mEvvaVioListener.onMapConfigDataStateChanged(mActivity,
						AppConstants.MSG_INIT_FINISHED);
		}

	}

	/**
	 * Nothing changes while the navigator has no state. A mainpage tag turns MapState back into
	 * IdleState, while an amap fragment, or a 2dmap fragment whose pageName is mappage, enters
	 * MapState. A 2dmap fragment must be a DXBaseFragment or the cast throws. The literal is
	 * compared first, so an untagged fragment matches nothing.
	 */
	@Override
	public void OnActiveFragmentChanged(Fragment activeFragment) {
		BaseNavState state = mMapAPI.getState();
		if (state == null)
			return;

		if ("mainpage"
				.equalsIgnoreCase(activeFragment.getTag())) {
			// This is an exact class comparison, so a subclass of MapState is left in place.
			if (state.getClass() == MapState.class) {
				mMapAPI.setState(new IdleState());
			}
		}

		if ("2dmap"
				.equalsIgnoreCase(activeFragment.getTag())) {
			DXBaseFragment baseFragment = (DXBaseFragment) activeFragment;
			if ("mappage"
					.equalsIgnoreCase(baseFragment.pageName)) {
				mMapAPI.setState(new MapState());
			}
		}

		if ("amap"
				.equalsIgnoreCase(activeFragment.getTag())) {
			mMapAPI.setState(new MapState());
		}
	}

	/**
	 * Host callbacks; each one is invoked only after it is set through setEvvaVioListener.
	 */
	public interface OnEvvaVioListener {
		void onLocationManagerInit(DXIntegratedLocationManager locationManager);
		void onMapControllerInit(DXFactoryManager controller);
		void onMapConfigDataStateChanged(Context context, int state);
		boolean onPageGoBack(int type);
		void onShareBtnClicked(String string, HashMap<String, String> hashMap);

		void onBuildingDecided(List<DXBuildingInfo> infoList);
	}

	public interface DXSelectDialogListener {
		public void onSelectChanged(int index);
	}

	/**
	 * Uses mRootFragment, so InitWithApp must run first; the window is centred over that
	 * fragment's view.
	 */
	public void showSelectDialog(String title, List<String> txtList,
			DXSelectDialogListener listener) {
		DXPopupWindow window = new DXPopupWindow(mRootFragment, txtList, title,
				listener);
		window.showAtLocation(mRootFragment.getView(), Gravity.CENTER, 0, 0);

	}

	/**
	 * No action is taken when an auto-check starts.
	 */
	@Override
	public void OnBuildingAutoCheckStarted() {

	}

	/**
	 * The detected buildings go to the host unchanged; nothing here launches one of them.
	 */
	@Override
	public void OnBuildingAutoCheckFinished(List<DXBuildingInfo> infoList) {
		if (mEvvaVioListener != null)
			mEvvaVioListener.onBuildingDecided(infoList);
	}
}
