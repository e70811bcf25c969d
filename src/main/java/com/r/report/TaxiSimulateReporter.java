/*
 * Simulated taxi step that opens the taxi simulation page with start and end coordinates read from
 * the points' mPosition fields and the route state as text; nothing happens without a routeStep.
 */
package com.r.report;

import android.os.Bundle;

public class TaxiSimulateReporter extends RouteStep{
	@Override
	public void openPage() {
		if (routeStep != null) {
			Bundle args = new Bundle();
			args.putDouble("startLon", routeStep.mStartPoint.mPosition.getLongitude());
			args.putDouble("startLat", routeStep.mStartPoint.mPosition.getLatitude());
			args.putDouble("endLon", routeStep.mEndPoint.mPosition.getLongitude());
			args.putDouble("endLat", routeStep.mEndPoint.mPosition.getLatitude());
			args.putString("routeState", String.valueOf(routeStep.routeState));
			mapService.openPage("amapTaxiSimulate", args);
		}
	}
}
