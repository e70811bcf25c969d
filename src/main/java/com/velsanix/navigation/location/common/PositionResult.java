package com.velsanix.navigation.location.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.velsanix.foundation.utils.DateUtils;

import java.util.ArrayList;

/**
 * Plain holder for one position fix. All fields are public and mutable. With the no-arg
 * constructor, numeric fields start at zero, valid is false and residuals is an empty list.
 */
public class PositionResult implements Parcelable {
    public long timestamp;
    public int buildingId;
    public int floorId;

    public double positionX;
    public double positionY;
    public double positionZ;
    public float heading;

    public int accuracy;
    public int error;
    public String message;
    /** One-line text of the result for the log (LocationEvaluator.getLocalizationResult). */
    public String summary;
    public int environmentState;

    public int mode = 0;

    public double rotationX = 0;
    public double rotationY = 0;
    public double translationX = 0;
    public double translationY = 0;
    public float scale;
    public int resultCode = 0;
    public int frameId;
    public int flags;
    public int source = 0;

    public double altitude = 0;
    public boolean valid = false;
    public ArrayList<Double> residuals = new ArrayList<Double>();

    // Fields of the placeholder result MainNavigation gives the main page while there is no valid
    // fix: the current coordinates (x, y), the box around them (x1, y1, x2, y2) and the beacon
    // entries the result was computed from.
    public int state;
    public int confidence;
    public int type;
    public double x;
    public double y;
    public double x1;
    public double y1;
    public double x2;
    public double y2;
    public ArrayList<Object> entries = new ArrayList<Object>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String toString() {
        // The time shown is the wall clock when toString runs, not the timestamp field. The
        // trailing newline lets results be appended as log lines.
        return DateUtils.formatNow("MM-dd HH:mm:ss") + " [X=" + String.format("%f", positionX)
                + ",Y=" + String.format("%f", positionY) + ",Z=" + String.format("%f", positionZ)
                + ",RX=" + String.format("%f", rotationX) + ",RY=" + String.format("%f", rotationY)
                + ",TX=" + String.format("%f", translationX) + ",TY=" + String.format("%f", translationY)
                + ",a=" + scale
                + "]" + "\n";
    }

    public PositionResult() {
    }

    /** A fix of the location manager: building, floor, x position, time and error (EvvaVio). */
    public PositionResult(int buildingId, int floorId, double positionX, long timestamp, int error) {
        this.buildingId = buildingId;
        this.floorId = floorId;
        this.positionX = positionX;
        this.timestamp = timestamp;
        this.error = error;
    }

    /**
     * Sets only position, scale and accuracy. Building, floor, heading and the rest keep their
     * defaults.
     */
    public PositionResult(double x, double y, double z, float scale, int accuracy) {
        this.positionX = x;
        this.positionY = y;
        this.positionZ = z;
        this.scale = scale;
        this.accuracy = accuracy;
    }
}
