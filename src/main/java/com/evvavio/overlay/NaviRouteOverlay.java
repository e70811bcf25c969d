/*
 * Wraps the AMap navigation SDK's RouteOverLay so that a computed AMapNaviPath can be drawn
 * through the DXRouteOverlay interface. The constructor only builds the SDK overlay and turns
 * traffic colouring on, and nothing appears until addToMap is called. removeFromMap,
 * setTransparency, setZIndex and zoomToSpan all forward to that one RouteOverLay.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.view.RouteOverLay;
import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航路径显示图层
 */
public class NaviRouteOverlay extends DXRouteOverlay {
    RouteOverLay routeOverLay;
    AMapNaviPath naviPath;
    private List<BitmapDescriptor> descriptors = new ArrayList<>();

    /**
     * 构造导航路径显示图层函数
     */
    public NaviRouteOverlay(Context context, AMap aMap, AMapNaviPath data) {
        super(context);
        this.context = context;
        this.aMap = aMap;
        naviPath = data;
        routeOverLay = new RouteOverLay(aMap, data, context);
        routeOverLay.setTrafficLine(true);
    }

    /**
     * 从AMap上移除导航路线。
     */
    @Override
    public void removeFromMap() {
        routeOverLay.removeFromMap();
    }

    @Override
    public void setTransparency(float alpha) {
        routeOverLay.setTransparency(alpha);
    }

    @Override
    public void setZIndex(float zIndex) {
        // The SDK takes an integer z-index, so the fraction is truncated: 2.9 becomes 2.
        routeOverLay.setZindex((int) zIndex);
    }


    @Override
    public void zoomToSpan() {
        final LatLngBounds bounds = routeOverLay.getAMapNaviPath().getBoundsForPath();
        // Fits the route's bounds into view with 100 dp padding left and right and 200 dp top and
        // bottom, animated over 200 ms with no completion callback.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds,
                UiUtils.dipToPxInt(100), UiUtils.dipToPxInt(100),
                UiUtils.dipToPxInt(200), UiUtils.dipToPxInt(200)), 200, null);
    }


    /**
     * 在AMap上添加nav路线。
     */
    public void addToMap() {
        routeOverLay.addToMap();
    }

}
