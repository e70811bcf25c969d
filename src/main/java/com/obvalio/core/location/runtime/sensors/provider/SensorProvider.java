/*
 * Feeds the phone's motion sensors into the localization engine. initialize fetches the
 * SensorManager, and start registers this listener for up to four sensor types at the configured
 * interval. Each reading goes to LocalizationHandler under its message code. initialize must run
 * before start, which otherwise returns 1, and stop undoes all the registrations at once.
 */
package com.obvalio.core.location.runtime.sensors.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.obvalio.core.location.runtime.LocationConfig;
import com.obvalio.core.location.runtime.sensors.base.BeaconSensor;
import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;

/**
 * The phone's motion sensors for the location runtime: accelerometer, magnetic field, pressure and
 * orientation (rotation vector) readings go to LocalizationHandler at the runtime's sample rate.
 * Supported when the device has an accelerometer.
 */
public class SensorProvider implements BeaconSensor, SensorEventListener {
    /**
     * Created on the first getInstance call and then kept, so the started flag is shared by every
     * caller.
     */
    private static SensorProvider instance;
    private SensorManager sensorManager;
    private boolean started;

    public static SensorProvider getInstance() {
        if (instance == null) {
            instance = new SensorProvider();
        }
        return instance;
    }

    @Override
    public int initialize(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // 0 means ready, 1 that the system returned no sensor service.
        return sensorManager == null ? 1 : 0;
    }

    @Override
    public boolean isSupported(Context context) {
        // Looks up its own manager, so this can be asked before initialize.
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm != null && sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public int start() {
        if (sensorManager == null) {
            return 1;
        }
        if (started) {
            return 0;
        }
        // Milliseconds become microseconds, the unit registerListener takes for a period: an
        // interval of 20 ms gives 20000 µs.
        int rateUs = LocationConfig.sampleIntervalMs * 1000;
        register(Sensor.TYPE_ACCELEROMETER, rateUs);
        register(Sensor.TYPE_MAGNETIC_FIELD, rateUs);
        register(Sensor.TYPE_PRESSURE, rateUs);
        register(Sensor.TYPE_ROTATION_VECTOR, rateUs);
        started = true;
        return 0;
    }

    private void register(int type, int rateUs) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // Sensor types the device lacks are skipped, so start still returns 0 when only some of
        // them exist.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, rateUs);
        }
    }

    @Override
    public int stop() {
        if (sensorManager != null && started) {
            // One call removes every registration of this listener.
            sensorManager.unregisterListener(this);
        }
        started = false;
        return 0;
    }

    @Override
    public String getName() {
        return "SensorProvider";
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The system may reuse the event's values array for later events, so a copy is
                // handed on.
                LocalizationHandler.putSensorData(event.values.clone(), LocalizationHandler.MSG_PUT_SENSORS_ACCELEROMETER);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                LocalizationHandler.putSensorData(event.values.clone(), LocalizationHandler.MSG_PUT_SENSORS_MAGNETICS);
                break;
            case Sensor.TYPE_PRESSURE:
                LocalizationHandler.putSensorData(event.values.clone(), LocalizationHandler.MSG_PUT_SENSORS_PRESSURE);
                break;
            case Sensor.TYPE_ROTATION_VECTOR: {
                float[] rotation = new float[9];
                float[] orientation = new float[3];
                // The rotation vector becomes a 3 × 3 matrix of nine values, then azimuth, pitch
                // and roll in radians; these fresh arrays need no copy.
                SensorManager.getRotationMatrixFromVector(rotation, event.values);
                SensorManager.getOrientation(rotation, orientation);
                LocalizationHandler.putSensorData(orientation, LocalizationHandler.MSG_PUT_SENSORS_ORIENTATION);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
