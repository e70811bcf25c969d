/*
 * A map screen that shows the device's location on an AMap map and lets the user adjust it by
 * dragging a marker. onCreate binds the views and starts a high-accuracy location client. On the
 * first successful fix the listener fills in longitude, latitude and address, zooms to level 15,
 * and calls initTab to add the draggable marker and create the geocode search. Dragging the
 * marker, or tapping relocate, sends an asynchronous reverse-geocode request, and
 * onRegeocodeSearched writes the returned address into the address view. The MapView lifecycle is
 * forwarded from the activity's own callbacks.
 */
package com.zentaria.iportal.move.aty;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.aty.AtyBase;
import com.zentaria.iportalandroid.R;

public class AtyMySiteShow extends AtyBase implements GeocodeSearch.OnGeocodeSearchListener {
    private MapView mMapView = null;
    AMap aMap = null;
    private LatLng mLatLng;
    private TextView title;
    private Button btn_back;
    /**
     * Set to false after the first successful fix, so the text views, camera and marker are set up
     * from that fix only.
     */
    private boolean isFirst = true;
    TextView mTvLongitude;
    TextView mTvLatitude;
    TextView mTvAddress;
    GeocodeSearch geocoderSearch;
    private LinearLayout mLlRelocation;
    AMapLocationClient mlocationClient;
    LocationSource.OnLocationChangedListener mListener;
    Marker marker ;
    private Context mContext;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationListener监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // A null result is ignored, and a non-zero error code is only logged, so the screen keeps
        // waiting for the next fix.
        if (null != loc) {
            //解析定位结果
            if(loc.getErrorCode() == 0){
                // Every successful fix updates mLatLng, even though the text views only change on
                // the first one. The relocate button therefore returns to the newest fix.
                mLatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                if (isFirst) {
                    mTvLongitude.setText(getResources().getString(R.string.longitude)+"  "+loc.getLongitude());
                    mTvLatitude.setText(getResources().getString(R.string.latitude)+"  "+loc.getLatitude());
                    mTvAddress.setText(loc.getAddress()+"");
                    isFirst = false;
                    LatLng LatLng = new LatLng(loc.getLatitude(), loc.getLongitude());
                    // Zoom level 15 is used here and by the relocate button.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng, 15));
                    // The marker and the geocode search exist only after this call, so marker
                    // drags and relocation requests cannot happen before the first fix.
                    initTab(loc.getLatitude(),loc.getLongitude());
                }
            }else{
                //定位失败时，可以通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapError","location Error, ErrCode:"
                        + loc.getErrorCode() + ", errInfo:"
                        + loc.getErrorInfo());
            }
        }
    }
};
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_my_site_show);
        app = App.getInstance();
        app.registerActivity(this);
        mContext = this;
        title = (TextView) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        mTvLongitude = findViewById(R.id.tv_longitude);
        mTvLatitude = findViewById(R.id.tv_latitude);
        mTvAddress = findViewById(R.id.tv_address);
        mLlRelocation = findViewById(R.id.ll_relocation);
        title.setText(mContext.getResources().getString(R.string.my_location));
        btn_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mLlRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未定位成功时无可回到的位置
                if (mLatLng == null || marker == null) {
                    return;
                }
                // Moves the camera and marker back to the newest fix and rewrites both
                // coordinates. It then asks for the address within 200 m of that point; the answer
                // arrives in onRegeocodeSearched.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
                marker.setPosition(mLatLng);
                mTvLongitude.setText(getResources().getString(R.string.longitude)+"  "+mLatLng.longitude);
                mTvLatitude.setText(getResources().getString(R.string.latitude)+"  "+mLatLng.latitude);
                LatLonPoint latLonPoint = new LatLonPoint(mLatLng.latitude, mLatLng.longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

            }
        });
        mMapView =  (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // The map is taken from the view only when no map is set yet.
        if(aMap == null){
            aMap = mMapView.getMap();
        }
        // Any exception while setting up or starting the client is only printed. The screen then
        // never gets a fix, so no marker is placed and relocation does nothing.
        try{
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A fix is requested every 1000 ms, and network requests time out after 20000 ms (20
            // s). Cached fixes are turned off, and mock locations are accepted.
            mLocationOption.setInterval(1000);
            mLocationOption.setNeedAddress(true);//返回地址
            mLocationOption.setMockEnable(true);
            mLocationOption.setHttpTimeOut(20000);
            mLocationOption.setLocationCacheEnable(false);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initTab(double latitude,double longitude){
        LatLng LatLng = new LatLng(latitude, longitude);
        // The marker starts at the first fix. Its position changes only by dragging it or by the
        // relocate button.
        marker = aMap.addMarker(new MarkerOptions().position(LatLng).draggable(true));
        AMap.OnMarkerDragListener listener = new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {

            }

            @Override
            public void onMarkerDrag(Marker marker) {
                // Each drag step rewrites the coordinates and sends another 200 m reverse-geocode
                // query, so several answers may arrive during one drag.
                mTvLongitude.setText(getResources().getString(R.string.longitude)+"  "+marker.getPosition().longitude);
                mTvLatitude.setText(getResources().getString(R.string.latitude)+"  "+marker.getPosition().latitude);
                LatLonPoint latLonPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {

            }
        };
        aMap.setOnMarkerDragListener(listener);
        try {
            // If creating the search throws, geocoderSearch stays null, and the drag and relocate
            // handlers still call it.
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 响应逆地理编码
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A missing result or address leaves the previous address text in place. rCode is not
        // checked, so only the null checks guard the update.
        if (result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        mTvAddress.setText(result.getRegeocodeAddress().getFormatAddress()
                + "");
    }

    /**
     * 地理编码查询回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
