/*
 * Shows one shuttle bus's route detail: a row of station views, an optional map with the route
 * line, and the bus's live position with a reverse-geocoded address plus its distance and travel
 * time from the device. onCreate sets up the map and a 10-second device location client, binds the
 * views, then initData posts a detail request whose response fills the labels, builds the station
 * rows, stores the route coordinates and, when GPS is enabled, places the bus. initDataGPS
 * refreshes the bus status, either from the state label or from GpsRefreshTimer, then redraws
 * station rows and slides the bus marker with startMove. Device and bus coordinates meet in
 * setAddress, which rewrites the address line whenever either side changes.
 */
package com.zentaria.iportal.life.aty;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.GsonUtils;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportal.life.bean.LifeWalkBean1;
import com.zentaria.iportal.life.bean.LifeWalkGPSBean;
import com.zentaria.iportal.net.RestCall;
import com.zentaria.iportal.net.callback.ErrorCallback;
import com.zentaria.iportal.net.callback.FailureCallback;
import com.zentaria.iportal.net.callback.SuccessCallback;
import com.zentaria.iportal.utils.AppLog;
import com.zentaria.iportal.utils.CommonUtils;
import com.zentaria.iportal.utils.StringUtils2;
import com.zentaria.iportal.utils.ToastUtils2;
import com.zentaria.iportal.utils.UrlConstants;
import com.zentaria.iportal.view.LogoutDialog;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 爱口袋班车详情
 *
 */
public class AtyAreaLifeWalkDetail extends AtyBase implements View.OnClickListener, AMapLocationListener {
    private Button btn_back;
    private TextView title;
    private TextView tv_line;
    private TextView tv_state;
    private TextView tv_carno;
    private TextView tv_week;
    private TextView tv_timespan;
    private TextView tv_driver;
    private TextView tv_dritel;
    private TextView tv_station;
    private LinearLayout ly_walk_detail;
    private MapView mapView;
    /**
     * Car id taken from the "STRCARID" intent extra and sent as carId in the detail request; it
     * stays null if the extra is absent.
     */
    private String strCarId = "";
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private TextView tv_show_map;
    /**
     * Created lazily by the first startMove call around the bus marker, and released in onDestroy
     * after its move listener is cleared.
     */
    private MovingPointOverlay smoothMarker;
    private Marker marker;//汽车
    private Polyline polyline;//线

    /**
     * Filled from the detail response and sent as the CarNos parameter of the status request, so a
     * status refresh before that response arrives sends an empty car number.
     */
    private String strCarNo = "";

    /**
     * Status panel hidden when the map is enlarged and when the detail response has GPS turned
     * off.
     */
    private RelativeLayout rl_yorno_show;
    private TextView tv_b_or_s;
    private LinearLayout ly_21;
    private LinearLayout ly_22;
    private LinearLayout ly_23;
    private RelativeLayout rl_20;
    private HorizontalScrollView HorizontalScrollView01;
    /**
     * 是否刷新
     */
    private String isRefresh = "N";
    //================================================= 定位 start
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in init; stopped, destroyed and set to null in onBackPressed or onDestroy, and the
     * null checks there keep it from being destroyed twice.
     */
    public AMapLocationClient mlocationClient = null;
    /**
     * Device coordinates from onLocationChanged; 0 means no fix yet, and setAddress shows no
     * distance until both are non-zero.
     */
    private double myLatitude = 0;
    private double myLongitude = 0;
    /**
     * Bus coordinates from the detail or status response; like the device pair, 0 means unknown
     * and blocks the distance text.
     */
    private double busLatitude = 0;
    private double busLongitude = 0;
    /**
     * Bus speed as the raw response string; setAddress only divides by it after ruling out null,
     * empty, "0" and a parsed zero.
     */
    private String busSpeed = "";
    /**
     * Reverse-geocoded bus address plus a "nearby" suffix; setAddress appends the distance text to
     * it.
     */
    private String addressName = "";
    private TextView tv_address_detail;
    //================================================= 定位 end

    /****
     *
     * iportal请求部分
     */
    UrlConstants UrlUtil = new UrlConstants();
    /**
     * Station list from the detail response; initDataGPS matches the current site id against it to
     * find which rows to redraw.
     */
    private List<LifeWalkBean1.StationListBean> list;
    //================================================= 画线动画 start

