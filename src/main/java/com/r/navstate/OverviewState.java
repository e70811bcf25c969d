/*
 * Indoor overview state: BaseNavState behaviour with an indoor step factory and sharing turned
 * off.
 */
package com.r.navstate;

import com.r.report.IndoorStepFactory;

public class OverviewState extends BaseNavState {
	
	public OverviewState( ) {
		this.modeAdapter = new IndoorStepFactory();
	}
	
	@Override
	public void shareRoute() {
	}
}
