/*
 * Callback that DXNavigationFragment invokes with the fragment now on top.
 */
package com.velsanix.map.fragment;

import androidx.fragment.app.Fragment;

public interface ActiveFragmentListener {
	public void OnActiveFragmentChanged(Fragment activeFragment);
}