    private int start = 0;
    /**
     * Zoom level captured when each camera move finishes; startMove reuses it so following the bus
     * keeps the user's zoom, and it stays 0 until the first camera change ends.
     */
    private float mZoom;
    // 设置一个向量
    private List<LatLng> points = new ArrayList<LatLng>();

    /**
     * Draws the stored route on the map and frames it; does nothing when no route coordinates
     * arrived, because readLatLngs then returns an empty list.
     */
    private void addPolylineInPlayGround() {
        List<LatLng> list = readLatLngs();
        if (list.size() > 0) {
            List<Integer> colorList = new ArrayList<Integer>();
            List<BitmapDescriptor> bitmapDescriptors = new ArrayList<BitmapDescriptor>();
            // Three fixed ARGB colours (green, yellow, red), one of which is picked at random per
            // route point into colorList.
            int[] colors = new int[]{Color.argb(255, 0, 255, 0), Color.argb(255, 255, 255, 0), Color.argb(255, 255, 0, 0)};
            BitmapDescriptor texture = BitmapDescriptorFactory.fromResource(R.drawable.custtexture);
            List<BitmapDescriptor> textureList = new ArrayList<BitmapDescriptor>();
            textureList.add(texture);
            List<Integer> texIndexList = new ArrayList<Integer>();
            texIndexList.add(0);//对应上面的第0个纹理
            texIndexList.add(1);
            texIndexList.add(2);
            Random random = new Random();
            for (int i = 0; i < list.size(); i++) {
                int rn = random.nextInt(3);
                colorList.add(colors[rn]);
                bitmapDescriptors.add(textureList.get(0));
            }

            // The line drawn with the custtexture drawable, gradient on and width 18, and kept in
            // the polyline field.
            polyline = aMap.addPolyline(new PolylineOptions().setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture)).addAll(list).useGradient(true).width(18));

            // Only the first and last route points feed the bounds, so the camera frames the
            // endpoints with 100 px of padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(list.get(0));
            builder.include(list.get(list.size() - 1));
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    /**
     * 方法必须重写
     */
    protected void onResume() {
        // MapView needs each activity lifecycle call forwarded to it to start, pause, save and
        // release its map.
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so a pending onFinish cannot start another status request
        // while the activity is being torn down.
        if (connectTimeOutGPS != null) {
            connectTimeOutGPS.cancel();
        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        // Clearing the move listener before destroy keeps the overlay from calling back into this
        // activity during the smooth move.
        if (smoothMarker != null) {
            smoothMarker.setMoveListener(null);
            smoothMarker.destroy();
        }
        // Map view released last, after the overlay that draws on its map has been destroyed.
        mapView.onDestroy();
    }

    /**
     * Turns the interleaved coords array into LatLng points; for example coords {121.5, 31.2,
     * 121.6, 31.3} gives LatLng(31.2, 121.5) and LatLng(31.3, 121.6).
     */
    private List<LatLng> readLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        // 没有线路数据时返回空列表
        if (coords == null) {
            return points;
        }
        // Steps by two because each pair is stored longitude first, latitude second, while LatLng
        // takes latitude first; the loop assumes an even-length array, which initData always
        // builds.
        for (int i = 0; i < coords.length; i += 2) {
            points.add(new LatLng(coords[i + 1], coords[i]));
        }

        return points;
    }


    //================================================= 画线动画 end

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map and its UI settings are only fetched once, but the location client below is
        // created on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setAllGesturesEnabled(true);
            mUiSettings.setScaleControlsEnabled(true);

            // Only the end of a camera change is handled, to record the zoom that startMove later
            // reuses.
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

                @Override
                public void onCameraChangeFinish(CameraPosition position) {
                    mZoom = position.zoom;
                }

