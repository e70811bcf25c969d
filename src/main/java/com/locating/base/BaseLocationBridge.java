package com.locating.base;

import com.locationmanager.LocationCallback;

/** A source of location fixes (AMap, indoor engine) plugged into DXIntegratedLocationManager. */
public abstract class BaseLocationBridge {
    protected LocationCallback listener;

    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    public abstract boolean isStarted();

    public abstract void start();

    public abstract void stop();
}
