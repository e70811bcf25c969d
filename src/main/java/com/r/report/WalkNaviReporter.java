/*
 * Walking route step that sets its trip mode to walk and opens the walking navigation page with
 * the step's start and end longitude and latitude plus its route state as text. If routeStep is
 * null, no page is opened.
 */
package com.r.report;

import android.os.Bundle;

import com.velsanix.map.interfaces.TripModeType;

public class WalkNaviReporter extends RouteStep{
	public WalkNaviReporter() {
		tripMode = TripModeType.TripModeTypeWalk;
	}

	@Override
	public void openPage() {
		if (routeStep != null) {
			Bundle args = new Bundle();
			args.putDouble("startLon", routeStep.mStartPoint.getPosition().getLongitude());
			args.putDouble("startLat", routeStep.mStartPoint.getPosition().getLatitude());
			args.putDouble("endLon", routeStep.mEndPoint.getPosition().getLongitude());
			args.putDouble("endLat", routeStep.mEndPoint.getPosition().getLatitude());
			args.putString("routeState", String.valueOf(routeStep.routeState));
			mapService.openPage("amapWalkNavi", args);
		}
	}
}
