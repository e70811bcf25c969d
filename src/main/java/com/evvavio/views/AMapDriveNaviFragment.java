/*
 * Turn-by-turn driving screen built on the SDK's AMapNaviView instead of a plain map. initMapView
 * makes the navi view the root, and the header and floating buttons are switched off. loadPage
 * parses the routeState argument and starts navigation through NaviManager. Its state callbacks
 * report the finish to EvvaVio and, when the bit with value 2 is set, show a finish dialog whose
 * choices both send goBack. The navi view gets the fragment's lifecycle calls, and navigation
 * stops in onDestroy.
 */
package com.evvavio.views;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.evvavio.api.EvvaVio;
import com.evvavio.dialog.NaviChoiceDialog;
import com.evvavio.service.NaviManager;
import com.evvavio.utlis.UiUtils;

public class AMapDriveNaviFragment extends AMapBaseFragment implements AMapNaviViewListener
{	
	protected AMapNaviView naviView;
	/**
	 * Only the bit with value 2 is tested, e.g. the default 3 shows the finish dialog and 1 does
	 * not.
	 */
	protected int routeState = 3;
	
	public void onNaviViewLoaded()
	{
		Log.d("wlx", "导航页面加载成功");
		Log.d("wlx", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
	}
	
	@Override
	protected void initMapView(Bundle savedInstanceState)
	{
		// No mapView or aMap is created here, so the base lifecycle overrides skip the map view.
		// With initHeaderView empty, this layout becomes the root view.
		LinearLayout layout = new LinearLayout( getActivity() );
		layout.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
		layout.setVisibility( View.VISIBLE );
			
		naviView = new AMapNaviView( getActivity() );
		naviView.setId(1);
		LinearLayout.LayoutParams naviViewParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT );
		layout.addView(naviView, naviViewParams);
		
		{
			// Like the map view, the navi view needs onCreate with the saved state before use.
			naviView.onCreate(savedInstanceState);
			naviView.setAMapNaviViewListener(this);
		}
		
		rootView  = layout;
	}

	public void showFinishDialog()
	{
		NaviChoiceDialog end_dialog = new NaviChoiceDialog(getActivity(), "本次导航结束", "退出", "返回首页", new NaviChoiceDialog.ChoiceCallback() {
			
			@Override
			public void onChoice(NaviChoiceDialog dialog, int which) {
				super.onChoice(dialog, which);
				if (which == 0) {
					EvvaVio.getInstance().OnReceiveCommand( UiUtils.wrapInList("goBack") );
				} else  {
					EvvaVio.getInstance().OnReceiveCommand( UiUtils.wrapInList("goBack") );
				}
			}
		});
		end_dialog.show();
	}

	@Override
	public void loadPage(Bundle savedInstanceState)
	{
		// 路线，传过来的容器
		String state = (savedInstanceState == null ? getArguments() : savedInstanceState).getString("routeState");		
		// A missing key gives null, and Integer.parseInt then throws NumberFormatException, as it
		// does for any non-numeric text.
		routeState = Integer.parseInt( state );
		
		NaviManager.getInstance().startNavi(1, new NaviManager.NaviStateListener() {
			
			@Override
			public void onResume()
			{
				EvvaVio.getInstance().MapRouteFinished();
				// flag 2 asks for the finish dialog
				if ( (routeState & 2) != 0 ) {
					showFinishDialog();
				}
			}
			
			@Override
			public void onPause() {
				EvvaVio.getInstance().MapRouteFinished();
				if ( (routeState & 2) != 0 ) {
					showFinishDialog();
				}
			}
		});
	
	}
	
	// hide header
	@Override
	protected void initHeaderView() { }
	// hide zoom
	@Override
	protected void initFloatingButtons() { }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// onDestroyView and onDestroy both destroy the navi view; nulling it makes the second call
		// skip it.
		if (naviView != null) {
			naviView.onDestroy();
			naviView = null;
		}
		
		// Navigation is stopped here, when the fragment itself is destroyed, not when its view is.
		NaviManager.getInstance().stopNavi();	
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (naviView != null) {
			naviView.onDestroy();
			naviView = null;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();

		naviView.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		naviView.onResume();
	}

	public void onLockMap(boolean z) {
	}

	public boolean onNaviBackClick() {
		return false;
	}

	public void onNaviCancel()
	{
		// Cancelling navigation exits the whole session.
		EvvaVio.getInstance().Exit();
	}

	public void onNaviMapMode(int i) { }

	public void onNaviSetting() { }
	
	public void onNaviTurnClick() { }

	public void onNextRoadClick() { }

	public void onScanViewButtonClick() { }

}
