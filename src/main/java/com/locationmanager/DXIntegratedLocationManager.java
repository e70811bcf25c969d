package com.locationmanager;

import com.locating.base.BaseLocationBridge;
import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.map.interfaces.MainNavigation;

/**
 * The SDK's one location manager: takes the fixes of the plugged-in bridge (AMap outdoors, set by
 * DXAMapExtension.createAMapLocation), keeps the latest one and tells the update listener about each
 * fix and about every change between outdoor (type 0) and indoor (type 1) fixes.
 */
public class DXIntegratedLocationManager {
    private static DXIntegratedLocationManager instance;

    /** The latest fix; an empty one (0, 0) until the first fix arrives. */
    public LocationData location = new LocationData();
    /** The latest fix, or null while there is none. */
    public LocationData currentLocation = null;
    public String dataPath;

    private String mapId;
    private BaseLocationBridge bridge;
    private LocationUpdateListener updateListener;
    private MainNavigation mainNavigation;
    private boolean started = false;

    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationUpdate(LocationData data) {
            onFix(data);
        }
    };

    public static DXIntegratedLocationManager getInstance() {
        if (instance == null) {
            instance = new DXIntegratedLocationManager();
        }
        return instance;
    }

    public void init() {
        if (updateListener != null) {
            updateListener.onCreate();
        }
    }

    public void setLocationUpdateListener(LocationUpdateListener listener) {
        updateListener = listener;
    }

    public void setMainNavigation(MainNavigation navigation) {
        mainNavigation = navigation;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getMapId() {
        return mapId;
    }

    /** Stops and drops the current bridge and forgets the last fix. */
    public void resetLocation() {
        if (bridge != null) {
            bridge.stop();
        }
        bridge = null;
        location = new LocationData();
        currentLocation = null;
    }

    /** The new bridge starts at once if the manager is running. */
    public void setLocationBridge(BaseLocationBridge locationBridge) {
        if (bridge != null && bridge != locationBridge) {
            bridge.stop();
        }
        bridge = locationBridge;
        if (bridge != null) {
            bridge.setListener(callback);
            if (started) {
                bridge.start();
            }
        }
    }

    public void start() {
        started = true;
        if (bridge != null && !bridge.isStarted()) {
            bridge.start();
        }
        if (updateListener != null) {
            updateListener.onProviderEnabled(bridge == null ? "" : bridge.getClass().getSimpleName());
        }
    }

    public void stop() {
        started = false;
        if (bridge != null && bridge.isStarted()) {
            bridge.stop();
            if (updateListener != null) {
                updateListener.onProviderDisabled(bridge.getClass().getSimpleName());
            }
        }
    }

    public boolean hasLocation() {
        return currentLocation != null;
    }

    public boolean isIndoor() {
        return currentLocation != null && currentLocation.locationType == 1;
    }

    public boolean isIndoorAvailable() {
        return isIndoor();
    }

    private void onFix(LocationData data) {
        // A bridge dropped by resetLocation may still deliver a fix already under way: ignored.
        if (data == null || bridge == null) {
            return;
        }
        int previousType = currentLocation == null ? -1 : currentLocation.locationType;
        location = data;
        currentLocation = data;
        DeviceConfig.getInstance().setLastLocation(data.longitude, data.latitude);
        if (updateListener != null) {
            updateListener.onPositionChanged(data);
            if (previousType != data.locationType) {
                updateListener.onLocationTypeChanged(previousType, data.locationType);
            }
        }
    }
}
