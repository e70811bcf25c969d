/*
 * Bus navigation screen that replaces the title bar with a 100 dp tip view and adds a bottom
 * button bar. loadPage reads the route step from the arguments or saved state and gives its bus
 * path, start and end to a BusRouteController, which is added to the map and started. The
 * NaviListener callbacks updateTipText and onRouteFinished update the tip view and the bottom
 * button.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.DeviceConfig;
import com.evvavio.api.EvvaVio;
import com.evvavio.overlay.BusRouteController;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.DXRouteOverlay;
import com.evvavio.overlay.NaviListener;
import com.evvavio.utlis.BusPathFormatter;
import com.evvavio.utlis.UiUtils;
import com.evvavio.views.component.NaviButtonView;
import com.evvavio.views.component.NaviTipView;

public class AMapBusNaviFragment extends AMapBaseFragment implements 
		AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, 
		AMap.OnMarkerClickListener, AMap.OnMapClickListener, NaviListener
{
	public NaviButtonView naviButton;	
	public NaviTipView tipView;
	
	public String routeText = "";
	protected DXNaviPath.DXRouteBusStep routeStep = null;
	protected DXRouteOverlay routeOverlay;
	protected BusRouteController busController = null;
	
	@SuppressLint("NewApi")
	@Override
	public void loadPage(Bundle savedInstanceState)
	{
		setTitleText( DeviceConfig.getInstance().title );
		
		// save bus route
		DXNaviPath.DXRouteBusStep routeStep = (DXNaviPath.DXRouteBusStep) (savedInstanceState == null ? getArguments() : savedInstanceState).getSerializable("routeStep");
		this.routeStep = routeStep;
		// Without a step no controller is created, so busController stays null and the tip and
		// button keep their default text.
		if (routeStep == null) {
			return;
		}
		
		DXNaviPath.DXBusPath path = this.routeStep.mBusPath;

		// The controller is built on aMap, so this needs initMapView to have run first, which
		// onCreateView ensures.
		busController = new BusRouteController(
				getActivity(), 
				aMap, 
				path, 
				this.routeStep.mStartPoint.getPosition(), 
				this.routeStep.mEndPoint.getPosition());
		busController.setNodeIconVisible(true);
		busController.setRouteWidth( UiUtils.dipToPxInt(7) );
		busController.addToMap();
		busController.start();
		
		naviButton.setText( BusPathFormatter.getRouteSummary(path) );
		tipView.setText( BusPathFormatter.getRouteTip(path) );
	}
			
	@Override
	protected void initBottomBar()
	{
		naviButton = new NaviButtonView(getActivity());
		// The button takes bottomBarId, so the ABOVE rules of the floating columns place them over
		// it.
		naviButton.setId(bottomBarId);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		naviButton.setTextColor(Color.GREEN);
		naviButton.setImageSource( DXBitmapFactory.getInstance().loadBitmapNoScale("icon_close.png") );
		naviButton.setNaviButtonListener( new NaviButtonView.NaviButtonListener() {
			
			@Override
			public void onTextClicked() { }
			});
		
		headerLayout.addView(naviButton, layoutParams);
	}
	
	@Override
	protected void initHeaderView()
	{
		headerLayout = new RelativeLayout(getActivity());
		headerLayout.setId(headerId);
		compassMargin  = dpToPx(112);
		
		// 1. 头部title view
		{
			
			tipView = new NaviTipView(getActivity());
			tipView.setId(titleBarId);
			
			tipView.setImageSource( DXBitmapFactory.getInstance().loadBitmapNoScale("ab_point_warn_icon.png") );
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(100));
			headerLayout.addView(tipView, layoutParams);
			
		}
		
		rootView = headerLayout;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public View getInfoWindow(Marker marker)
	{
		// Returning null from both adapter methods leaves the SDK's default info window.
		return null;
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	
	@Override
	public void onMapClick(LatLng latLng) {

	}
	@Override
	public void onInfoWindowClick(Marker marker) {

	}
	@Override
	public boolean onMarkerClick(Marker marker)
	{
		// Returning false lets the default marker-click handling run.
		return false;
	}
	
	@Override
	public void updateTipText(String txt)
	{
		// Sets the text directly, so callers must be on the UI thread; the simulate subclass posts
		// the update instead.
		tipView.setText(txt);
	}
	
	@Override
	public void onMapLoaded()
	{
		
	}
	@Override
	public void onRouteFinished()
	{
		// Reports the finish to EvvaVio, then shows it on the bottom button.
		EvvaVio.getInstance().MapRouteFinished();
		naviButton.setText("导航结束");
	}
	
}
