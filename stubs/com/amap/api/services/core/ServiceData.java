// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
// Not an AMap class: the data the stand-in searches answer from (empty until something adds to it, for example
// a test or the local replacement's seed). POI search and reverse geocoding read the places kept here.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class ServiceData {
    private static final List<PoiItem> PLACES = new ArrayList<PoiItem>();

    private ServiceData() {
    }

    public static synchronized void addPlace(PoiItem item) {
        if (item != null) {
            PLACES.add(item);
        }
    }

    public static synchronized void clear() {
        PLACES.clear();
    }

    public static synchronized List<PoiItem> places() {
        return new ArrayList<PoiItem>(PLACES);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
