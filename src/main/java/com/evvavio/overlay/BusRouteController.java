/*
 * Draws a transit path on the AMap map and then guides along it one step at a time. addToMap reads
 * the path's steps and draws through the base overlay's helpers, which track every line and marker
 * so that refresh and removeFromMap can clear them. start() turns the steps into RouteSegments,
 * each holding this controller as its done callback. When a segment finishes it calls execute(),
 * which starts the next segment, so the segments run strictly in sequence. pause, resume and
 * removeFromMap act only on the segment under way.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.BusPathFormatter;
import com.evvavio.utlis.DXLatLonPoint;
import com.evvavio.utlis.VoicePrompter;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.velsanix.map.interfaces.Callback2;

import java.util.ArrayList;
import java.util.List;

/**
 * A transit (bus/subway) route on the outdoor map: draws its walking legs (green) and rides
 * (blue) with a marker at each boarding station, and guides along it step by step (start(): each
 * walking leg and ride becomes a RouteSegment; the listener gets each step's text and, after the
 * last one, onRouteFinished).
 */
public class BusRouteController extends DXRouteOverlay implements Callback2 {
    /**
     * May be null; then nothing is drawn and no segments are built, so start() reports arrival at
     * once.
     */
    private final DXNaviPath.DXBusPath busPath;
    private NaviListener listener;
    private final List<RouteSegment> segments = new ArrayList<RouteSegment>();
    /**
     * Index of the running segment: -1 before the first execute(), and segments.size() once the
     * route is finished. That is why pause, resume and removeFromMap check the range first.
     */
    private int stepIndex = -1;

    public BusRouteController(Context context, AMap aMap, DXNaviPath.DXBusPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.aMap = aMap;
        this.busPath = path;
        // Only converted and stored here; the base overlay adds their markers in
        // addStartAndEndMarker, skipping any that are null.
        this.startPoint = start == null ? null : BusPathFormatter.toLatLng(start);
        this.endPoint = end == null ? null : BusPathFormatter.toLatLng(end);
    }

    public void setNaviListener(NaviListener listener) {
        this.listener = listener;
    }

    /** Draws the route: start and end, every walking leg and every ride. */
    public void addToMap() {
        if (busPath == null) {
            return;
        }
        // A step may hold both walking legs and a ride; each walking leg is drawn as its own green
        // line before the ride.
        for (DXNaviPath.DXBusStep step : busPath.getSteps()) {
            if (step.mWalk != null) {
                for (DXNaviPath.DXWalkStep walk : step.mWalk.mSteps) {
                    addLine(walk.mPolyline, getWalkColor());
                }
            }
            DXNaviPath.DXRouteBusLineItem line = busLine(step);
            if (line != null) {
                addLine(line.mPolyline, getBusColor());
                if (line.mDepartureBusStation != null && line.mDepartureBusStation.getLatLonPoint() != null) {
                    addStationMarker(new MarkerOptions()
                            .position(BusPathFormatter.toLatLng(line.mDepartureBusStation.getLatLonPoint()))
                            .title(line.mBuslineName)
                            .snippet(line.mDepartureBusStation.getBusStationName())
                            .anchor(0.5f, 0.5f)
                            .icon(getBusBitmapDescriptor()));
                }
            } else if (step.mPolyline != null && !step.mPolyline.isEmpty()) {
                addLine(step.mPolyline, getBusColor());
            }
        }
        addStartAndEndMarker();
    }

    /** Draws the route again (after removeFromMap). */
    public void refresh() {
        removeFromMap();
        addToMap();
    }

    /** Starts the guidance at the first step. */
    public void start() {
        // Segments are rebuilt from the path on every start. stepIndex goes back to -1 so that
        // execute's increment lands on the first segment.
        buildSegments();
        stepIndex = -1;
        VoicePrompter.getInstance().speak("开始为您导航");
        execute();
    }

