package com.zentaria.iportal.view;

/**
 * Not a View, so it takes no part in layout or touch handling.
 */
public class RefreshLayout {
	private float preY = 0;
	RefreshHeader mHeaderView;

}