                @Override
                public void onCameraChange(CameraPosition position) {
                }
            });
        }
        //=============================================================== 地图gps信息start
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(AtyAreaLifeWalkDetail.this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(10 * 1000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            // A failing location client setup is only printed, so the screen still works without
            // the device position and distance text.
            e.printStackTrace();
        }
        //=============================================================== 地图gps信息end
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_area_life_walk_detail);
        app.registerActivity(this);

        // Intent extras decide which car is loaded and whether automatic refresh and the bus icon
        // are used; isRefresh can end up null, which the later checks tolerate.
        strCarId = getIntent().getStringExtra("STRCARID");
        factoryId = getIntent().getStringExtra("factoryId");

        isRefresh = getIntent().getStringExtra("isRefresh");

        mapView = (MapView) this.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // The map starts at a quarter of the value at index 1 of App's selected ids; the enlarge
        // toggle in onClick switches between this height and that value minus 140.
        FrameLayout.LayoutParams mPram11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                (App.getInstance().getSelectedIds().get(1) / 4));
        mapView.setLayoutParams(mPram11);

        // init runs before initView, so the location client is started before the address text
        // view is looked up.
        init();

        initView();
        initData();
    }

    private void initView() {

        tv_show_map = (TextView) findViewById(R.id.tv_show_map);
        tv_address_detail = (TextView) findViewById(R.id.tv_address_detail);
        btn_back = (Button) findViewById(R.id.btn_back);
        title = (TextView) findViewById(butterknife.R.id.title);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_carno = (TextView) findViewById(R.id.tv_carno);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_timespan = (TextView) findViewById(R.id.tv_timespan);
        tv_driver = (TextView) findViewById(R.id.tv_driver);
        tv_dritel = (TextView) findViewById(R.id.tv_dritel);
        tv_station = (TextView) findViewById(R.id.tv_station);
        ly_walk_detail = (LinearLayout) findViewById(R.id.ly_walk_detail);

        rl_yorno_show = (RelativeLayout) findViewById(R.id.rl_yorno_show);
        tv_b_or_s = (TextView) findViewById(R.id.tv_b_or_s);
        ly_21 = (LinearLayout) findViewById(R.id.ly_21);
        ly_22 = (LinearLayout) findViewById(R.id.ly_22);
        ly_23 = (LinearLayout) findViewById(R.id.ly_23);
        rl_20 = (RelativeLayout) findViewById(R.id.rl_20);
        HorizontalScrollView01 = (HorizontalScrollView) findViewById(R.id.HorizontalScrollView01);
        // Title set from the shuttle bus string resource rather than the layout.
        title.setText(mContext.getResources().getString(R.string.welfare_shuttle_bus));

        // Integer tags 0 and 1 hold the toggle state of the map and size labels; onClick compares
        // them with equals(0), which only matches a boxed Integer.
        tv_show_map.setTag(0);
        btn_back.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        tv_show_map.setOnClickListener(this);

        tv_b_or_s.setOnClickListener(this);
        tv_b_or_s.setTag(0);
    }

    @Override
    public void onBackPressed() {
        // The parent handles the back navigation first; the timer and location client are then
        // stopped here as well as in onDestroy, and the null checks make the repeated cleanup
        // harmless.
        super.onBackPressed();
        if (connectTimeOutGPS != null) {
            connectTimeOutGPS.cancel();
        }
        // Removes this activity from the app's activity registry that onCreate added it to.
        app.unregisterActivity(AtyAreaLifeWalkDetail.this);
        if (mlocationClient != null) {
            //停止定位
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * Loads the bus detail once per screen and drives everything that depends on it: labels,
     * station rows, route coordinates, GPS mode and the first bus position.
     */
    private void initData() {
        // Request body fields: app id, user number, encoded device id and the car id from the
        // intent, serialised with Gson.
        SimpleArrayMap mapBody = new ArrayMap<>();
        mapBody.put("appId", "1");
        mapBody.put("userNo", App.getInstance().getUserNo());
        mapBody.put("deviceNo", CommonUtils.getEncodedDeviceId(mContext));
        mapBody.put("carId", strCarId);
        RestCall.builder()
                .url("https://gateway.example/api/gateway/v2/request")
                .token("YOUR_CAR_INFO_SERVICE_ID")
                .body(GsonUtils.toJson(mapBody))
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {

                        CommonUtils.parseResultText(response);
                        Log.e("爱口袋班车详情页面-查询==", response);
                        // The raw response string is parsed with fastjson; a null bean falls
                        // through to the network error toast.
                        final LifeWalkBean1 personalBean = JSON.parseObject(response, LifeWalkBean1.class);
                        if (personalBean != null) {
                            // An isOK of "1" fills the screen, "5" shows the logout dialog, and
                            // any other value only shows the server's message as a toast.
                            if (TextUtils.equals(personalBean.getIsOK(), "1")) {
                                strCarNo = personalBean.getCarNo();
                                tv_line.setText(personalBean.getClassLine());
                                tv_carno.setText(personalBean.getCarNo());
                                tv_week.setText(personalBean.getWeek());
                                tv_timespan.setText(personalBean.getTimeSpan());
                                tv_driver.setText(personalBean.getDriver());
                                tv_dritel.setText(personalBean.getDriTel());
                                tv_station.setText(personalBean.getStartStation() + " - " + personalBean.getEndStation());

                                // Each station becomes one inflated row, drawn with current site 0
                                // and an empty status, so no row is highlighted as passed and the
                                // bus icon is hidden until a status refresh.
                                if (personalBean.getStationList() != null) {
                                    List<LifeWalkBean1.StationListBean> stationList = personalBean.getStationList();
                                    list = personalBean.getStationList();
                                    for (int j = 0; j < personalBean.getStationList().size(); j++) {
                                        ly_walk_detail.addView(getItemView(null, personalBean.getStationList().get(j), j, personalBean.getStationList().size(), 0, ""));
                                    }
                                }

                                if (personalBean.getLineList() != null && personalBean.getLineList().size() > 0) {
                                    // Two slots per route point, longitude at even indexes and
                                    // latitude at odd ones; for three points the array has six
                                    // entries. A non-numeric value throws from parseDouble.
                                    coords = new double[personalBean.getLineList().size() * 2];
                                    for (int i = 0; i < personalBean.getLineList().size(); i++) {
                                        coords[2 * i] = Double.parseDouble(((JSONObject) personalBean.getLineList().get(i)).getString("Longitude"));
                                        coords[2 * i + 1] = Double.parseDouble(((JSONObject) personalBean.getLineList().get(i)).getString("Latitude"));
                                    }
                                }

                                // With GPS turned off the status label, status panel, map and size
                                // toggle are all hidden, so no live refresh can be asked for.
                                if ("Y".equals(personalBean.getOpenGPSFlag())) {
                                    //自动刷新
                                    if ("Y".equals(isRefresh)) {
                                        // A 1-second first countdown makes the first automatic
                                        // refresh come almost at once; its onFinish then switches
                                        // to 15-second cycles.
                                        connectTimeOutGPS = new GpsRefreshTimer(1000, 1000);
                                        connectTimeOutGPS.start();
                                    }

                                    // Coordinates are used only when both are non-empty and
                                    // neither is the literal text "null"; otherwise the address
                                    // line says the location is unavailable.
                                    if (!TextUtils.isEmpty(personalBean.getGPS().getLatitude())
                                            && !TextUtils.isEmpty(personalBean.getGPS().getLongitude())
                                            && !"null".equals(personalBean.getGPS().getLatitude())
                                            && !"null".equals(personalBean.getGPS().getLongitude())) {
                                        busLatitude = Double.parseDouble(personalBean.getGPS().getLatitude());
                                        busLongitude = Double.parseDouble(personalBean.getGPS().getLongitude());
                                        busSpeed = personalBean.getGPS().getSpeed();

                                        //=============================================================== 地址信息 start
                                        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(busLatitude, busLongitude), 200, GeocodeSearch.AMAP);
                                        // Reverse-geocodes the bus position within 200 m using
                                        // AMap coordinates; the listener is registered before the
                                        // asynchronous query is sent.
                                        try {
                                            geocoderSearch = new GeocodeSearch(AtyAreaLifeWalkDetail.this);
                                            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                                @Override
                                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                                                    // 1000 is the search SDK's success code; other
                                                    // codes, or a result without a formatted address,
                                                    // leave the address line and map untouched.
                                                    if (rCode == 1000) {
                                                        //解析result获取地址描述信息
                                                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                            LatLng latLng = new LatLng(busLatitude, busLongitude);

                                                            // Formatted address plus the "nearby" string is
                                                            // stored so that later device fixes can redraw the
                                                            // line through setAddress.
                                                            String sns = regeocodeResult.getRegeocodeAddress().getFormatAddress() + getResources().getString(com.zentaria.iportalandroid.R.string.life_nearby);
                                                            addressName = sns;
                                                            setAddress();
                                                            MarkerOptions markerOptions = new MarkerOptions();
                                                            markerOptions.position(latLng);
                                                            // A default marker with its info window marks the
                                                            // first bus position; later refreshes move a
                                                            // separate bus-icon marker through startMove.
                                                            aMap.addMarker(markerOptions).showInfoWindow();
                                                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//设置新的可视区域的中心点。
                                                            // Zoom 15 is set here, which fires the camera-change
                                                            // listener and so gives mZoom a value for startMove.
                                                            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//设置可视区域的缩放大小
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                                }

                                            });
                                            geocoderSearch.getFromLocationAsyn(query);
                                        } catch (AMapException e) {
                                            e.printStackTrace();
                                        }

                                        //=============================================================== 地址信息 end

                                    } else {
                                        // Shown when the response carries GPS but no usable bus
                                        // coordinates.
                                        tv_address_detail.setText(getResources().getString(com.zentaria.iportalandroid.R.string.current_location_unable));

                                    }

                                } else {
                                    tv_state.setVisibility(View.GONE);
                                    rl_yorno_show.setVisibility(View.GONE);
                                    mapView.setVisibility(View.GONE);
                                    tv_b_or_s.setVisibility(View.GONE);
                                }


                            } else if (TextUtils.equals(personalBean.getIsOK(), "5")) {
                                // On confirm every activity of the app is finished; cancel only
                                // closes the dialog.
                                LogoutDialog dialog = new LogoutDialog(AtyAreaLifeWalkDetail.this, personalBean.getMsg());
                                dialog.setConfirmCancelDialogListener(new LogoutDialog.OnConfirmCancelListener() {

                                    @Override
                                    public void onConfirm() {
                                        App.getInstance().finishAllActivities();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtils2.showTextToast(AtyAreaLifeWalkDetail.this, personalBean.getMsg(), 0);
                            }
                        } else {
                            // A null parse result is reported as a network problem instead of a
                            // server message.
                            ToastUtils2.showTextToast(AtyAreaLifeWalkDetail.this, getString(R.string.network_connection_abnormal), 0);
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Transport errors and failures are only logged, so the screen stays with
                        // its empty labels.
                        AppLog.debugWithTag("onError", code + msg);
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debugWithTag("onFailure", "onFailure");
                    }
                })
                .createBytesCallback()
                .post();
    }

    public void onClick(View v)

    {
        // The base class sees every click first; the switch then handles only this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_state://实时查询
                initDataGPS();
                break;
            case R.id.tv_show_map:
                // Showing the map adds the route polyline on every show, because
                // addPolylineInPlayGround is called each time the tag goes from 0 to 1.
                if (tv_show_map.getTag().equals(0)) {
                    tv_show_map.setTag(1);
                    tv_show_map.setText("隐藏");

                    mapView.setVisibility(View.VISIBLE);
                    tv_b_or_s.setVisibility(View.VISIBLE);

                    addPolylineInPlayGround();
                } else {
                    tv_show_map.setTag(0);
                    tv_show_map.setText(mContext.getResources().getString(R.string.switch_to_map));
                    mapView.setVisibility(View.GONE);
                    tv_b_or_s.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_b_or_s:
                // Tag 0 means the small map: switching to large hides the status panel, the three
                // info rows, the header row and the horizontal scroller, then grows the map; tag 1
                // reverses every step.
                if (tv_b_or_s.getTag().equals(0)) {
                    tv_b_or_s.setTag(1);
                    tv_b_or_s.setText(mContext.getResources().getString(R.string.switch_to_small_image));
                    rl_yorno_show.setVisibility(View.GONE);
                    ly_21.setVisibility(View.GONE);
                    ly_22.setVisibility(View.GONE);
                    ly_23.setVisibility(View.GONE);
                    rl_20.setVisibility(View.GONE);
                    HorizontalScrollView01.setVisibility(View.GONE);

                    // Large map height is the value at index 1 of App's selected ids minus 140.
                    FrameLayout.LayoutParams mPram11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (App.getInstance().getSelectedIds().get(1) - 140));
                    mapView.setLayoutParams(mPram11);
                } else {
                    tv_b_or_s.setTag(0);
                    tv_b_or_s.setText(mContext.getResources().getString(R.string.switch_to_large_image));
                    rl_yorno_show.setVisibility(View.VISIBLE);
                    ly_21.setVisibility(View.VISIBLE);
                    ly_22.setVisibility(View.VISIBLE);
                    ly_23.setVisibility(View.VISIBLE);
                    rl_20.setVisibility(View.VISIBLE);
                    HorizontalScrollView01.setVisibility(View.VISIBLE);

                    FrameLayout.LayoutParams mPram11 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            (App.getInstance().getSelectedIds().get(1) / 4));
                    mapView.setLayoutParams(mPram11);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Read from the "factoryId" intent extra in onCreate.
     */
    private String factoryId = "";

    /**
     * Builds or redraws one station row: time and name, a station icon with left and right
     * connector bars, and a bus icon. currSite is the index of the bus's current station and
     * siteStatus its arrival status, given only for that row.
     */
    private View getItemView(View convertView, final LifeWalkBean1.StationListBean bean, int item, int size, int currSite, String siteStatus) {
        // A null view is inflated fresh; initDataGPS passes the existing child row so it is
        // redrawn in place.
        convertView = convertView == null ?
                getLayoutInflater().inflate(R.layout.frg_area_life_walk_item, null) : convertView;
        // Wrap-content params let the rows sit side by side in the station container.
        convertView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time_walk_item);
        ImageView img_left = (ImageView) convertView.findViewById(R.id.img_walk_item);
        ImageView img_walk_left = (ImageView) convertView.findViewById(R.id.img_left_walk);
        ImageView img_walk_right = (ImageView) convertView.findViewById(R.id.img_right_walk);
        ImageView img_walk_bus = (ImageView) convertView.findViewById(R.id.img_walk_bus);
        TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address_walk_item);

        tv_time.setText(bean.getStationTime());
        tv_address.setText(bean.getStationName());

        /**
         * 左侧图片展示
         */
        //起点 0;
        if (item == 0) {
            //灰色 1
            img_walk_left.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            // The first row has no left connector, so it gets the background white; the right
            // connector starts grey.
            img_walk_right.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
            // With the bus still at the first station its icon stays grey, and the outgoing
            // connector lights only when the status is "0"; once the bus is further on, the row
            // turns red with a lit connector.
            if (currSite == 0) {
                img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_gray));
                if (siteStatus.equals("0")) {
                    img_walk_right.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
                }
            } else {
                img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_red));
                img_walk_right.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
            }
            tv_address.setTextColor(getResources().getColor(R.color.my_idea_text_color));
        } else if (item == size - 1) {
            //灰色
            img_walk_left.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
            img_walk_right.setBackgroundColor(getResources().getColor(com.zentaria.dallas_mo.R.color.white));
            // The last row has no right connector; it turns to the selected icon only when the
            // bus's current site is this last station.
            img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_gray));

            //选中颜色
            if (currSite == item) {
                img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_detail));
                img_walk_left.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
            }
            tv_address.setTextColor(getResources().getColor(R.color.my_idea_text_color));

        } else {
            //灰色
            img_walk_left.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
            // Middle rows are reset to grey first, so a reused row loses any highlight left from
            // an earlier refresh before the current site is applied.
            img_walk_right.setBackgroundColor(getResources().getColor(R.color.aty_life_walk_detail));
            img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_gray));

            //选中颜色
            if (currSite == item) {
                // At the current station the icon is selected and the incoming connector lit; the
                // outgoing one is lit too when the status is "0".
                img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_detail));
                img_walk_left.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
                if (siteStatus.equals("0")) {
                    img_walk_right.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
                }
            } else if (currSite > item) {
                // Stations before the current one show red with both connectors lit. For five
                // stations with the bus at index 2, rows 0 and 1 end up red and fully lit.
                img_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.walk_red));
                img_walk_left.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
                img_walk_right.setBackgroundColor(getResources().getColor(R.color.my_idea_text_color));
            }
        }

        /**
         * 右侧图片展示
         */
        if (!TextUtils.isEmpty(isRefresh) && isRefresh.equals("Y")) {
            // The bus icon only takes part when automatic refresh is on; otherwise it is GONE and
            // takes no space.
            if (!StringUtils2.isEmpty(siteStatus)) {
                //到站状态 :0进站,1出站,""
                if (siteStatus.equals("1") || (item == 0 && currSite == 0) || (item == size - 1 && currSite == size - 1)) {
                    // Status "1", or the bus sitting at the first or last station, centres the
                    // icon on its station.
                    img_walk_bus.setVisibility(View.VISIBLE);
                    ((LinearLayout.LayoutParams) img_walk_bus.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
                } else {
                    // Status "0" pushes the icon to the right edge of the row; any other non-empty
                    // status hides it but keeps its space.
                    if (siteStatus.equals("0")) {
                        img_walk_bus.setVisibility(View.VISIBLE);
                        ((LinearLayout.LayoutParams) img_walk_bus.getLayoutParams()).gravity = Gravity.RIGHT;
                    } else {
                        img_walk_bus.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                //站点状态-未到站
                img_walk_bus.setVisibility(View.INVISIBLE);
            }
        } else {
            img_walk_bus.setVisibility(View.GONE);
        }

        // The same view is returned so initData can add it to the container; initDataGPS ignores
        // the return value because the row is already attached.
        return convertView;

    }

    /**
     * Replaced by a new search object for every reverse-geocode request.
     */
    private GeocodeSearch geocoderSearch;

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 is the location SDK's success; failed fixes leave the last device
            // coordinates in place.
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                // Stores the device position, then redraws the distance text against the last
                // known bus position.
                myLatitude = amapLocation.getLatitude();//获取纬度
                myLongitude = amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息

                setAddress();
            }
        }
    }

    /**
     * Builds the address line from addressName and, when both positions are known, a bracketed
     * distance with an optional travel time.
     */
    private void setAddress() {
        String s = "";
        // All four coordinates must be non-zero, the value that marks a missing fix.
        if (myLatitude != 0 && myLongitude != 0 && busLatitude != 0 && busLongitude != 0) {
            LatLng latLngStart = new LatLng(myLatitude, myLongitude);
            LatLng latLngEnd = new LatLng(busLatitude, busLongitude);
            //计算两点间距离
            float distance = AMapUtils.calculateLineDistance(latLngStart, latLngEnd) / 1000;
            // Straight-line distance in metres divided by 1000 gives kilometres, cut to one
            // decimal without rounding: 2.3789 becomes "2.3".
            String strDis = Float.toString(distance);
            strDis = strDis.substring(0, strDis.lastIndexOf(".") + 2);

            String szj = "";
            // The checks run before parseFloat, so null, empty and "0" speeds never reach parsing
            // and a zero speed never reaches the division.
            if (busSpeed != null && !busSpeed.equals("") && !busSpeed.equals("0") && Float.parseFloat(busSpeed) != 0) {

                Float strDritel = Float.parseFloat(busSpeed);
                // Minutes are distance divided by speed times 60: 3.0 km at a speed of 30 gives
                // 6.0, and dropping everything from the dot gives "6".
                float strTime = (distance / strDritel * 60);
                String stst = String.valueOf(strTime);
                stst = stst.substring(0, stst.lastIndexOf("."));
                szj = ",约" + stst + mContext.getResources().getString(com.example.iddfacelibrary.R.string.minute);
            }
            s = "(距离我" + strDis + "km远" + szj + ")";
        }

        // Called from both the geocode callbacks and onLocationChanged, so whichever side updates
        // last sets the final text.
        tv_address_detail.setText(addressName + s);

    }

    /**
     * 自动刷新GPS
     */
    private GpsRefreshTimer connectTimeOutGPS;

    /**
     * Countdown whose finish triggers a status refresh and then starts a new 15-second countdown,
     * giving repeated refreshes until cancelled; each tick logs the seconds left.
     */
    class GpsRefreshTimer extends CountDownTimer {

        public GpsRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            initDataGPS();

            // Cancelling the finished timer does nothing more; the field is then pointed at a new
            // 15000 ms timer that ticks every second.
            connectTimeOutGPS.cancel();
            connectTimeOutGPS = new GpsRefreshTimer(15000, 1000);
            connectTimeOutGPS.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //获取倒计时
            long v = millisUntilFinished / 1000;
            AppLog.debugTagged(GpsRefreshTimer.class, "left time : " + v);
        }
    }

    /**
     * Route coordinates as longitude/latitude pairs from the detail response; stays null when the
     * response has no route.
     */
    private double[] coords;

    /**
     * 刷新GPS
     */
    private void initDataGPS() {

        // Asks for the bus's current status by car number; on success it updates the bus position,
        // redraws station rows, moves the marker and reverse-geocodes the new position.
        RestCall.builder()
                .url("https://gateway.example/api/gateway/v2/request")
                .token("YOUR_CAR_STATUS_SERVICE_ID")
                .param("CarNos", strCarNo)
                .param("Func", "乘車系統-GetCarCurrentStatus")
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppLog.debugWithTag("IportalAS = ", CommonUtils.parseResultText(response));
                        // The response is unwrapped by CommonUtils.parseResultText before parsing;
                        // a null bean is ignored without any message.
                        LifeWalkGPSBean personalBean = JSON.parseObject(CommonUtils.parseResultText(response), LifeWalkGPSBean.class);
                        if (personalBean != null) {
                            // Only the first entry of the status list is used, and only when isOk
                            // is "1" and the list is non-empty; otherwise the server message is
                            // shown.
                            if (personalBean.getIsOk().equals("1") && personalBean.getList().size() > 0) {

                                LifeWalkGPSBean.LifeWalkGPSItem item = personalBean.getList().get(0);

                                // The same non-empty, non-"null" coordinate check as the detail
                                // response; failing it only rewrites the address line.
                                if (!TextUtils.isEmpty(item.getLatitude()) && !TextUtils.isEmpty(item.getLongitude())
                                        && !"null".equals(item.getLatitude()) && !"null".equals(item.getLongitude())) {

                                    busLatitude = Double.parseDouble(item.getLatitude());
                                    busLongitude = Double.parseDouble(item.getLongitude());
                                    busSpeed = item.getSpeed();

                                    // Finds the station whose id, as a string, equals the current
                                    // site; rows 0 through that index are redrawn with it as the
                                    // current site, and rows after it are left as they were.
                                    for (int i = 0; list != null && i < list.size(); i++) {
                                        if (String.valueOf(list.get(i).getStationID()).equals(item.getCurrentSite())) {
                                            for (int j = 0; j <= i; j++) {
                                                // Only the current row receives the site status;
                                                // earlier rows get an empty status, so at most one
                                                // row can show the bus icon.
                                                getItemView(ly_walk_detail.getChildAt(j), list.get(j), j, list.size(), i, j == i ? item.getSiteStatus() : "");
                                            }
                                        }
                                    }

                                    // Moves the bus marker from its previous position to this one
                                    // on the map.
                                    startMove(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));

                                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(busLatitude, busLongitude), 200, GeocodeSearch.AMAP);
                                    try {
                                        // A new search object per refresh; its result updates
                                        // addressName and the distance text but adds no marker or
                                        // camera move.
                                        geocoderSearch = new GeocodeSearch(AtyAreaLifeWalkDetail.this);
                                        geocoderSearch.getFromLocationAsyn(query);
                                        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                                            @Override
                                            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                                                if (rCode == 1000) {
                                                    //解析result获取地址描述信息
                                                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                                                        LatLng latLng = new LatLng(busLatitude, busLongitude);

                                                        String sns = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                                                        addressName = sns;
                                                        setAddress();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                            }

                                        });
                                    } catch (AMapException e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    // Shown when the status response has no usable bus
                                    // coordinates.
                                    tv_address_detail.setText("暂时获取不到班车位置");
                                }

                            } else {
                                ToastUtils2.showShortTextToast(AtyAreaLifeWalkDetail.this, personalBean.getMsg());
                            }
                        }

                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Errors and failures are only logged; the timer keeps cycling regardless.
                        AppLog.debugWithTag("IportalAS = ", "IError");
                    }
                })
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure() {
                        AppLog.debugWithTag("IportalAS = ", "IFailure");
                    }
                })
                .createBytesCallback()
                .post();
    }

    /**
     * 将班车标记平滑移动到最新位置
     */
    public void startMove(double latitude, double longitude) {
        // Gets the shared two-point history of the latest bus positions, the previous one first
        // and the newest last.
        List<LatLng> points = readLatLngs2(latitude, longitude);
        if (points.size() >= 1) {
            // The camera follows the newest position at the last recorded zoom.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), mZoom));
            // The bus-icon marker and its moving overlay are created once, on the first move,
            // centred on the position.
            if (smoothMarker == null) {
                marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.bus_48)).anchor(0.5f, 0.5f));
                smoothMarker = new MovingPointOverlay(aMap, marker);
            }

            // The older position is the starting point of the move.
            LatLng drivePoint = points.get(0);
            // The list index closest to the start point is found and overwritten with the exact
            // start point, so the move begins there and runs through the rest of the list.
            Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
            points.set(pair.first, drivePoint);
            List<LatLng> subList = points.subList(pair.first, points.size());

            // The overlay is handed the sublist from that index to the newest position.
            smoothMarker.setPoints(subList);
            // A duration of 15, matching the 15000 ms refresh period of GpsRefreshTimer.
            smoothMarker.setTotalDuration(15);
            marker.showInfoWindow();
            smoothMarker.startSmoothMove();
        }
    }

    // 设置一个向量，添加之后才可以画线
    private List<LatLng> readLatLngs2(double latitude, double longitude) {
        // Keeps the history at two entries: once full, the oldest is dropped before the new one is
        // appended.
        if (points.size() >= 2) {
            points.remove(0);
        } else {
            // While fewer than two are held the position is appended here and again below, so the
            // first call yields two copies of the same point and the first move stays in place.
            points.add(new LatLng(latitude, longitude));
        }
        // Appended on every call, so after the second call the list is the previous position
        // followed by the newest.
        LatLng latLng = new LatLng(latitude, longitude);
        points.add(latLng);
        return points;
    }


}
