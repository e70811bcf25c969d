/*
 * Reuses MainNavigation's map2DFragmentAlt when one is held, otherwise builds a new
 * DXIndoorMap2DFragment from this factory's arguments.
 */
package com.velsanix.map.factory;

import androidx.fragment.app.Fragment;

import com.velsanix.map.fragment.DXIndoorMap2DFragment;
import com.velsanix.map.interfaces.MainNavigation;

public class IndoorMap2DAltFactory extends DXFragmentFactory {
	@Override
	public Fragment createFragment() {
		Fragment fragment  = null;
		MainNavigation bcm = MainNavigation.getInstance();
		if ((bcm.map2DFragmentAlt) == null) {
			// a new fragment is returned but not stored in MainNavigation here
			DXIndoorMap2DFragment mapFragment = new DXIndoorMap2DFragment();
			mapFragment.setArguments(this.arguments);
			mapFragment.prepare();
			fragment = mapFragment;
		} else {
			// A null bundle makes loadPage fall back to the fragment's own arguments. Once a page
			// is loaded, the bundle reaches it as a bridge command rather than a reload.
			bcm.map2DFragmentAlt.loadPage(this.arguments);
			fragment = bcm.map2DFragmentAlt;
		}
		return fragment;
	}
}
