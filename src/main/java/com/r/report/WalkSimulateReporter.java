/*
 * Simulated walking step that opens the walking simulation page with the step's start and end
 * coordinates and its route state as text; it does nothing when routeStep is null.
 */
package com.r.report;

import android.os.Bundle;

public class WalkSimulateReporter extends RouteStep {
	@Override
	public void openPage() {
		if (routeStep != null) {
			Bundle args = new Bundle();
			args.putDouble("startLon", routeStep.mStartPoint.getPosition().getLongitude());
			args.putDouble("startLat", routeStep.mStartPoint.getPosition().getLatitude());
			args.putDouble("endLon", routeStep.mEndPoint.getPosition().getLongitude());
			args.putDouble("endLat", routeStep.mEndPoint.getPosition().getLatitude());
			args.putString("routeState", String.valueOf(routeStep.routeState));
			mapService.openPage("amapWalkSimulate", args);
		}
	}

}
