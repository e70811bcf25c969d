// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
// Reverse geocoding answers from ServiceData: the nearest kept place within the query radius gives the address
// (its title and snippet make the formatted address); with no such place the address is empty. Geocoding finds
// kept places whose title contains the name.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        RegeocodeAddress address = new RegeocodeAddress();
        PoiItem nearest = null;
        double best = Double.MAX_VALUE;
        List<PoiItem> around = new ArrayList<PoiItem>();
        for (PoiItem p : ServiceData.places()) {
            double d = ServiceData.distance(query.getPoint(), p.getLatLonPoint());
            if (d <= query.getRadius()) {
                around.add(p);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
        }
        if (nearest != null) {
            address.setProvince(nearest.getProvinceName());
            address.setCity(nearest.getCityName());
            address.setCityCode(nearest.getCityCode());
            address.setDistrict(nearest.getAdName());
            address.setAdCode(nearest.getAdCode());
            address.setBuilding(nearest.getTitle());
            address.setFormatAddress(nearest.getProvinceName() + nearest.getCityName() + nearest.getAdName()
                    + nearest.getSnippet() + nearest.getTitle());
        }
        address.setPois(around);
        return address;
    }

    /**
     * Unlike AMap, which searches off the main thread, this stub runs the whole search on the main
     * looper, and with no listener set nothing runs at all.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onRegeocodeSearched(new RegeocodeResult(query, getFromLocation(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onRegeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        if (query == null || query.getLocationName() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
        for (PoiItem p : ServiceData.places()) {
            if (p.getTitle() != null && p.getTitle().contains(query.getLocationName())) {
                list.add(new GeocodeAddress(p.getProvinceName() + p.getCityName() + p.getAdName() + p.getTitle(), p.getLatLonPoint()));
            }
        }
        return list;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                try {
                    listener.onGeocodeSearched(new GeocodeResult(query, getFromLocationName(query)), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    listener.onGeocodeSearched(null, e.getErrorCode());
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
