package com.evvavio.views.component;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;

/** An outdoor (AMap) map inside a page's layout, e.g. above the route list of RouteSelectFragment. */
public class DXMapView extends FrameLayout {
    private TextureMapView mapView;
    private int mapType;

    public DXMapView(Context context) {
        super(context);
    }

    /**
     * Creates the map. mapType tells the page's use of it (2 = route preview) and is kept for
     * getMapType().
     */
    public void init(Bundle savedInstanceState, int mapType) {
        this.mapType = mapType;
        if (mapView == null) {
            mapView = new TextureMapView(getContext());
            addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mapView.onCreate(savedInstanceState);
    }

    public int getMapType() {
        return mapType;
    }

    public AMap getOutdoorMap() {
        return mapView == null ? null : mapView.getMap();
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
