/*
 * Shows one POI read from the fragment arguments as a red marker with its info window open,
 * centred at zoom 14, under a title taken from the device's stored address. The bottom button
 * sends EvvaVio a takeToThere command built from the same coordinates and name.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.foundation.utils.DeviceConfig;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;

public class AMapShowPoiFragment extends AMapBaseFragment {

    private double poiLat = 0;
    private double poiLon = 0;
    private String poiName = "";

    @Override
    public void loadPage(Bundle args) {
        super.loadPage(args);
        setTitleText(DeviceConfig.getInstance().address);

        // The passed bundle is replaced by the fragment arguments; missing coordinates read as 0,
        // and without arguments the fields keep their initial values.
        args = this.getArguments();
        if (args != null) {
            poiLat = args.getDouble("targetPoiLat");
            poiLon = args.getDouble("targetPoiLon");
            poiName = args.getString("targetPoiName");
            LatLng latLng = new LatLng(poiLat, poiLon);
            BitmapDescriptor bd = UiUtils.loadScaledBitmapDescriptor("poi_red.png", 30, 30);
            Marker marker = aMap.addMarker(new MarkerOptions().draggable(false).position(latLng).title(poiName)
                    .icon(bd));
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14.f));
            marker.showInfoWindow();
        }
    }

    @Override
    protected void initBottomBar() {
        TextView btn = new TextView(this.getActivity());
        btn.setId(bottomBarId);
        btn.setText("带我去");
        btn.setBackgroundColor(Color.parseColor("#ffffff"));
        btn.setTextColor(Color.parseColor("#249DDD"));
        btn.setTextSize(18);
        btn.setGravity(Gravity.CENTER);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed order: command, empty field, longitude, latitude, empty field, name, type;
                // e.g. lon 116.4 and lat 39.9 are sent as "116.4" and "39.9".
                ArrayList<String> cmd = new ArrayList<String>();
                cmd.add("takeToThere");
                cmd.add("");
                cmd.add(String.valueOf(poiLon));
                cmd.add(String.valueOf(poiLat));
                cmd.add("");
                cmd.add(poiName);
                cmd.add("outdoorpoi");

                EvvaVio.getInstance().OnReceiveCommand(cmd);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dipToPxInt(45));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomBarId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.addView(btn, params);
    }
}
