/*
 * Taxi route step that sets its trip mode to taxi and opens the taxi navigation page with the
 * step's start and end coordinates and its route state as text. Without a routeStep the call does
 * nothing.
 */
package com.r.report;

import android.os.Bundle;

import com.velsanix.map.interfaces.TripModeType;

public class TaxiNaviReporter extends RouteStep {
	public TaxiNaviReporter() {
		tripMode = TripModeType.TripModeTypeTaxi;
	}

	@Override
	public void openPage() {
		if (routeStep != null) {
			Bundle args = new Bundle();
			args.putDouble("startLon", routeStep.mStartPoint.getPosition().getLongitude());
			args.putDouble("startLat", routeStep.mStartPoint.getPosition().getLatitude());
			args.putDouble("endLon", routeStep.mEndPoint.getPosition().getLongitude());
			args.putDouble("endLat", routeStep.mEndPoint.getPosition().getLatitude());
			args.putString("routeState",String.valueOf(routeStep.routeState));
			mapService.openPage("amapTaxiNavi", args);
		}
	}

}
