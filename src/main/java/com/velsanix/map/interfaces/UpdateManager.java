/*
 * Singleton that starts map data requests for the building id held in MapConfig.
 */
package com.velsanix.map.interfaces;

import android.os.Handler;
import android.util.Log;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.MapDataManager;

public class UpdateManager {

    public static UpdateManager instance = null;

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /**
     * The map data update runs only when wbrs is enabled, and the version request only when the
     * global log level is above zero. Both receive the caller's handler and the bdid read at call
     * time.
     */
    public void handleUpdate(String prevVersion, Handler handler) {
        MapConfig config = MapConfig.getInstance();
        if (config.getWbrsEnabled()) {
            MapDataManager.updateMapData(handler, config.getBdid());
        }
        Log.d("EvvaVio","Download OK");
        if (AppConstants.logLevel > 0) {
            MapDataManager.requestMapVersion(handler, config.getBdid());
        }
        Log.d("EvvaVio", "Update OK");
    }
}
