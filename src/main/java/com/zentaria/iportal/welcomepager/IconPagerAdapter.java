package com.zentaria.iportal.welcomepager;

/**
 * Adapter that supplies an icon resource for each page as well as the page count.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	/**
	 * Return the number of views available.
	 */
	int getCount();
}
