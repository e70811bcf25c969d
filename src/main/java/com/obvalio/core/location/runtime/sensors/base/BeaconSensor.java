package com.obvalio.core.location.runtime.sensors.base;

import android.content.Context;

/** A sensor source of the location runtime (beacons, phone sensors), driven by SensorHub. */
public interface BeaconSensor {
    /** 0 = ready, other values = cannot be used. */
    int initialize(Context context);

    boolean isSupported(Context context);

    /** Whether the configuration wants this sensor; an enabled sensor that is not supported fails activation. */
    boolean isEnabled();

    int start();

    int stop();

    String getName();
}
