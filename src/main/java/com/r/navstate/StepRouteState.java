/*
 * Simulated step-by-step state whose steps come from the simulate factory. Each nextStep opens the
 * following step's page between startNavigation and stopNavigation; after the last step the cursor
 * resets but the list is kept.
 */
package com.r.navstate;

import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.NavigationBase;
import com.r.report.SimulateStepFactory;

public class StepRouteState extends BaseNavState {
	
	public StepRouteState() {
		this.modeAdapter = new SimulateStepFactory();
	}
	
	@Override
	public void nextStep(){
		if (stepIndex+1<steps.size()) {
			NavigationBase NavigationBase = MainNavigation.getInstance();
			
			NavigationBase.startNavigation();
			NavigationBase.getFragmentState(true);
			
			stepIndex++;
			currentStep = steps.get(stepIndex);
			currentStep.openPage();
			
			NavigationBase.stopNavigation();
		}
		else {
			currentStep = null;
			stepIndex = -1;
		}
	}
}
