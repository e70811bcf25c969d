// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
// The deprecated callbacks are default methods so that listeners written for a later SDK need not have them.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;

public interface AMapNaviListener {
    void onInitNaviFailure();
    void onInitNaviSuccess();
    void onStartNavi(int type);
    void onTrafficStatusUpdate();
    void onLocationChange(AMapNaviLocation location);
    void onGetNavigationText(int type, String text);

    @Deprecated
    default void onGetNavigationText(String text) {
    }

    void onEndEmulatorNavi();
    void onArriveDestination();
    void onCalculateRouteFailure(int errorInfo);
    void onReCalculateRouteForYaw();
    void onReCalculateRouteForTrafficJam();
    void onArrivedWayPoint(int wayId);
    void onGpsOpenStatus(boolean enabled);
    void onNaviInfoUpdate(NaviInfo naviInfo);

    @Deprecated
    default void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    void updateCameraInfo(AMapNaviCameraInfo[] infos);
    void onServiceAreaUpdate(AMapServiceAreaInfo[] infos);
    void showCross(AMapNaviCross cross);
    void hideCross();
    void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo);
    void hideLaneInfo();
    void onCalculateRouteSuccess(int[] routeIds);
    void notifyParallelRoad(int parallelRoadType);

    @Deprecated
    default void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos);

    @Deprecated
    default void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    void updateAimlessModeStatistics(AimLessModeStat stat);
    void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info);
    void onPlayRing(int type);
}
