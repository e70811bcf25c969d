/*
 * Turns each position result into a JSON object of validity, building, floor, x/y/z, heading,
 * accuracy, confidence, source and timestamp, and sends it through the JSBridge as a "position"
 * event.
 */
package com.velsanix.navigation.plugins.location;

import com.velsanix.navigation.location.common.PositionResult;
import com.velsanix.navigation.plugins.api.JSBridge;

import org.json.JSONException;
import org.json.JSONObject;

/** Hands every position result to the indoor map page as a "position" event. */
public class IndoorLocation {
    private final JSBridge bridge;

    public IndoorLocation(JSBridge bridge) {
        this.bridge = bridge;
    }

    public void onPositionChanged(PositionResult result) {
        // Nothing is sent when either the result or the bridge is null.
        if (result == null || bridge == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("valid", result.valid);
            json.put("buildingId", result.buildingId);
            json.put("floorId", result.floorId);
            json.put("x", result.positionX);
            json.put("y", result.positionY);
            json.put("z", result.positionZ);
            json.put("heading", (double) result.heading);
            json.put("accuracy", result.accuracy);
            json.put("confidence", result.confidence);
            json.put("source", result.source);
            json.put("timestamp", result.timestamp);
        } catch (JSONException e) {
            // org.json's put throws for a NaN or infinite double, so a result with such a value is
            // dropped whole instead of being sent in part.
            return;
        }
        bridge.sendEventToJS("position", json);
    }
}
