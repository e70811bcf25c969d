/*
 * Lets the user pick a point on an AMap view and choose among nearby places in a list under the
 * map. Once the map loads it centres on the integrated location manager's fix and pins a marker to
 * the screen centre; each time the camera settles, the new centre is reverse-geocoded, the answer
 * becomes the first list entry, and a 1000 m POI search around the same point fills the rest.
 * Picking a row moves the camera there while ignoreCameraChange keeps that move from restarting
 * the search chain. When the adapter reports a page change, the chosen place goes to
 * PoiNavigator.startRoute after a goBack command.
 */
package com.evvavio.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.LocationData;
import com.evvavio.api.EvvaVio;
import com.evvavio.utlis.UiUtils;
import com.evvavio.utlis.MessageUtils;
import com.evvavio.views.component.IndexChangeListener;
import com.evvavio.views.component.SearchResultAdapter;
import com.r.navstate.PoiNavigator;

import java.util.ArrayList;
import java.util.List;

public class AMapSelectStartPointFragment extends AMapBaseFragment
        implements  AdapterView.OnItemClickListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener,
        IndexChangeListener {


    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 50 dp at density 2.625 is 131.25,
     * plus 0.5 truncates to 131.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    private SearchResultAdapter resultAdapter;
    private ListView resultListView;
    private List<PoiItem> poiResults;
    /**
     * Created once the map loads; null before that, which animateMarkerUp checks for.
     */
    private Marker screenMarker;
    /**
     * Set just before a camera move made by code; the next onCameraChangeFinish skips geocoding
     * and clears it.
     */
    private boolean ignoreCameraChange;

    /**
     * Current map centre in AMap coordinates; both searches send no request while it is null.
     */
    private LatLonPoint centerPoint;

    int defaultZoom = 17;

    /**
     * Rebuilds the list with the geocoded centre first, so index 0, the selection set here, is the
     * centre entry; the adapter receives displayItems itself, which is cleared and refilled in
     * place.
     */
    private void showPoiResults(List<PoiItem> poiResults) {
        displayItems.clear();
        resultAdapter.setSelectedIndex(0);
        displayItems.add(centerItem);
        displayItems.addAll(poiResults);
        resultAdapter.setPoiItems(displayItems);
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * The latlng argument is not read; the marker goes to the screen pixel of the camera target,
     * and setPositionByPixels keeps it at that pixel while the map pans, so it marks whatever lies
     * under the centre.
     */
    private void addCenterMarker(LatLng latlng) {
        LatLng target = aMap.getCameraPosition().target;
        Point p = aMap.getProjection().toScreenLocation(target);
        screenMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(UiUtils.loadScaledBitmapDescriptor("start.png", 32, 32)));
        screenMarker.setPositionByPixels(p.x,p.y);
        screenMarker.setZIndex(1.0f);
    }

    private PoiSearch.Query poiQuery;
    private GeocodeSearch geocodeSearch;
    private PoiSearch poiSearch;
    private String keyword = "";
    private String poiCategory = "生活服务";
    private PoiItem centerItem;
    private List<PoiItem> displayItems;

    /**
     * Asks for up to 20 POIs of the category with an empty keyword within 1000 m of centerPoint,
     * the last SearchBound argument requesting distance order. poiQuery is replaced even when
     * centerPoint is null, so a reply to an earlier query then no longer matches in onPoiSearched.
     */
    protected void searchPoisAround() throws AMapException {
        poiQuery = new PoiSearch.Query(this.keyword, this.poiCategory,"");
        poiQuery.setCityLimit(true);
        poiQuery.setPageSize(20);
        if (centerPoint != null) {
            poiSearch = new PoiSearch(this.getActivity(), poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(centerPoint, 1000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Asynchronous; the answer arrives in onRegeocodeSearched. Uses a 200 m radius and AMap
     * coordinates, and sends no request while centerPoint or geocodeSearch is null.
     */
    public void regeocodeCenter() {
        if (centerPoint != null && geocodeSearch != null) {
            RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200f,
                    GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Makes the centre marker hop toward a point 50 dp above its screen position over 600 ms. The
     * interpolator traces 0 to 0, 0.25 to 0.375, 0.5 to 0.5 (the peak, 25 dp up), 0.75 to about
     * 0.067 and 1 to 0, so the marker ends where it began.
     */
    public void animateMarkerUp() {
        if (screenMarker != null) {
            LatLng position = screenMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(position);
            point.y -= dpToPx(getActivity(), 50);

            position = aMap.getProjection().fromScreenLocation(point);

            // 还会为Marker添加掉落效果
            Animation animation = new TranslateAnimation(position);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if(input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f)*(1.5f - input)));
                    }
                }
            });
            long duration = 600;
            animation.setDuration(duration);
            screenMarker.setAnimation(animation);
            screenMarker.startAnimation();

        } else {
            Log.e("ama", "screenMarker is null");
        }

    }


    /**
     * Sends goBack first, then starts a route with the selected item's longitude, latitude and
     * title first, type "outdoorpoi", and the navigator's stored poi fields after them unchanged.
     */
    @Override
    public void onPageChanged(int nIndex) {
        PoiItem item = (PoiItem) resultAdapter.getItem(nIndex);
        LatLonPoint latLng = item.getLatLonPoint();
        LatLng point = new LatLng(latLng.getLatitude(),latLng.getLongitude());

        EvvaVio.getInstance().OnReceiveCommand(UiUtils.wrapInList("goBack"));

        PoiNavigator nav = PoiNavigator.getInstance();

        nav.startRoute(point.longitude, point.latitude, "", item.getTitle(), "outdoorpoi", nav.poiLon, nav.poiLat, nav.targetFloorId,nav.poiName,nav.pageMode);
    }

    /**
     * Unlike onItemClick, this runs even for the selected index and also plays the marker hop;
     * ignoreCameraChange is set before the move so the finish callback does not geocode again and
     * rebuild the list, which would reset the selection to 0.
     */
    @Override
    public void onPageReset(int nIndex) {
        PoiItem item = (PoiItem) resultAdapter.getItem(nIndex);
        LatLonPoint latLng = item.getLatLonPoint();
        LatLng point = new LatLng(latLng.getLatitude(),latLng.getLongitude());

        ignoreCameraChange = true;
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));

        resultAdapter.setSelectedIndex(nIndex);
        animateMarkerUp();
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initMapView(Bundle args) {
        super.initMapView(args);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // centerPoint follows every settled camera position, ignored ones included, so a
                // later search starts from the picked row's location.
                LatLng target = cameraPosition.target;
                centerPoint = new LatLonPoint(target.latitude, target.longitude);

                if (!ignoreCameraChange) {
                    regeocodeCenter();
                    animateMarkerUp();
                }

                // Cleared after each finish, so only the first settle after a code-driven move is
                // skipped.
                ignoreCameraChange = false;
        }
        });

        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Uses the manager's stored fix without waiting for a new one; without a fix the
                // camera stays put and centerPoint stays null.
                DXIntegratedLocationManager manager = DXIntegratedLocationManager.getInstance();
                LocationData locationData = manager.location;
                if (locationData != null) {
                    LatLng center = new LatLng(locationData.lat,locationData.lng);
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(center));
                    centerPoint = new LatLonPoint(locationData.lat, locationData.lng);
                } else {
                    MessageUtils.showToast(getActivity(),"定位失败");
                }

                // The marker is added in both cases, after the camera move.
                AMapSelectStartPointFragment.this.addCenterMarker(null);
            }
        });
    }

    /**
     * The adapter reports page events to this fragment through IndexChangeListener, and the 200 dp
     * list hands row clicks to onItemClick.
     */
    @Override
    protected void initBottomBar() {
        resultAdapter = new SearchResultAdapter(this.getActivity());
        resultAdapter.setListener(this);
        resultListView = new ListView(this.getActivity());
        resultListView.setAdapter(resultAdapter);
        resultListView.setBackgroundColor(Color.WHITE);
        resultListView.setOnItemClickListener(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(200));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomBarId);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayout.addView(resultListView, params);
    }

    /**
     * Adds no floating buttons; super is not called.
     */
    @Override
    protected void initFloatingButtons() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GeocodeSearch's constructor declares AMapException, which is only logged here.
        try {
            geocodeSearch = new GeocodeSearch(this.getActivity());
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (com.amap.api.services.core.AMapException e) {
            e.printStackTrace();
        }

        // Created here so showPoiResults can clear and refill it.
        displayItems = new ArrayList<>();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != resultAdapter.getSelectedIndex()) {
            PoiItem item = (PoiItem) resultAdapter.getItem(position);
            LatLonPoint latLng = item.getLatLonPoint();
            LatLng point = new LatLng(latLng.getLatitude(),latLng.getLongitude());

            ignoreCameraChange = true;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
            resultAdapter.setSelectedIndex(position);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Other result codes are dropped without a message. A result whose query is not the
        // current poiQuery is stale and ignored; an empty page shows a toast and keeps the old
        // list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(poiQuery)) { // 是否是同一条
                     poiResults = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiResults != null && poiResults.size() > 0) {
                        this.showPoiResults(poiResults);
                    } else {
                        Toast.makeText(this.getActivity(), "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this.getActivity(), "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // Joins province, city, district and township with no separators; a null part is
                // appended as the text null.
                String title = new StringBuilder(String.valueOf(result.getRegeocodeAddress().getProvince())).append(result.getRegeocodeAddress().getCity()).append(result.getRegeocodeAddress().getDistrict()).append(result.getRegeocodeAddress().getTownship()).toString();
                // Uses "regeo" as id and the title as both title and snippet. The search starts
                // only after this is set, so showPoiResults always has a centre entry.
                centerItem = new PoiItem("regeo", centerPoint, title, title);

                try {
                    this.searchPoisAround();
                } catch (AMapException e) {
                    // The search object could not be created: the POI list keeps its old entries.
                    e.printStackTrace();
                }

            }
        } else {
            Toast.makeText(this.getActivity(), "error code is " + rCode, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
