/*
 * Factory that never yields a fragment; createFragment always returns null.
 */
package com.velsanix.map.factory;

import androidx.fragment.app.Fragment;

public class NoneFactory extends DXFragmentFactory {
	@Override
	public Fragment createFragment() {
		return null;
	}
}
