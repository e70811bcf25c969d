/*
 * Base factory; callers set arguments before createFragment, which returns null here.
 */
package com.velsanix.map.factory;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class DXFragmentFactory {
	public Bundle arguments;
	
	public Fragment createFragment() {
		return null;
	}
}
