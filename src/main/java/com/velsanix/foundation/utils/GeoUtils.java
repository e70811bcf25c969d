/*
 * Great-circle distance in metres between two longitude/latitude points in degrees, by the
 * haversine formula on a sphere of the WGS84 equatorial radius; distanceBetween gives the same
 * result as distance.
 */
package com.velsanix.foundation.utils;

/** Distances on the earth's surface, in metres, from longitude/latitude pairs in degrees. */
public final class GeoUtils {
    private static final double EARTH_RADIUS = 6378137.0;

    private GeoUtils() {
    }

    public static double distance(double lon1, double lat1, double lon2, double lat2) {
        double rLat1 = Math.toRadians(lat1);
        double rLat2 = Math.toRadians(lat2);
        double dLat = rLat2 - rLat1;
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Rounding can push sqrt(h) a little above 1 for nearly opposite points, and asin would
        // then return NaN, so it is capped at 1. Example: one degree of latitude apart on one
        // meridian gives 6378137 × 0.017453 ≈ 111319 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public static double distanceBetween(double lon1, double lat1, double lon2, double lat2) {
        return distance(lon1, lat1, lon2, lat2);
    }
}
