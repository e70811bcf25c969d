package com.locationmanager;

/** Receives the fixes of a location bridge (AMap or indoor). */
public interface LocationCallback {
    void onLocationUpdate(LocationData location);
}
