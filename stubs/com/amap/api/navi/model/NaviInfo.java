// Stand-in for the AMap (Gaode) navigation SDK (com.amap.api.navi), which no registry serves.
package com.amap.api.navi.model;

public class NaviInfo {
    private String currentRoadName = "";
    private String nextRoadName = "";
    private int pathRetainDistance;
    private int pathRetainTime;
    private int curStepRetainDistance;
    private int iconType;

    public String getCurrentRoadName() { return currentRoadName; }
    public void setCurrentRoadName(String s) { currentRoadName = s; }
    public String getNextRoadName() { return nextRoadName; }
    public void setNextRoadName(String s) { nextRoadName = s; }
    public int getPathRetainDistance() { return pathRetainDistance; }
    public void setPathRetainDistance(int d) { pathRetainDistance = d; }
    public int getPathRetainTime() { return pathRetainTime; }
    public void setPathRetainTime(int t) { pathRetainTime = t; }
    public int getCurStepRetainDistance() { return curStepRetainDistance; }
    public void setCurStepRetainDistance(int d) { curStepRetainDistance = d; }
    public int getIconType() { return iconType; }
    public void setIconType(int t) { iconType = t; }
}