    public void pause() {
        if (stepIndex >= 0 && stepIndex < segments.size()) {
            segments.get(stepIndex).pause();
        }
    }

    public void resume() {
        if (stepIndex >= 0 && stepIndex < segments.size()) {
            segments.get(stepIndex).resume();
        }
    }

    @Override
    public void removeFromMap() {
        if (stepIndex >= 0 && stepIndex < segments.size()) {
            segments.get(stepIndex).stop();
        }
        // Stopping the current segment first cancels its pending tick and removes its moving
        // marker; otherwise the tick would keep moving the camera and later call execute.
        super.removeFromMap();
    }

    /** The current step is done: on to the next, or the end of the route. */
    @Override
    public void execute() {
        // Serves both as the first call from start() and as each segment's done callback. With 3
        // segments, successive calls run indexes 0, 1 and 2, and the fourth call sees 3 and
        // announces arrival.
        stepIndex++;
        if (stepIndex < segments.size()) {
            RouteSegment segment = segments.get(stepIndex);
            if (listener != null) {
                listener.updateTipText(segment.instruction);
            }
            VoicePrompter.getInstance().speak(segment.instruction);
            // The segment calls back here when it reaches its last point, or immediately if it has
            // no points.
            segment.start();
        } else {
            if (listener != null) {
                listener.updateTipText("到达目的地，导航结束");
            }
            VoicePrompter.getInstance().speak("到达目的地，导航结束");
            if (listener != null) {
                listener.onRouteFinished();
            }
        }
    }

    private void buildSegments() {
        segments.clear();
        if (busPath == null) {
            return;
        }
        for (DXNaviPath.DXBusStep step : busPath.getSteps()) {
            if (step.mWalk != null) {
                for (DXNaviPath.DXWalkStep walk : step.mWalk.mSteps) {
                    // Each walking leg becomes its own segment, while a ride becomes a single
                    // segment; the icon is loaded at 20×20.
                    segments.add(new RouteSegment(toLatLngs(walk.mPolyline), walk.mInstruction,
                            DXBitmapFactory.getInstance().loadBitmap("icon_walk.png", 20, 20), this, aMap));
                }
            }
            DXNaviPath.DXRouteBusLineItem line = busLine(step);
            if (line != null) {
                String from = line.mDepartureBusStation == null ? "" : line.mDepartureBusStation.getBusStationName();
                String to = line.mArrivalBusStation == null ? "" : line.mArrivalBusStation.getBusStationName();
                // For example "在A站乘坐2路，到B站下车"; a missing station leaves an empty name in the text.
                String text = "在" + from + "乘坐" + line.mBuslineName + "，到" + to + "下车";
                segments.add(new RouteSegment(toLatLngs(line.mPolyline), text,
                        DXBitmapFactory.getInstance().loadBitmap("icon_bus.png", 20, 20), this, aMap));
            }
        }
    }

    private static DXNaviPath.DXRouteBusLineItem busLine(DXNaviPath.DXBusStep step) {
        if (step.mBusline != null) {
            return step.mBusline;
        }
        // Prefers the single mBusline, then the first of mBuslines; returns null when neither
        // exists, and callers fall back on that.
        return step.mBuslines == null || step.mBuslines.isEmpty() ? null : step.mBuslines.get(0);
    }

    private void addLine(List<DXLatLonPoint> points, int color) {
        // A null list, or one with fewer than two points, cannot form a line, so it is skipped.
        if (points == null || points.size() < 2) {
            return;
        }
        addPolyLine(new PolylineOptions().addAll(BusPathFormatter.toLatLngList(points))
                .color(color).width(getRouteWidth()));
    }

    private static ArrayList<LatLng> toLatLngs(List<DXLatLonPoint> points) {
        // A null list becomes an empty one, which RouteSegment.start finishes at once, so the
        // guidance moves straight to the next step.
        return points == null ? new ArrayList<LatLng>() : new ArrayList<LatLng>(BusPathFormatter.toLatLngList(points));
    }
}
