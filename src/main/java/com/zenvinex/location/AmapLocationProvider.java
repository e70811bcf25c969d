/*
 * Bridges the AMap location client into the app's location callback. Setting a listener builds a
 * client configured for high-accuracy, continuous updates. start and stop then switch that client
 * on and off, and the started flag makes repeated calls do nothing. Each successful fix becomes a
 * LocationData passed to the listener, and failed fixes are dropped.
 */
package com.zenvinex.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.platform.app.AppContextProvider;
import com.locating.base.BaseLocationBridge;
import com.locationmanager.LocationCallback;
import com.locationmanager.LocationData;

public class AmapLocationProvider extends BaseLocationBridge implements AMapLocationListener {

    private AMapLocationClient locationClient = null;

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption clientOption;

    /**
     * Reset to false whenever setupClient builds a new client.
     */
    private boolean started = false;

    private void setupClient() {
        try {
            locationClient = new AMapLocationClient(AppContextProvider.getContext());
            locationClient.setLocationListener(this);
            clientOption = new AMapLocationClientOption();
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setOnceLocation(false); //是否是一次定位
            locationClient.setLocationOption(clientOption); //可选，设置定位参数
            started = false;
        } catch (Throwable throwable) {
            // Any throwable from building the client, checked ones included, propagates unchanged
            // without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setListener(LocationCallback listener) {
        super.setListener(listener);
        setupClient();
    }

    @Override
    public boolean isStarted() {
        return started;
    }


    @Override
    public void start() {
        // setListener must have run first; otherwise locationClient is still null and
        // startLocation throws NullPointerException.
        if (started) {
            return;
        }
        started = true;
        locationClient.startLocation();
    }

    @Override
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // A non-zero error code marks a failed fix, which is ignored without notifying the
            // listener.
            if (amapLocation.getErrorCode() == 0) { // 定位成功
                double lat = amapLocation.getLatitude();
                double lon = amapLocation.getLongitude();

                LocationData locationData = new LocationData();
                locationData.setLongitude(lon);
                locationData.setLatitude(lat);
                locationData.setLocationType(0);
                // Every AMap fix gets location type 0 and confidence 100; the accuracy comes from
                // the fix itself.
                locationData.setConfidence(100);
                locationData.accuracy = amapLocation.getAccuracy();
                if (listener != null) {
                    listener.onLocationUpdate(locationData);
                }
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased and never checked, so the original throwable leaves unchanged.
        // The RuntimeException return type only lets callers write throw, so the compiler treats
        // that path as ending.
        throw (T) throwable;
    }
}
