// Stand-in for the AMap (Gaode) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkPath {
    private float distance;
    private long duration;
    private List<WalkStep> steps = new ArrayList<WalkStep>();

    public float getDistance() { return distance; }
    public void setDistance(float d) { distance = d; }
    public long getDuration() { return duration; }
    public void setDuration(long d) { duration = d; }
    public List<WalkStep> getSteps() { return steps; }
    public void setSteps(List<WalkStep> s) { steps = s; }
}
