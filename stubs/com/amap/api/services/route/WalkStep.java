// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep {
    private String instruction = "";
    private String orientation = "";
    private String road = "";
    private float distance;
    private float duration;
    private List<LatLonPoint> polyline = new ArrayList<LatLonPoint>();
    private String action = "";
    private String assistantAction = "";

    public String getInstruction() { return instruction; }
    public void setInstruction(String s) { instruction = s; }
    public String getOrientation() { return orientation; }
    public void setOrientation(String s) { orientation = s; }
    public String getRoad() { return road; }
    public void setRoad(String s) { road = s; }
    public float getDistance() { return distance; }
    public void setDistance(float d) { distance = d; }
    public float getDuration() { return duration; }
    public void setDuration(float d) { duration = d; }
    public List<LatLonPoint> getPolyline() { return polyline; }
    public void setPolyline(List<LatLonPoint> p) { polyline = p; }
    public String getAction() { return action; }
    public void setAction(String s) { action = s; }
    public String getAssistantAction() { return assistantAction; }
    public void setAssistantAction(String s) { assistantAction = s; }
}
