// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private LatLonPoint point;
    private float radius;
    /**
     * Not read by this stub's reverse geocoding, whereas AMap converts GPS input to its own
     * coordinates.
     */
    private String latLonType;
    private String poiType = "";
    private String extensions = "base";

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() { return point; }
    public void setPoint(LatLonPoint point) { this.point = point; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public String getLatLonType() { return latLonType; }
    public void setLatLonType(String latLonType) { this.latLonType = latLonType; }
    public String getPoiType() { return poiType; }
    public void setPoiType(String poiType) { this.poiType = poiType; }
    public String getExtensions() { return extensions; }
    public void setExtensions(String extensions) { this.extensions = extensions; }
}
