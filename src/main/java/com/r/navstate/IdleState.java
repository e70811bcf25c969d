/*
 * Initial state PoiNavigator starts with; entering it does nothing, not even path loading.
 */
package com.r.navstate;

public class IdleState extends BaseNavState {
	@Override
	public void onEnter() {
	}
}
