/*
 * Holds a building record: plain string fields plus a location string. setLocation parses that
 * string into a centre longitude, a centre latitude and a range. checkLatLon uses
 * GeoUtils.distance to test whether a point lies within that range of the centre.
 */
package com.evvavio.service;

import com.velsanix.foundation.utils.GeoUtils;

public class DXBuildingInfo {

    private String address;
    private String basePath;
    private String bdid;
    private String cat;
    private String citycode;
    private String cn_name;
    private String describe;
    private String icon;
    private double latitude;
    private String location;
    private double longitude;
    private String path;
    private double range;

    /**
     * Longitude comes before latitude in both the parameters and the call. The comparison is
     * strict, so a point exactly at range counts as outside. range must use the same unit that
     * GeoUtils.distance returns.
     */
    public boolean checkLatLon(double lon, double lat) {
        double distance = GeoUtils.distance(longitude, latitude, lon, lat);

        return distance < range;
    }

    public String getAddress() {
        return address;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getBdid() {
        return bdid;
    }

    public String getCat() {
        return cat;
    }

    public String getCitycode() {
        return citycode;
    }

    public String getCn_name() {
        return cn_name;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIcon() {
        return icon;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPath() {
        return path;
    }

    public double getRange() {
        return range;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setBdid(String bdid) {
        this.bdid = bdid;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setCn_name(String cn_name) {
        this.cn_name = cn_name;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Expects "longitude,latitude,range". For example, "116.3,39.9,50" sets longitude 116.3,
     * latitude 39.9 and range 50. Any other part count leaves the three numbers unchanged. A part
     * that is not a number makes Double.valueOf throw before location is stored, and fields parsed
     * before that part keep their new values.
     */
    public void setLocation(String location) {
        String[] strs = location.split(",");
        if (strs.length == 3) {
            longitude = Double.valueOf(strs[0]);
            latitude = Double.valueOf(strs[1]);
            range = Double.valueOf(strs[2]);
        }

        // The raw string is kept even when it could not be parsed.
        this.location = location;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
