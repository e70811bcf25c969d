/*
 * Gathers the beacon and provider sensors, keeps the ones this device supports, initializes them
 * and starts or stops them as a group. initialize must come before start2, because start2 and
 * stop2 act only on the active list that initialize fills. The runtime-listener callbacks return 0
 * and do nothing, so the hub is driven only through initialize, start2 and stop2.
 */
package com.obvalio.core.location.runtime.sensors;

import android.content.Context;
import android.os.Handler;

import com.velsanix.navigation.location.common.LocationRuntimeListener;
import com.velsanix.navigation.location.services.sensors.beacon.BeaconManager;
import com.obvalio.core.location.runtime.sensors.base.BeaconSensor;
import com.obvalio.core.location.runtime.sensors.provider.SensorProvider;

import java.util.ArrayList;

public class SensorHub implements LocationRuntimeListener {
    private static SensorHub instance = null;
    ArrayList<BeaconSensor> sensors = new ArrayList<BeaconSensor>();
    ArrayList<BeaconSensor> activeSensors = new ArrayList<BeaconSensor>();

    public static SensorHub getInstance() {
        if(instance == null)
            instance = new SensorHub();

        return  instance;
    }

    // Fails if an enabled sensor is not supported on this device
    boolean activateSensors(Context context) {
        activeSensors.clear();

        // An unsupported sensor that is disabled is skipped quietly. For example, an unsupported,
        // disabled BeaconManager and a supported SensorProvider give an active list of just
        // SensorProvider.
        for(int i=0; i<sensors.size(); i++) {
            BeaconSensor sensor = sensors.get(i);

            if(!sensor.isSupported(context)) {
                if(sensor.isEnabled()) {
                    return false;
                }
            }
            else {
                activeSensors.add(sensor);
            }
        }
        return true;
    }

    @Override
    public int onRuntimeInitialized(Context context, Handler handler) {
        return 0;
    }

    /**
     * prepare's result is ignored here. After a failure the active list is empty, so start2 and
     * stop2 then do nothing.
     */
    public void initialize(Context context) {
        registerSensors();
        prepare(context);
    }

    void setupActive(Context context) {
        for(int i = 0; i < activeSensors.size(); i++) {
            activeSensors.get(i).initialize(context);
        }
    }

    boolean prepare(Context context) {
        if(!activateSensors(context)) {
            activeSensors.clear();
            return false;
        }
        setupActive(context);

        return true;
    }

    /**
     * Clears the list first so that a repeated initialize does not register the sensors twice. The
     * add order fixes the order of initialize, start and stop.
     */
    void registerSensors() {
        sensors.clear();

        sensors.add(BeaconManager.getInstance());
        sensors.add(SensorProvider.getInstance());
    }

    @Override
    public int onRuntimeStart() {
        return 0;
    }
    public void start2() {
        startSensors();
    }

    void startSensors() {
        for(int i=0; i<activeSensors.size(); i++) {
            activeSensors.get(i).start();
        }
    }

    public void stop2() {
        stopSensors();
    }

    void stopSensors() {
        for(int i=0; i<activeSensors.size(); i++) {
            activeSensors.get(i).stop();
        }
    }

    @Override
    public int onRuntimeStop() {
        return 0;
    }
}
