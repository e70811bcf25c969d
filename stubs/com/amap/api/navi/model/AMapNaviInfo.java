// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
package com.amap.api.navi.model;

@Deprecated
public class AMapNaviInfo {
    private int pathRemainDistance;
    private int pathRemainTime;

    public int getPathRemainDistance() { return pathRemainDistance; }
    public void setPathRemainDistance(int d) { pathRemainDistance = d; }
    public int getPathRemainTime() { return pathRemainTime; }
    public void setPathRemainTime(int t) { pathRemainTime = t; }
}
