/*
 * A singleton that turns a RouteApi route result into drivable routes. init must run first: it
 * gets AMapNavi and registers both this object and VoicePrompter as its listeners. clearRoute
 * drops the cached result and asks RouteApi again with this object as callback. onRouteResult
 * parses and caches the result, then starts an AMapNavi calculation for each taxi, drive or walk
 * step. When AMapNavi reports success, onCalculateRouteSuccess clones the cached first path once
 * per computed route, attaches the matching navi path, and passes the new result to the
 * NaviController. Errors go to that controller's onError.
 */
package com.evvavio.service;

import android.content.Context;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.velsanix.map.interfaces.MainNavigation;
import com.velsanix.map.interfaces.TripModeType;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.RouteJsonParser;
import com.evvavio.utlis.BusPathFormatter;
import com.evvavio.utlis.VoicePrompter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class NaviRouteHelper implements AMapNaviListener, RouteApi.RouteCallback {
    /**
     * Stays null until init, so any calculate method called before init throws
     * NullPointerException.
     */
    protected AMapNavi naviInstance = null;
    protected VoicePrompter naviCallback = null;
    protected Context context = null;
    /**
     * Reused for every drive calculation and cleared each time, so each list holds exactly one
     * point per request.
     */
    protected final List<NaviLatLng> startPoints = new ArrayList<>();
    protected final List<NaviLatLng> endPoints = new ArrayList<>();
    /**
     * Passed as the waypoint list to calculateDriveRoute; nothing in this class sets it.
     */
    protected List<NaviLatLng> routePoints;
    protected NaviController listener = null;
    /**
     * Cached parse of the latest RouteApi response. onCalculateRouteSuccess ignores calculation
     * results while this is null.
     */
    protected DXNaviPath.DXRouteResult routeResult = null;

    private static NaviRouteHelper instance = null;


    /**
     * The instance is created lazily on the first call.
     */
    public static NaviRouteHelper getInstance() {
        if (null == instance) {
            instance = new NaviRouteHelper();
        }
        return instance;
    }

    public void setListener(NaviController listener) {
        this.listener = listener;
    }

    @Override
    public void onRouteResult(RouteResponse response) {
        // A nonzero status is a failure. A blank or missing message is replaced with the default
        // no-route text.
        if (response.status != 0) {
            String err = response.errorMessage;
            if (null == err || err.trim().length() == 0) {
                err = "无可通行路线，请选择其他交通方式。";
            }
            if (null != listener) {
                listener.onError(err);
            }
            return;
        }
        JSONObject root = (JSONObject) response.data;

        // Assigns the parsed result to both the local variable and the cached field in one step.
        DXNaviPath.DXRouteResult routeResult = this.routeResult = RouteJsonParser.parseRouteResult(root);

        MainNavigation.getInstance();
        for (int j = 0; j < routeResult.getPaths().size(); j++) {
            DXNaviPath.DXRoutePath path = routeResult.getPaths().get(j);
            for (int k = 0; k < path.getSteps().size(); k++) {
                DXNaviPath.DXRouteStep step = path.getSteps().get(k);
                // mRouteType is used as an ordinal into TripModeType.values(), so a value outside
                // that range throws ArrayIndexOutOfBoundsException. Each taxi, drive or walk step
                // starts its own calculation and overwrites mOutdoorStep, so the last such step in
                // a path is the one kept.
                switch (TripModeType.values()[step.mRouteType]) {
                    case TripModeTypeTaxi:
                        path.mOutdoorStep = step;
                        calculateTaxiRoute(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
                        break;
                    case TripModeTypeDrive:
                        path.mOutdoorStep = step;
                        calculateDriveRoute(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
                        break;
                    case TripModeTypeWalk:
                        path.mOutdoorStep = step;
                        calculateWalkRoute(step.mStartPoint.mPosition, step.mEndPoint.mPosition);
                        break;
                    case TripModeTypeBus:
                    case TripModeTypeIndoor:
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns true once the request is made; the route itself arrives later through
     * onCalculateRouteSuccess or onCalculateRouteFailure. If strategyConvert throws, no
     * calculation is started and the method returns false.
     */
    public boolean calculateDriveRoute(LatLonPoint start, LatLonPoint end) {
        startPoints.clear();
        endPoints.clear();
        startPoints.add(BusPathFormatter.toNaviLatLng(start));
        endPoints.add(BusPathFormatter.toNaviLatLng(end));
        int strategy = 0;
        try {
            strategy = naviInstance.strategyConvert(true, false, false, false, true);
        } catch (Exception e) {
            e.printStackTrace();
            //处理算路失败
            return false;
        }
        naviInstance.calculateDriveRoute(startPoints, endPoints, routePoints, strategy);
        return true;
    }

    /**
     * The cache is cleared before the new request, so a calculation success that arrives in
     * between finds routeResult null and is ignored.
     */
    public void clearRoute() {
        this.routeResult = null;
        RouteApi.getInstance().routeWithBuilding(this);
    }

    /**
     * Taxi steps use the drive calculation with the same strategy.
     */
    public boolean calculateTaxiRoute(LatLonPoint start, LatLonPoint end) {
        return calculateDriveRoute(start, end);
    }

    /**
     * Returns true whatever the navigator does with the request.
     */
    public boolean calculateWalkRoute(LatLonPoint start, LatLonPoint end) {
        naviInstance.calculateWalkRoute(BusPathFormatter.toNaviLatLng(start), BusPathFormatter.toNaviLatLng(end));
        return true;
    }


    public void init(Context context) {
        this.context = context;

        naviInstance = AMapNavi.getInstance(context);
        naviCallback = VoicePrompter.getInstance();

        naviInstance.addAMapNaviListener(this);
        // naviCallback is registered on the same navigator, so voice output gets the same
        // navigation events as this helper.
        naviInstance.addAMapNaviListener(naviCallback);
    }

    public void onArriveDestination() {
        if (null != listener) {
            listener.resume();
        }
    }

    /**
     * errorCode is not used; the controller always gets the same fixed message.
     */
    public void onCalculateRouteFailure(int errorCode) {
        if (null != listener) {
            listener.onError("无可通行路线，请选择其他交通方式。");
        }
    }

    /**
     * Adds a new path to routeResult holding clones of every step in the source path, so the
     * cached result is left untouched. Distance and duration come from naviPath, which must not be
     * null. Taxi, drive and walk clones must be of the matching step subclass for the casts to
     * work. Each gets the navi path and its id, and becomes the outdoor step.
     */
    private void fillPathSteps(AMapNaviPath naviPath, DXNaviPath.DXRoutePath path, DXNaviPath.DXRouteResult routeResult, int id) {
        DXNaviPath.DXRoutePath newPath = new DXNaviPath.DXRoutePath();
        routeResult.mPaths.add(newPath);

        for (int j = 0; j < path.getSteps().size(); j++) {
            DXNaviPath.DXRouteStep step = path.getSteps().get(j);
            DXNaviPath.DXRouteStep tmpStep = step.clone();
            newPath.mSteps.add(tmpStep);

            newPath.mDistance = naviPath.getAllLength();
            newPath.mDuration = naviPath.getAllTime();

            switch (TripModeType.values()[step.mRouteType]) {
                case TripModeTypeTaxi:
                    DXNaviPath.DXRouteTaxiStep t = (DXNaviPath.DXRouteTaxiStep) tmpStep;

                    t.naviPath = naviPath;
                    t.id = id;
                    newPath.mOutdoorStep = tmpStep;
                    break;
                case TripModeTypeDrive:
                    DXNaviPath.DXRouteDriveStep d = (DXNaviPath.DXRouteDriveStep) tmpStep;

                    d.naviPath = naviPath;
                    d.id = id;
                    newPath.mOutdoorStep = tmpStep;
                    break;
                case TripModeTypeWalk:
                    DXNaviPath.DXRouteWalkStep w = (DXNaviPath.DXRouteWalkStep) tmpStep;

                    w.naviPath = naviPath;
                    w.id = id;
                    newPath.mOutdoorStep = tmpStep;
                    break;
            }
        }
    }

    public void onCalculateRouteSuccess(int[] routeIds) {
        DXNaviPath.DXRouteResult routeResult = this.routeResult;

        if (routeResult == null) {
            return;
        }
        // An empty id list or a cached result with no paths is reported as no route.
        if (routeIds.length == 0 || routeResult.getPaths().size() == 0) {
            if (null != listener) {
                listener.onError("无可通行路线，请选择其他交通方式。");
            }
            return;
        }

        DXNaviPath.DXRouteResult newResult = new DXNaviPath.DXRouteResult();
        List<DXNaviPath.DXRoutePath> paths = routeResult.getPaths();
        // Only the first cached path is used as the template for every computed route.
        DXNaviPath.DXRoutePath curPath = paths.get(0);
        HashMap<Integer, AMapNaviPath> naviPaths = naviInstance.getNaviPaths();
        if (null != naviPaths) {
            // For example, ids {12, 13} and a first path with 3 steps give two new paths of 3
            // cloned steps each. One outdoor step refers to navi path 12 and the other to navi
            // path 13.
            for (int i = 0; i < routeIds.length; i++) {
                int id = routeIds[i];
                AMapNaviPath naviPath = naviPaths.get(id);
                fillPathSteps(naviPath, curPath, newResult, id);
            }
        } else {
            // Falls back to the navigator's single current path, tagged with id 0. If that is null
            // too, the controller receives an empty result.
            AMapNaviPath naviPath = naviInstance.getNaviPath();
            if (naviPath != null) {
                fillPathSteps(naviPath, curPath, newResult, 0);
            }
        }

        if (null != listener) {
            listener.onRouteReady(newResult);
        }
    }

    /**
     * When the emulated navigation ends, the controller is paused.
     */
    public void onEndEmulatorNavi() {
        if (null != listener) {
            listener.pause();
        }
    }

    //region just empty
    public void onGetNavigationText(String text) {

    }

    /**
     * Like the empty method above it, this and the remaining AMapNaviListener callbacks do
     * nothing, so those events are ignored.
     */
    public void showCross(AMapNaviCross cross) {

    }

    public void onStartNavi(int value) {

    }

    public void onLocationChange(AMapNaviLocation location) {

    }

    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {

    }

    public void onInitNaviFailure() {

    }

    public void onNaviInfoUpdate(NaviInfo info) {

    }

    public void onArrivedWayPoint(int value) {

    }

    public void onInitNaviSuccess() {

    }

    public void onTrafficStatusUpdate() {

    }

    public void notifyParallelRoad(int value) {

    }

    @Deprecated
    public void onNaviInfoUpdated(AMapNaviInfo info) {

    }

    public void showLaneInfo(AMapLaneInfo[] infos, byte[] background, byte[] recommend) {

    }

    public void onReCalculateRouteForYaw() {

    }

    public void onReCalculateRouteForTrafficJam() {

    }

    public void onGpsOpenStatus(boolean enabled) {

    }

    public void onPlayRing(int value) {

    }

    public void hideCross() {

    }

    public void hideLaneInfo() {

    }

    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {

    }

    @Deprecated
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

    }

    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {

    }

    @Deprecated
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {

    }

    public void onGetNavigationText(int type, String text) {

    }
    //endregion
}
