/*
 * Lazily created singleton registry that maps page names to fragment factories. Looking up a name
 * that is not registered returns null.
 */
package com.velsanix.map.factory;

import java.util.HashMap;

public class DXFactoryManager {
	public static DXFactoryManager instance = null;
	public HashMap<String,DXFragmentFactory> factories = new HashMap<String,DXFragmentFactory>();
	
	public static DXFactoryManager getInstance() {
		if (instance == null) {
			instance = new DXFactoryManager();
		}
		return instance;
	}
	
	public DXFragmentFactory getFactory(String pageName) {
		if (factories.containsKey(pageName)) {
			return factories.get(pageName);
		}
		return null;
	}
	
	/**
	 * The first registration wins: a name already present returns false and keeps its factory.
	 * Unregistering a name that is not present also returns false.
	 */
	public boolean registerFactory(String pageName, DXFragmentFactory factory) {
		if (factories.containsKey(pageName)) {
			return false;
		}
		factories.put(pageName, factory);
		return true;
	}
	
	public boolean unregisterFactory(String pageName) {
		if (factories.containsKey(pageName)) {
			factories.remove(pageName);
			return true;
		}
		return false;
	}
}
