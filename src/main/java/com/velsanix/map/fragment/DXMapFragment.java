package com.velsanix.map.fragment;

/**
 * The map page (PageNames.MAP_PAGE, built new by MapFactory on each opening): the indoor 2D map
 * web page shown as "mappage", unlike the cached "2DMap" and "mainPage" fragments.
 */
public class DXMapFragment extends DXIndoorMap2DFragment {
	public DXMapFragment() {
		pageName = "mappage";
	}
}
