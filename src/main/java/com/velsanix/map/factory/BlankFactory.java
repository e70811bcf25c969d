/*
 * Placeholder factory whose createFragment always returns null.
 */
package com.velsanix.map.factory;

import androidx.fragment.app.Fragment;

public class BlankFactory extends DXFragmentFactory {
	@Override
	public Fragment createFragment() {
		return null;
	}
}
