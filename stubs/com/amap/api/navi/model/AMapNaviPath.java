// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private List<NaviLatLng> coordList = new ArrayList<NaviLatLng>();
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    private int allLength;
    private int allTime;
    private int strategy;
    private String labels = "";

    public List<NaviLatLng> getCoordList() { return coordList; }
    public void setCoordList(List<NaviLatLng> list) { coordList = list == null ? new ArrayList<NaviLatLng>() : list; }
    public NaviLatLng getStartPoint() { return startPoint; }
    public void setStartPoint(NaviLatLng p) { startPoint = p; }
    public NaviLatLng getEndPoint() { return endPoint; }
    public void setEndPoint(NaviLatLng p) { endPoint = p; }
    public List<NaviLatLng> getWayPoint() { return wayPoints; }
    public void setWayPoint(List<NaviLatLng> list) { wayPoints = list; }
    public int getAllLength() { return allLength; }
    public void setAllLength(int length) { allLength = length; }
    public int getAllTime() { return allTime; }
    public void setAllTime(int time) { allTime = time; }
    public int getStrategy() { return strategy; }
    public void setStrategy(int strategy) { this.strategy = strategy; }
    public String getLabels() { return labels; }
    public void setLabels(String labels) { this.labels = labels; }

    /** The bounds of the path's coordinates (with start and end). */
    public LatLngBounds getBoundsForPath() {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (NaviLatLng p : coordList) {
            b.include(new LatLng(p.getLatitude(), p.getLongitude()));
        }
        if (startPoint != null) b.include(new LatLng(startPoint.getLatitude(), startPoint.getLongitude()));
        if (endPoint != null) b.include(new LatLng(endPoint.getLatitude(), endPoint.getLongitude()));
        return b.build();
    }
}
