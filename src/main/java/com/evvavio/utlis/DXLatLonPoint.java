package com.evvavio.utlis;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

/** A latitude/longitude point of the route data; a LatLonPoint that can be kept in the serialisable route steps. */
public class DXLatLonPoint extends LatLonPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    public DXLatLonPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }
}
