package com.velsanix.foundation.utils;

import android.content.Context;
import android.os.Environment;

import com.velsanix.map.interfaces.MapConfig;
import com.velsanix.navigation.location.services.sensors.beacon.BeaconScanner;

/**
 * Sets the SDK's directories (MapConfig.ROOT_DIR/BASE_DIR/SDK_DIR/CACHE_DIR) from the context;
 * start() (debug mode only, EvvaVio.InitWithApp) starts the beacon scanner thread that logs the
 * beacons seen to map_data/beaconlog.txt.
 */
public class SdkInitializer {
    private static SdkInitializer instance;
    private Context context;

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        MapConfig.ROOT_DIR = Environment.getExternalStorageDirectory().toString();
        MapConfig.BASE_DIR = MapConfig.ROOT_DIR + MapConfig.FILE_SEPARATOR + MapConfig.INDOOR_NAVI_DIR;
        MapConfig.SDK_DIR = MapConfig.BASE_DIR + MapConfig.FILE_SEPARATOR + MapConfig.MAP_DATA_DIR;
        MapConfig.CACHE_DIR = context.getCacheDir().getAbsolutePath();
    }

    public void start() {
        BeaconScanner.startLooperThread();
    }
}
