/*
 * Shows the connecting stretch between two buildings on the map. loadPage reads both ends, their
 * names, optional intermediate points and the button text from the fragment arguments. It draws
 * one blue line through all the points, marks both ends and fits the camera to them. initBottomBar
 * builds the bottom button, whose tap sends "onNavigationFinished" to EvvaVio.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Outdoor page of an AB step (AbRouteNavi/AbRouteSimulate, pages "ABRouteNavi"/"ABRouteSimulate"):
 * the connecting line between the two buildings ("lines"), their markers and names, framed on the
 * map; the bottom button (the step's buttonText) ends the step.
 */
public class AMapABConnectFragment extends AMapBaseFragment {
    private String buttonText = "";

    @Override
    public void loadPage(Bundle args) {
        super.loadPage(args);
        // The fragment's own arguments replace the bundle that was passed in, after the base class
        // has handled its part.
        args = getArguments();
        if (args == null) {
            return;
        }
        // Bundle.getDouble returns 0.0 for a missing key, so an absent coordinate places that end
        // at 0,0.
        LatLng start = new LatLng(args.getDouble("startLat"), args.getDouble("startLon"));
        LatLng target = new LatLng(args.getDouble("targetLat"), args.getDouble("targetLon"));
        String startName = args.getString("startName");
        String targetName = args.getString("targetName");
        buttonText = args.getString("buttonText");
        setTitleText(targetName);

        List<LatLng> points = new ArrayList<LatLng>();
        points.add(start);
        // "lines" is optional and only its LatLonPoint entries are used, so the line always runs
        // from start through any intermediate points to target.
        Object lines = args.getSerializable("lines");
        if (lines instanceof List) {
            for (Object o : (List<?>) lines) {
                if (o instanceof LatLonPoint) {
                    LatLonPoint p = (LatLonPoint) o;
                    points.add(new LatLng(p.getLatitude(), p.getLongitude()));
                }
            }
        }
        points.add(target);
        aMap.addPolyline(new PolylineOptions().addAll(points).color(UiUtils.blueColor).width(UiUtils.dipToPxInt(7)));
        aMap.addMarker(new MarkerOptions().position(start).title(startName));
        aMap.addMarker(new MarkerOptions().position(target).title(targetName));
        com.amap.api.maps.model.LatLngBounds.Builder b = com.amap.api.maps.model.LatLngBounds.builder();
        // Both ends and every intermediate point are included, so the whole connection stays in
        // view with 50dp of padding.
        for (LatLng p : points) {
            b.include(p);
        }
        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngBounds(b.build(), UiUtils.dipToPxInt(50)));
        // The button keeps its "已到达" label when it was not built yet or when buttonText is null or
        // empty.
        if (bottomButton != null && buttonText != null && buttonText.length() > 0) {
            bottomButton.setText(buttonText);
        }
    }

    private TextView bottomButton;

    @Override
    protected void initBottomBar() {
        bottomButton = new TextView(getActivity());
        bottomButton.setId(bottomBarId);
        bottomButton.setText("已到达");
        bottomButton.setBackgroundColor(Color.WHITE);
        bottomButton.setTextColor(UiUtils.blueColor);
        bottomButton.setTextSize(18);
        bottomButton.setGravity(Gravity.CENTER);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The command name goes to EvvaVio wrapped in a list; this fragment does not close
                // the page itself.
                EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("onNavigationFinished"));
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dipToPxInt(45));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added to headerLayout aligned to its bottom, with the id bottomBarId set above.
        headerLayout.addView(bottomButton, params);
    }
}
