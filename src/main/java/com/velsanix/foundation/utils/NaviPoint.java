package com.velsanix.foundation.utils;

import java.io.Serializable;

/** A start or end point of a trip: position, building and floor, and a display name. */
public class NaviPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public double lat;
    public double lon;
    public String buildingId = "";
    public String floorId = "";
    public String name = "";

    public NaviPoint() {
    }

    public NaviPoint(double lat, double lon, String buildingId, String floorId, String name) {
        this.lat = lat;
        this.lon = lon;
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.name = name;
    }
}
