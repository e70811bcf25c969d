// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
// Route planning needs AMap's servers: the stand-in keeps its listener and plans nothing (the navigation SDK
// here plans its routes through its own server, RouteApi).
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class RouteSearch {
    public interface OnRouteSearchListener {
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }
}
