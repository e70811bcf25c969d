/*
 * Builds a fresh DXMapFragment on every call and gives it this factory's arguments bundle.
 */
package com.velsanix.map.factory;

import androidx.fragment.app.Fragment;

import com.velsanix.map.fragment.DXMapFragment;

public class MapFactory extends DXFragmentFactory {
	@Override
	public Fragment createFragment() {
		Fragment fragment  = new DXMapFragment();
		fragment.setArguments(this.arguments);
		
		return fragment;
	}
}
