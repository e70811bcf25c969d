package com.locationmanager;

import android.os.Bundle;

/** Listener of DXIntegratedLocationManager: lifecycle, provider state, fixes and indoor/outdoor changes. */
public interface LocationUpdateListener {
    void onCreate();

    void onProviderDisabled(String provider);

    void onProviderEnabled(String provider);

    void onStatusChanged(String provider, int status, Bundle extras);

    void onPositionChanged(LocationData location);

    void onLocationTypeChanged(int previousType, int currentType);
}
