/*
 * Simulated driving with the parent's navi view and finish handling. loadPage starts NaviManager
 * with 2 in place of the parent's 1, initMapView sets the emulator speed, and the lifecycle calls
 * also pause and resume navigation.
 */
package com.evvavio.views;

import android.os.Bundle;

import com.evvavio.api.EvvaVio;
import com.evvavio.service.NaviManager;

public class AMapDriveSimulateFragment extends AMapDriveNaviFragment
{
	@Override
	public void loadPage(Bundle savedInstanceState)
	{
		// super.loadPage is not called, so only this startNavi runs. routeState is the parent's
		// field, which its dialog check reads.
		super.routeState = Integer.parseInt(
				(savedInstanceState == null ? getArguments() : savedInstanceState).getString("routeState") 
				);
		NaviManager.getInstance().startNavi(2, new NaviManager.NaviStateListener() {
			@Override
			public void onResume()
			{ 
				EvvaVio.getInstance().MapRouteFinished();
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
	
	@Override
	protected void initMapView(Bundle bundle) {
		// The speed is set after the parent has built and created the navi view.
		super.initMapView(bundle);	
		//设置模拟速度  
		NaviManager.getInstance().setEmulatorSpeed(120);
	}

	@Override
	public void onResume() {
		super.onResume();
		NaviManager.getInstance().resumeNavi();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		NaviManager.getInstance().pauseNavi();
	}
}
