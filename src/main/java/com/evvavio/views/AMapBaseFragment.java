/*
 * Builds a map screen entirely in code. The parts are a header layout that also serves as the root
 * view, a title bar, a map view whose AMap instance is configured once per view, floating indoor,
 * location and zoom buttons, and a compass that counter-rotates with the camera. onCreateView runs
 * the builders in a fixed order (header, map, bottom bar, floating buttons) and then calls
 * loadPage(null), so later builders can add views to headerLayout and anchor on ids that earlier
 * builders set. Subclasses change the screen by replacing single builders. The location button
 * icon follows the camera attach mode kept by PoiNavigator, and the map view receives the
 * fragment's lifecycle calls.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.map.fragment.DXBaseFragment;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.NaviChoiceDialog;
import com.evvavio.utlis.MessageUtils;
import com.evvavio.utlis.UiUtils;
import com.evvavio.utlis.VoicePrompter;
import com.r.navstate.PoiNavigator;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AMapBaseFragment extends DXBaseFragment
{
	// 跟view ，地图view
	protected View rootView;
	/**
	 * Stays null in subclasses that replace initMapView, which is why each lifecycle override
	 * checks it before forwarding.
	 */
	protected TextureMapView mapView;
	/**
	 * Parent of every view the base builders add, so it must exist before initMapView,
	 * initBottomBar and initFloatingButtons run.
	 */
	protected RelativeLayout headerLayout; 
	protected ImageView compassView;
	protected RelativeLayout mapContainer;
	protected ImageView locationButton;
	protected ImageView toIndoorButton;
	/**
	 * Null until initMapView configures it, and reset to null in onDestroyView so that the next
	 * initMapView fetches and configures the map again.
	 */
	protected AMap aMap;
	/**
	 * Kept from onCreate because onCreateView passes this bundle, not its own argument, to
	 * initMapView.
	 */
	private Bundle savedState;
	
	public interface Callback2
	{
		void onCallback();
	}
	
	Callback2 callback = null;
	protected TextView titleView = null;
	
	/**
	 * Ids that the builders set on views and that RelativeLayout rules refer to; changing one
	 * means changing both the view and the rules that anchor on it.
	 */
	protected int headerId = 0x0f010001;
	protected int titleBarId = 0x0f010002;
	protected int backButtonId = 0x0f020001;
	protected int titleId = 0x0f020002;
	protected int bottomBarId = 0x0f020003;
	protected int mapViewId = 0x0f030001;
	protected int idOne = 1;
	protected int mapContainerId = 2;
	protected int idThree = 3;
	protected int idFour = 4;
	protected int floatingLayoutId = 5;
	protected int zoomLayoutId = 6;
	protected int idSeven = 7;
	protected int idEight = 8;
	protected int idNine = 9;
	protected int idTen = 10;
	protected int locationButtonId = 11;
	protected int zoomInId = 12;
	protected int zoomOutId = 13;
	protected int idFourteen = 14;
	protected int idFifteen = 15;
	protected int toIndoorButtonId = 999;
	private NaviChoiceDialog exitDialog = null;
	protected int locationMode = 0;
	/**
	 * Top margin of the compass. Each initHeaderView sets it before initFloatingButtons reads it,
	 * e.g. dpToPx(62) in this class.
	 */
	protected int compassMargin = -50;
	
	/**
	 * Shows a two-button confirmation dialog. Only a choice of 1 ends the session through
	 * EvvaVio.Exit; any other choice gets only the base callback handling.
	 */
	public void showExitDialog()
	{
		exitDialog = new NaviChoiceDialog(getActivity(), "确定要退出本次导航吗？", "取消", "确定", new NaviChoiceDialog.ChoiceCallback() {
			
			@Override
			public void onChoice(NaviChoiceDialog dialog, int which) {
				super.onChoice(dialog, which);
				
				if (which == 1) {
					EvvaVio.getInstance().Exit();
				} 
			}
		});
		exitDialog.show();
	}
	
	public int getLocationMode() {	return locationMode; }
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		savedState = savedInstanceState;
	}
	
	
	/**
	 * Sets the button icon for the given mode. Mode 0 re-applies the my-location style. Modes 1
	 * and 2 send the command outdoorToLocate with the mode as a second string, e.g. mode 2 sends
	 * [outdoorToLocate, 2]. Any other value changes nothing beyond the attach mode.
	 */
	public void setLocationMode(int mode)
	{
		// 原理有点乱
		// camera attach mode是poi-navigator维护的，有点不合理啊...
		PoiNavigator.getInstance().setCameraAttachMode(mode);
		if (mode == 0) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png"));

			// Same style as initMapView: a 2000 ms interval, the car icon scaled to 54 by 54, and
			// a fill colour with alpha 64 out of 255.
			aMap.setMyLocationEnabled(true);
			MyLocationStyle locationStyle = new MyLocationStyle();
			locationStyle.interval(2000L);
			locationStyle.myLocationType(5);
			locationStyle.myLocationIcon( UiUtils.loadScaledBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54) );
			locationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
			aMap.setMyLocationStyle(locationStyle);
			
		} else if (mode == 1) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_2x.png"));

			ArrayList<String> moveCmd = UiUtils.wrapInList("outdoorToLocate");
			moveCmd.add("1");
			EvvaVio.getInstance().OnReceiveCommand(moveCmd);
		} else if (mode == 2) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_heading_2x.png"));

			ArrayList<String> moveCmd = UiUtils.wrapInList("outdoorToLocate");
			moveCmd.add("2");
			EvvaVio.getInstance().OnReceiveCommand(moveCmd);
		}
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the button's space, so the location button laid out below
	 * it does not shift.
	 */
	protected void setToIndoorVisible(boolean visible)
	{
		if (visible == true) {
			toIndoorButton.setVisibility(View.VISIBLE);
		} else {
			toIndoorButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Does nothing when no title view was built, as in subclasses whose initHeaderView does not
	 * create one.
	 */
	protected void setTitleText(String text)
	{
		TextView view = titleView;
		if (view != null) {
			view.setText(text);
		}
	}
	
	// updates the location button icon from the navigator's current camera attach mode
	public void refreshLocationButton()
	{
		int mode = PoiNavigator.getInstance().getCameraAttachMode();
		// Values other than 0, 1 and 2 leave the icon as it is.
		if (mode == 0) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png"));
		} else if (mode == 1) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_2x.png"));
		} else if (mode == 2) {
			locationButton.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("location_follow_heading_2x.png"));
		}
	}
	
	/**
	 * Adds a left column (indoor and location buttons), a right zoom column and the compass to
	 * headerLayout, so it must run after initHeaderView. The ABOVE rules take effect once a
	 * sibling with bottomBarId exists, as created by a subclass's initBottomBar.
	 */
	protected void initFloatingButtons()
	{
		// shared parameters
		int spacing = UiUtils.dipToPxInt(10);
		// These sizes are converted from dp to pixels, so the gaps scale with screen density.
		int smallGap = UiUtils.dipToPxInt(5);
		int justHeight = UiUtils.dipToPxInt(15);
		
		{
			RelativeLayout floatingLayout = new RelativeLayout(getActivity());
			floatingLayout.setId( floatingLayoutId );
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// on the left
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// above the bottom bar
			layoutParams.addRule(RelativeLayout.ABOVE, bottomBarId);
			headerLayout.addView(floatingLayout, layoutParams);
			
			{
				toIndoorButton = new ImageView(getActivity());
				// Starts hidden; setToIndoorVisible shows it.
				toIndoorButton.setVisibility(View.INVISIBLE);
				
				toIndoorButton.setId( toIndoorButtonId );
				toIndoorButton.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("to_indoor_map_2x.png") );
				toIndoorButton.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}});
				
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams( UiUtils.dipToPxInt(40), UiUtils.dipToPxInt(40));
				// The 168 dp bottom margin is the gap to the location button placed BELOW this
				// one, and that gap holds while this button is invisible.
				imgParams.setMargins(UiUtils.dipToPxInt(3), 0, 0,  UiUtils.dipToPxInt(168) );
				floatingLayout.addView(toIndoorButton, imgParams );
			}
			{
				locationButton = new ImageView(getActivity());
				
				locationButton.setId( locationButtonId );
				locationButton.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("location_none_2x.png") );
				locationButton.setOnClickListener( new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) {
						// Centres the camera on the location manager's last fix without changing
						// the zoom; with no fix yet, it shows a message instead.
						LocationData data = DXIntegratedLocationManager.getInstance().currentLocation;
						if (data != null) {
							aMap.reloadMap();
							aMap.runOnDrawFrame();
							aMap.moveCamera( CameraUpdateFactory.changeLatLng(new LatLng(data.latitude, data.longitude)) );
						} else {
							MessageUtils.showMessage(getActivity(), "定位失败");
						}
					}
				});
				
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams( UiUtils.dipToPxInt(38), UiUtils.dipToPxInt(38) );
				imgParams.addRule(RelativeLayout.BELOW, toIndoorButtonId);
				imgParams.setMargins(smallGap, 0, 0, justHeight);
				floatingLayout.addView(locationButton, imgParams );
			}
			
		}
		
		{
			RelativeLayout zoomLayout = new RelativeLayout(getActivity());
			zoomLayout.setId( zoomLayoutId );
			android.widget.RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// on the right
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// above the bottom bar
			layoutParams.addRule(RelativeLayout.ABOVE, bottomBarId);
			headerLayout.addView(zoomLayout, layoutParams);
			
			{ // zoom in
				ImageView zoomInView = new ImageView(getActivity());
				zoomInView.setId( zoomInId );
				zoomInView.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("icon_jia.png") );
				zoomInView.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						aMap.moveCamera( CameraUpdateFactory.zoomIn() );
					}});
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams( UiUtils.dipToPxInt(40), UiUtils.dipToPxInt(40));
				// The -2 px margins on the facing edges pull the zoom-in and zoom-out buttons
				// together.
				imgParams.setMargins(0, 0, smallGap, -2);
				zoomLayout.addView(zoomInView, imgParams );
			}
			{	// zoom out
				ImageView zoomOutView = new ImageView(getActivity());
				zoomOutView.setId( zoomOutId );
				zoomOutView.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("icon_jian.png") );
				zoomOutView.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						aMap.moveCamera( CameraUpdateFactory.zoomOut() );
					}});
				RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams( UiUtils.dipToPxInt(40), UiUtils.dipToPxInt(40));
				
				imgParams.addRule( RelativeLayout.BELOW, zoomInId );
				imgParams.setMargins(0, -2, smallGap, spacing);
				zoomLayout.addView(zoomOutView, imgParams );
			}
		}
		
		{ // compass
			compassView = new ImageView(getActivity());
			compassView.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("compass_3x.png") );
			RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams( UiUtils.dipToPxInt(36), UiUtils.dipToPxInt(36));
			imgParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
			// The top margin comes from whichever initHeaderView ran, and the BELOW rule applies
			// only when a view with titleId exists.
			imgParams.setMargins(UiUtils.dipToPxInt(12), compassMargin, 0, 0);
			imgParams.addRule( RelativeLayout.BELOW, titleId );
			headerLayout.addView(compassView, imgParams );
		}
	}
	
	/**
	 * Creates headerLayout as the root, with a 50 dp title bar holding a back button and a centred
	 * title whose text setTitleText can replace later.
	 */
	protected void initHeaderView()
	{
		headerLayout = new RelativeLayout(getActivity());
		headerLayout.setId(headerId);
		// Set here so initFloatingButtons, which runs later, places the compass with it.
		compassMargin = dpToPx(62);
		
		// 1. 头部title view
		{
			RelativeLayout titleLayout = new RelativeLayout(getActivity());
			titleLayout.setId(titleBarId);
			titleLayout.setBackgroundColor( Color.parseColor("#249DDD") );
			ViewGroup.LayoutParams clockParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50));
			titleLayout.setLayoutParams(clockParams);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(26), dpToPx(26));
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// back在最左边
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
			
			// only back button 
			ImageView backButton = new ImageView(getActivity());
			backButton.setId(backButtonId);
			backButton.setImageBitmap( DXBitmapFactory.getInstance().loadBitmapNoScale("icon_newback.png") );
			backButton.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exits directly, without the confirmation that showExitDialog asks for.
					EvvaVio.getInstance().Exit();					
				}} );
			layoutParams.setMargins(dpToPx(12), 0, 0, 0);
			titleLayout.addView(backButton, layoutParams);
			{
				RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );
				titleParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
				titleParams.addRule( RelativeLayout.CENTER_VERTICAL );
				
				titleView = new TextView(getActivity());
				titleView.setId(titleId);
				titleView.setText("北京南站");
				titleView.setTextSize(20.0F);
				titleView.setTextColor( Color.parseColor("#ffffff") );
				titleLayout.addView(titleView, titleParams);
			}
			headerLayout.addView(titleLayout);
		}
		
		{
			// Test location pointer ...
			RelativeLayout curLocation = new RelativeLayout(getActivity());
			curLocation.setId(1000);
			curLocation.setBackgroundColor( Color.parseColor("#00ff20") );
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(50), dpToPx(50));
	        layoutParams.addRule(RelativeLayout.ABOVE, titleBarId);
	        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

	        headerLayout.addView(curLocation, layoutParams);
			
		}
		
		rootView = headerLayout;
	}
	
	/**
	 * Adds a container to headerLayout and a TextureMapView inside it. The saved state goes to the
	 * map view's onCreate before its map is fetched. The map is configured only when aMap is null,
	 * that is on first creation or after onDestroyView.
	 */
	protected void initMapView(Bundle savedInstanceState)
	{
		mapContainer = new RelativeLayout(getActivity());
		
		mapContainer.setId(mapContainerId);
		ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mapContainer.setLayoutParams(marginLayoutParams);
		
		RelativeLayout.LayoutParams mapContainerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// map在title下面
		mapContainerParams.addRule(RelativeLayout.BELOW, titleBarId);
		headerLayout.addView(mapContainer, mapContainerParams);
		RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 地图
		mapView = new TextureMapView(getActivity());
		mapView.setId(mapViewId);
		{
			mapView.onCreate(savedInstanceState);

			// 地图
			if (aMap == null) {
				aMap = mapView.getMap();
				aMap.setMyLocationEnabled(true);
				MyLocationStyle locationStyle = new MyLocationStyle();
				locationStyle.interval(2000L);
				locationStyle.myLocationType(5);
				locationStyle.myLocationIcon( UiUtils.loadScaledBitmapDescriptor("default_navi_car_icon_3x.png", 54, 54) );
				
				locationStyle.radiusFillColor(Color.argb(64, 128, 128, 255));
				aMap.setMyLocationStyle(locationStyle);
				aMap.showBuildings(false);
				aMap.setMyLocationEnabled(true);
				// 取得 UiSettings 对象
				UiSettings settings = aMap.getUiSettings();
				// The SDK's own zoom controls and compass are turned off; this class supplies its
				// own buttons and compass view.
				settings.setLogoBottomMargin( -50 );
				settings.setZoomControlsEnabled(false);
				settings.setCompassEnabled(false);
			}
			
			mapContainer.addView(mapView, mapParams);
		}
		
		// The listener uses compassView, which initFloatingButtons creates later in onCreateView.
		// The negative bearing counter-rotates the compass, e.g. a bearing of 30 degrees rotates
		// it by -30.
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			@SuppressLint("NewApi")
			public void onCameraChange(CameraPosition position) {
				compassView.setRotation(-position.bearing);
			}
			
			@Override
			public void onCameraChangeFinish(CameraPosition position) {
				
			}});
	}
	
	/**
	 * Empty here; subclasses add a bottom bar with bottomBarId, which the floating columns anchor
	 * to.
	 */
	protected void initBottomBar()
	{
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		// Order matters: initHeaderView creates headerLayout and rootView, which the following
		// builders add to and anchor on.
		initHeaderView();
		
		initMapView(savedState);
		initBottomBar();
		initFloatingButtons();
		
		// With null, the subclasses shown read their data from getArguments().
		loadPage(null);
		
		// fragment 必须给个default view ,不能为null..
		return rootView;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Stops any voice prompt before the pause is forwarded to the map view.
		VoicePrompter.getInstance().stopSpeaking();
		if (mapView != null) {
			mapView.onPause();
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}
	
	@Override
	public void onDestroyView()
	{
		// The map view gets onDestroy before aMap is cleared; clearing it lets initMapView
		// configure the map again if the view is rebuilt.
		if (mapView != null) {
			mapView.onDestroy();
		}
		aMap = null;
		super.onDestroyView();
	}
	
}
