/*
 * String keys naming pages and navigation modes, plus one integer code.
 */
package com.velsanix.map.interfaces;

public class PageNames
{
    public final static int MAP_CODE = 267386880;
    /**
     * Navigate and simulate name pairs for each travel mode.
     */
    public final static String AMAP_SCHEME = "amap";
    public final static String AMAP_POI = "amapPoi";
    public final static String AMAP_DRIVE_NAVI = "amapDriveNavi";
    public final static String AMAP_DRIVE_SIMULATE = "amapDriveSimulate";
    public final static String AMAP_BUS_NAVI = "amapBusNavi";
    public final static String AMAP_BUS_SIMULATE = "amapBusSimulate";
    public final static String AMAP_WALK_NAVI = "amapWalkNavi";
    public final static String AMAP_WALK_SIMULATE = "amapWalkSimulate";
    public final static String AMAP_SUBWAY_NAVI = "amapSubwayNavi";
    public final static String AMAP_SUBWAY_SIMULATE = "amapSubwaySimulate";
    public final static String AMAP_TAXI_NAVI = "amapTaxiNavi";
    public final static String AMAP_TAXI_SIMULATE = "amapTaxiSimulate";
    public final static String AB_ROUTE_NAVI = "ABRouteNavi";
    public final static String AB_ROUTE_SIMULATE = "ABRouteSimulate";
    public final static String DRIVE_AB = "driveab";

    /**
     * In MainNavigation.registerFactories only MAIN_PAGE, MAP_PAGE, MAP_2D, MAP_3D and MAP_AR are
     * given factories.
     */
    public final static String MAIN_PAGE = "mainPage";
    public final static String MAP_PAGE = "mapPage";
    public final static String ROUTE_SELECT_PAGE = "routeSelectPage";
    public final static String START_EDIT_PAGE = "startEditPage";
    public final static String SELECT_START_POINT = "selectStartPoint";

    public final static String MAP_2D = "2DMap";
    public final static String MAP_AR = "ARMap";
    public final static String MAP_3D = "3DMap";

}
