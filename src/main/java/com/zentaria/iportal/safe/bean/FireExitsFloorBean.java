/*
 * Leaf of the area, building and floor tree, pairing a floor name with the URL string of its
 * safety map. Both values are kept as given.
 */
package com.zentaria.iportal.safe.bean;

public class FireExitsFloorBean {
    private String floorName;
    private String safetyMapUrl;

    public String getFloorName() {
        return this.floorName;
    }

    public String getSafetyMapUrl() {
        return this.safetyMapUrl;
    }

    public void setFloorName(String str) {
        this.floorName = str;
    }

    public void setSafetyMapUrl(String str) {
        this.safetyMapUrl = str;
    }
}
