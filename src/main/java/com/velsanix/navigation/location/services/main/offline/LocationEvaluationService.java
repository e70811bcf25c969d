/*
 * From onCreate until onDestroy this service polls LocationEvaluator every
 * LocationConfig.sampleIntervalMs on the Handler created with it. Each tick builds an XML request
 * from config values and the request clock, hands it to the evaluator when non-empty, then fetches
 * a JSON position string. That string is parsed into a PositionResult and dispatched through
 * LocationManager2. The LocationRuntimeListener callbacks do nothing and return 0.
 */
package com.velsanix.navigation.location.services.main.offline;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.location.common.LocationRuntimeListener;
import com.obvalio.core.location.runtime.LocationConfig;
import com.obvalio.core.runtime.config.clock.RequestClock;
import com.obvalio.core.location.manager.LocationManager2;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LocationEvaluationService extends Service implements LocationRuntimeListener{
	
	public final static String TAG = "LocationEvaluationService";
	public LocalizationHandler mLocalizationHandler = null;

	/**
	 * run() re-posts itself, so execute() runs every sampleIntervalMs from onCreate until
	 * onDestroy removes it.
	 */
	public class PositioningExecution implements Runnable {
	
		@Override
		public void run() {
			execute();
			mExecutionHandler.postDelayed(this, LocationConfig.sampleIntervalMs);
		}
	}

    /**
     * Handler() binds to the looper of the thread that constructs the service, so every tick runs
     * there.
     */
    Handler mExecutionHandler = new Handler();
	PositioningExecution mExecution = new PositioningExecution();

    public static void execute() {

        String parameters = makePositionRequest();
        if (!parameters.isEmpty()) {
            LocationEvaluator.setPositionRequest(parameters);
        }
        postPositionResult();
    }

    public static String makePositionRequest() {
        return "<OfflineRequest><ver>" + LocationConfig.version + "</ver><u>" + LocationConfig.user + "</u><k>"
                + LocationConfig.key + "</k><t>" + RequestClock.timestamp() + "</t></OfflineRequest>";
    }
    
    /**
     * Called by LocalizationHandler.onLocalizationUpdated while the runtime is started; it reads
     * result slot 0, unlike postPositionResult's slot 1.
     */
    public static void postLocalizationResult() {
        PositionResult r = LocationEvaluator.getLocalizationResult(0);
        LocationManager2.getInstance().dispatchPosition(r);
    }
    
    /**
     * Slot 1 comes back as a JSON string, which the parser turns into a PositionResult.
     */
    public static void postPositionResult() {
        String positionString = LocationEvaluator.getPositionResult(1);
        PositionResult r = PositionResultParser.parse(positionString);
        LocationManager2.getInstance().dispatchPosition(r);
	}
    
    protected static class PositionResultParser {
    	
    	public static long mCount = 0;
    	/**
    	 * Fields are read in order, so on a JSONException those already parsed stay set: JSON
    	 * without "Accuracy" keeps building, floor, X and Y. error becomes notFoundCode, and
    	 * message holds the call counter and the raw content.
    	 */
    	public static PositionResult parse(String content) {
    		PositionResult result = new PositionResult();
    		mCount++;
    		
    		try {
    			JSONObject json = new JSONObject(content);
    			result.buildingId = json.getInt("BuildingId");
    			result.floorId = json.getInt("FloorId");
    			result.positionX = json.getDouble("X");
    			result.positionY = json.getDouble("Y");
    			result.accuracy = json.getInt("Accuracy");
    			result.timestamp = json.getLong("Timestamp");
    			result.environmentState = json.getInt("EnvironmentState");
    			result.error = json.getInt("Error");
    			result.message = json.getString("Message");
    			
    		} catch (JSONException e) {
    			result.error = LocationConfig.notFoundCode;
    			result.message = "Exception: " + mCount + " " + content;
    		}
    		
    		return result;
    	}
    }

	@Override
	public void onCreate() {
		super.onCreate();
		onCreateService();
	}

	@Override
	public IBinder onBind(Intent intent) {
	    // Returning null means clients cannot bind; the service only runs the started polling
	    // loop.
	    return null;
	}
	
	/**
	 * The first tick runs after one full interval, not immediately.
	 */
	public int onCreateService() {
		mExecutionHandler.postDelayed(mExecution, LocationConfig.sampleIntervalMs);
		return 0;
	}
	
	/**
	 * Removing the pending callback is what stops the loop; otherwise run would keep re-posting
	 * itself after destroy.
	 */
	public int onDestoryService() {
		mExecutionHandler.removeCallbacks(mExecution);
		return 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		onDestoryService();
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

	@Override
	public int onRuntimeInitialized(Context context, Handler handler) {
		return 0;
	}

	@Override
	public int onRuntimeStart() {
		return 0;
	}

	@Override
	public int onRuntimeStop() {
		return 0;
	}
}
