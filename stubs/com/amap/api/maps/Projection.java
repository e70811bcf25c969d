// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
// Web Mercator with 256-pixel tiles, the camera target at the view centre (bearing and tilt are not drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static Point toPixels(LatLng p, float zoom) {
        double scale = 256.0 * Math.pow(2.0, zoom);
        double x = (p.longitude + 180.0) / 360.0 * scale;
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    static LatLng fromPixels(double x, double y, float zoom) {
        double scale = 256.0 * Math.pow(2.0, zoom);
        double lng = x / scale * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / scale;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        Point center = toPixels(c.target, c.zoom);
        Point p = toPixels(latLng, c.zoom);
        return new Point(p.x - center.x + map.getViewWidth() / 2, p.y - center.y + map.getViewHeight() / 2);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        Point center = toPixels(c.target, c.zoom);
        return fromPixels(center.x + point.x - map.getViewWidth() / 2.0, center.y + point.y - map.getViewHeight() / 2.0, c.zoom);
    }

    public LatLngBounds getMapBounds(LatLng center, float zoom) {
        Point c = toPixels(center, zoom);
        int w = map.getViewWidth() / 2;
        int h = map.getViewHeight() / 2;
        return new LatLngBounds(fromPixels(c.x - w, c.y + h, zoom), fromPixels(c.x + w, c.y - h, zoom));
    }

    public LatLngBounds getVisibleRegionBounds() {
        CameraPosition c = map.getCameraPosition();
        return getMapBounds(c.target, c.zoom);
    }
}
