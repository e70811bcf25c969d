package com.locationmanager;

/**
 * One location fix of the navigation SDK. The bridges fill it through the setters; the SDK's code
 * reads the coordinates under several names (longitude/lon/lng/x, latitude/lat/y), which the
 * setters keep equal.
 */
public class LocationData {
    /** 0 = outdoor fix (AMap), 1 = indoor fix. */
    public int locationType;
    public int confidence;
    public float accuracy;

    public double longitude;
    public double latitude;
    public double lon;
    public double lat;
    public double lng;
    public double x;
    public double y;

    public int buildingId;
    public int floorId;
    public int floorNumber;
    public double positionX;
    public double positionY;
    public double error;
    public long timestamp = System.currentTimeMillis();

    public double rotationX;
    public double rotationY;
    public double translationX;
    public double translationY;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        this.lon = longitude;
        this.lng = longitude;
        this.x = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        this.lat = latitude;
        this.y = latitude;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    /** A fix is valid when it carries a position: confidence above 0. */
    public boolean isValid() {
        return confidence > 0;
    }
}
