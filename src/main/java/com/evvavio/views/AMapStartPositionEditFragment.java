/*
 * Builds, in code rather than XML, a screen for choosing where a route starts. It has a blue
 * header with a back icon and a title, and below it a white row of three equal-width options: my
 * location, indoor default and map point. Each option carries its position as its view tag.
 * onClick turns that tag back into a number and either sends a command string to EvvaVio or asks
 * PoiNavigator to start routing.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.map.fragment.DXBaseFragment;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiUtils;
import com.r.navstate.PoiNavigator;

/**
 * titleView and rootLayout2 hold the views built by the latest onCreateView, so they are null
 * before it first runs.
 */
public class AMapStartPositionEditFragment extends DXBaseFragment implements View.OnClickListener {
    protected TextView titleView;
    protected RelativeLayout rootLayout2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout2 = new RelativeLayout(getActivity());
        rootLayout2.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // The root uses the containerId field this class inherits and the header uses containerId
        // + 1, so the two ids differ and the option row can anchor below the header.
        rootLayout2.setId(containerId);
        {
            RelativeLayout headerLayout = new RelativeLayout(getActivity());
            headerLayout.setBackgroundColor(Color.parseColor("#249DDD"));
            headerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50)));
            // back button
            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx(26), dpToPx(26));
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.END_OF);
                ImageView image = new ImageView(getActivity());
                // The icon is loaded by file name without scaling, so its on-screen size comes
                // only from the 26 dp layout params.
                image.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale("icon_newback.png"));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back leaves the whole flow through EvvaVio.Exit; nothing in this class
                        // pops the fragment itself.
                        EvvaVio.getInstance().Exit();
                    }
                });
                layoutParams.setMargins(dpToPx(12), 0, 0, 0);
                headerLayout.addView(image, layoutParams);
            }
            headerLayout.setId(containerId + 1);
            {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleView = new TextView(getActivity());
                titleView.setText("请选择起点");
                titleView.setTextSize(23);
                titleView.setTextColor(Color.parseColor("#ffffff"));
                headerLayout.addView(titleView, layoutParams);
            }
            rootLayout2.addView(headerLayout);
        }

        // The arrays are parallel: index i pairs an icon with its label, and the same i becomes
        // the cell's tag and its case in onClick, so reordering one without the other and the
        // switch changes what a button does.
        String starts[] = new String[]{"current_location.png", "my_favorites.png", "map_select_point.png"};
        String starts_txt[] = new String[]{"我的位置", "室内默认", "地图选点"};

        LinearLayout headletLayout = new LinearLayout(getActivity());
        headletLayout.setBackgroundColor(Color.WHITE);
        {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(40));
            // Without the header's setId(containerId + 1) this rule would have no anchor and the
            // row would sit at the top over the header.
            layoutParams.addRule(RelativeLayout.BELOW, containerId + 1);
            layoutParams.setMargins(0, dpToPx(5), 0, dpToPx(5));
            headletLayout.setLayoutParams(layoutParams);
            rootLayout2.addView(headletLayout);
        }

        // The bound 3 is fixed rather than taken from the arrays, so both arrays need at least
        // three entries.
        for (int i = 0; i < 3; i++) {
            String item = starts[i];
            String item_txt = starts_txt[i];
            LinearLayout l = new LinearLayout(getActivity());
            l.setGravity(Gravity.CENTER);

            ImageView image = new ImageView(getActivity());
            image.setImageBitmap(DXBitmapFactory.getInstance().loadBitmapNoScale(item));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx(20), dpToPx(20));
            layoutParams.setMargins(0, 0, dpToPx(3), 0);
            l.addView(image, layoutParams);
            TextView txt = new TextView(getActivity());
            txt.setText(item_txt);
            txt.setTextSize(16);
            txt.setGravity(Gravity.CENTER);
            l.addView(txt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dpToPx(40)));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Equal weight 1 on each of the three cells splits the horizontal row into thirds.
            params.weight = 1;
            l.setTag(i);
            l.setOnClickListener(this);
            headletLayout.addView(l, params);
        }

        return rootLayout2;
    }

    @Override
    public void onClick(View v) {
        // Views using this listener carry an Integer tag from 0 to 2, for example 2 for the
        // map-point cell; a number outside that range matches no case and does nothing.
        int code = Integer.parseInt(v.getTag().toString());
        PoiNavigator poiNavigator = PoiNavigator.getInstance();
        switch (code) {
            case 0:
                EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("goBack"));
                poiNavigator.startFromMyLocation();
                break;
            case 1:
                // Indoor default routes from DeviceConfig's location and floor to the destination
                // fields already stored on PoiNavigator, with an empty string and "indoorpoi" in
                // the slots between the start floor and the destination.
                DeviceConfig.Location location = DeviceConfig.getInstance().location;
                String floor = DeviceConfig.getInstance().floor;
                poiNavigator.startRoute(location.lon, location.lat, floor, "", "indoorpoi",
                        poiNavigator.poiLon, poiNavigator.poiLat, poiNavigator.targetFloorId, poiNavigator.poiName, poiNavigator.pageMode);
                break;
            case 2:
                // Map point only sends the command; choosing the point happens wherever EvvaVio
                // handles "selectStartPoint".
                EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("selectStartPoint"));
                break;
        }
    }
}
