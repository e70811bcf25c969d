// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
// Draws a path on the map as a polyline plus start and end markers.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private final AMap map;
    private final Context context;
    private AMapNaviPath path;
    private Polyline polyline;
    private Marker startMarker;
    private Marker endMarker;
    private boolean trafficLine = true;
    private float transparency = 1f;
    private int zIndex;

    public RouteOverLay(AMap map, AMapNaviPath path, Context context) {
        this.map = map;
        this.path = path;
        this.context = context;
    }

    public AMapNaviPath getAMapNaviPath() { return path; }
    public void setAMapNaviPath(AMapNaviPath path) { this.path = path; }
    public void setTrafficLine(boolean enabled) { trafficLine = enabled; }

    public void setTransparency(float transparency) {
        this.transparency = transparency;
        if (polyline != null) polyline.setTransparency(transparency);
    }

    public void setZindex(int zIndex) {
        this.zIndex = zIndex;
        if (polyline != null) polyline.setZIndex(zIndex);
    }

    public void addToMap() {
        removeFromMap();
        if (map == null || path == null) {
            return;
        }
        List<LatLng> pts = new ArrayList<LatLng>();
        for (NaviLatLng p : path.getCoordList()) {
            pts.add(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        // One plain polyline is drawn whatever trafficLine says, while the SDK's overlay can
        // colour the route by traffic; the start and end get markers with the default icon.
        polyline = map.addPolyline(new PolylineOptions().addAll(pts).zIndex(zIndex).transparency(transparency));
        if (path.getStartPoint() != null) {
            startMarker = map.addMarker(new MarkerOptions().position(toLatLng(path.getStartPoint())));
        }
        if (path.getEndPoint() != null) {
            endMarker = map.addMarker(new MarkerOptions().position(toLatLng(path.getEndPoint())));
        }
    }

    public void removeFromMap() {
        if (polyline != null) { polyline.remove(); polyline = null; }
        if (startMarker != null) { startMarker.remove(); startMarker = null; }
        if (endMarker != null) { endMarker.remove(); endMarker = null; }
    }

    public void destroy() {
        removeFromMap();
        path = null;
    }

    private static LatLng toLatLng(NaviLatLng p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }
}
