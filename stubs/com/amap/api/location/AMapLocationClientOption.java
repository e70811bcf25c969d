// Stand-in for the AMap (Gaode) location SDK (com.amap.api.location), which no registry serves.
package com.amap.api.location;

public class AMapLocationClientOption implements Cloneable {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000L;
    private long httpTimeOut = 30000L;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private boolean mockEnable = true;
    private boolean locationCacheEnable = true;
    private boolean wifiScan = true;
    private boolean sensorEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }
    public AMapLocationMode getLocationMode() { return locationMode; }
    /**
     * The interval is only stored. Clients here report only when a fix is set through
     * AMapLocationClient.setLocation, not every interval as in the AMap SDK.
     */
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval < 1000L ? 1000L : interval; return this; }
    public long getInterval() { return interval; }
    public AMapLocationClientOption setHttpTimeOut(long timeOut) { httpTimeOut = timeOut; return this; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }
    public boolean isOnceLocation() { return onceLocation; }
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { onceLocationLatest = latest; return this; }
    public boolean isOnceLocationLatest() { return onceLocationLatest; }
    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }
    public boolean isNeedAddress() { return needAddress; }
    public AMapLocationClientOption setMockEnable(boolean enable) { mockEnable = enable; return this; }
    public boolean isMockEnable() { return mockEnable; }
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; return this; }
    public boolean isLocationCacheEnable() { return locationCacheEnable; }
    public AMapLocationClientOption setWifiScan(boolean scan) { wifiScan = scan; return this; }
    public boolean isWifiScan() { return wifiScan; }
    public AMapLocationClientOption setWifiActiveScan(boolean scan) { wifiScan = scan; return this; }
    public AMapLocationClientOption setSensorEnable(boolean enable) { sensorEnable = enable; return this; }
    public boolean isSensorEnable() { return sensorEnable; }

    @Override
    public AMapLocationClientOption clone() {
        try {
            return (AMapLocationClientOption) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
