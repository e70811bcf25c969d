/*
 * Connects the offline positioning runtime to an app through one shared instance that holds the
 * context, the callback and the handlers. initialize writes the "main" config options, initializes
 * the localization handler and the sensors, then launches the handler. start begins the evaluation
 * service, the sensors and a repeating poll, and stop undoes these. dispatchPosition sends each
 * result, together with the evaluator's location state, to the registered callback on the caller's
 * handler. Calls need the order setBdid, initialize, start, stop, release, because initialize
 * reads bdid and the service calls use the stored context.
 */
package com.obvalio.core.location.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.velsanix.navigation.location.common.PositionCallback;
import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.services.main.offline.LocalizationHandler;
import com.velsanix.navigation.location.services.main.offline.LocationEvaluationService;
import com.velsanix.navigation.location.services.main.offline.LocationEvaluator;
import com.obvalio.core.location.runtime.sensors.SensorHub;

import org.json.JSONObject;

public class LocationManager2 {
    public static final String TAG = "LocationManager";

    /**
     * Set true by start and false by stop, and read only through isRunning.
     */
    boolean running = false;
    private static LocationManager2 instance = null;
    String bdid = "";
    PositionCallback listener= null;
    Handler callbackHandler = null;
    Context context;
    String mapId = new String("");
    public String getBdid(){
        return bdid;
    }

    final float scale = 3;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance, that is,
     * the first caller of getInstance, so the polling task runs on that thread.
     */
    Handler uiHandler = new Handler() {

    };

    // Polls the evaluator for a new position roughly three times per second
    Runnable locationTask = new Runnable() {
        @Override
        public void run() {
            LocalizationHandler.updateLocationPosition();
            // The task reposts itself, and only stop() or release() removes it, so the polling
            // runs from start() until stop() or release().
            uiHandler.postDelayed(this, 333);
        }
    };
    
    JSONObject config;



    public LocationManager2() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static LocationManager2 getInstance() {
        if(instance == null)
            instance = new LocationManager2();

        return instance;
    }


    /**
     * Shuts down and destroys the localization handler and the evaluator, cancels polling and
     * drops the callback, handler and context. After this, start or stop cannot use the context
     * until initialize sets it again. Always returns 0.
     */
    public int release() {
        LocalizationHandler.shutdown();
        LocalizationHandler.destory();
        LocationEvaluator.destory();
        uiHandler.removeCallbacks(locationTask);
        if(callbackHandler != null)
            callbackHandler.removeCallbacks(null);
        callbackHandler = null;
        listener = null;
        context =  null;
        return 0;
    }


    public int initialize(Context context, Handler handler, PositionCallback callback) {
        this.context = context;
        // Both paths end in a slash, giving for example <external storage>/indoor_navi/map_data/
        // for resDir.
        String rootDir = Environment.getExternalStorageDirectory() + "/indoor_navi"+"/";
        String resDir = rootDir + "map_data" + "/";
        // Spaces become underscores, so a model reported as "Model X 2" is sent as "Model_X_2".
        String deviceName = Build.MODEL.replace(" ", "_");
        // The "main" option set is created before its text options are written, and every option
        // is in place before LocalizationHandler.initialize runs.
        LocationEvaluator.createConfigOptions("main", null);
        LocationEvaluator.setConfigOptionsText("main", "rootDir", rootDir);
        LocationEvaluator.setConfigOptionsText("main", "resDir", resDir);
        LocationEvaluator.setConfigOptionsText("main", "bdid", getBdid());
        LocationEvaluator.setConfigOptionsText("main", "osName", "android");
        LocationEvaluator.setConfigOptionsText("main", "deviceName", deviceName);
        LocalizationHandler.initialize("");
        SensorHub.getInstance().initialize(context);
        this.listener = callback;
        this.callbackHandler = handler;
        LocalizationHandler.launch();
        return 0;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Drops the result when no handler or callback is set. Otherwise it posts to the caller's
     * handler, which reads the callback again because release may clear it between the post and
     * the run. Each delivery calls onResult and then onError with the current location state.
     */
    public void dispatchPosition(final PositionResult result) {
        if(this.callbackHandler == null) return;

        if(this.listener == null) return;

        this.callbackHandler.post(new Runnable() {
            @Override
            public void run() {
                PositionCallback current = listener;
                if(current == null) return;
                current.onResult(result);
                current.onError(LocationEvaluator.getLocationState());
            }
        });
    }


    public int relocate() {
        LocalizationHandler.relocation();
        return 0;
    }


    public void setBdid(String value){
        this.bdid = value;
    }

    public void setMapId(String value) {
        mapId = value;
    }
    public void setRouteName(String strTemp) {

    }
    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public int start() {
        // Needs the context from initialize. The first poll runs 200 ms after start, and later
        // polls follow every 333 ms.
        startService();
        LocalizationHandler.start();
        SensorHub.getInstance().start2();
        running = true;
        uiHandler.postDelayed(locationTask, 200);
        return 0;
    }

    void startService() {
        Intent service = new Intent(context, LocationEvaluationService.class);
        context.startService(service);
    }

    public void startRouteMatch(String strFile) {
        LocationEvaluator.startRouteMatch(strFile);
    }

    public int stop() {
        // Undoes start in turn: sensors, then service, then pending callbacks and polling.
        SensorHub.getInstance().stop2();
        stopService();
        if(callbackHandler != null)
            callbackHandler.removeCallbacks(null);
        uiHandler.removeCallbacks(locationTask);
        running = false;
        return 0;
    }
    void stopService(){
        Intent service = new Intent(context, LocationEvaluationService.class);
        context.stopService(service);
    }

    public void stopRouteMatch() {
        LocationEvaluator.stopRouteMatch();
    }
}
