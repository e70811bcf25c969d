// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    public static final int MIN_POLYLINE_POINT_SIZE = 2;

    /**
     * The point of the line nearest to the given point, with the index of the segment start it lies on;
     * null for a line of fewer than two points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        if (points == null || point == null || points.size() < MIN_POLYLINE_POINT_SIZE) {
            return null;
        }
        Pair<Integer, LatLng> best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < points.size() - 1; i++) {
            LatLng a = points.get(i);
            LatLng b = points.get(i + 1);
            LatLng p = project(a, b, point);
            float d = AMapUtils.calculateLineDistance(p, point);
            if (d < bestDist) {
                bestDist = d;
                best = new Pair<Integer, LatLng>(i, p);
            }
        }
        return best;
    }

    private static LatLng project(LatLng a, LatLng b, LatLng p) {
        double dx = b.longitude - a.longitude;
        double dy = b.latitude - a.latitude;
        double len = dx * dx + dy * dy;
        if (len == 0) {
            return a;
        }
        double t = ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len;
        t = Math.max(0, Math.min(1, t));
        return new LatLng(a.latitude + t * dy, a.longitude + t * dx);
    }
}
