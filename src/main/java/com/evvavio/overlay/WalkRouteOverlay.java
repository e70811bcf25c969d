/*
 * Draws a walking route from an AMap WalkPath onto the map and also runs a simple step-by-step
 * guide along it. drawRoute fills one shared PolylineOptions in order: the start point, then each
 * step's points converted through BusPathFormatter, then the end point. It puts a turn marker at
 * each step's first point and adds the start and end markers. startNavigation rebuilds one
 * RouteSegment per step and starts the first one. Each segment is given this object as its
 * Callback2, and execute() moves stepIndex forward to start the next segment, or announces arrival
 * once no segments are left.
 */
package com.evvavio.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.velsanix.foundation.utils.DXBitmapFactory;
import com.evvavio.utlis.BusPathFormatter;
import com.evvavio.utlis.DXLatLonPoint;
import com.evvavio.utlis.UiUtils;
import com.evvavio.utlis.VoicePrompter;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay extends DXRouteOverlay implements com.velsanix.map.interfaces.Callback2 {
    /**
     * Loaded once by initPolyline and then reused for every turn marker.
     */
    private BitmapDescriptor arrowIcon = null;
    /**
     * The single line that collects the whole route. It stays null until initPolyline runs, so the
     * add helpers need initPolyline to be called first.
     */
    private PolylineOptions polyline;
    /**
     * May be null; each use in this class checks it first.
     */
    public NaviListener listener = null;

    private WalkPath walkPath;

    /**
     * Holds one entry per walk step, in step order. It is emptied and refilled by startNavigation.
     */
    private List<RouteSegment> segments;
    /**
     * Index of the segment now being shown. startNavigation resets it to 0, and execute()
     * increments it before use.
     */
    private int stepIndex = 0;

    /**
     * Only stores the map and path and converts the end points to LatLng. Nothing is drawn or
     * built until drawRoute or startNavigation is called.
     */
    public WalkRouteOverlay(Context context, AMap amap, NaviListener listener, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.context = context;
        aMap = amap;
        walkPath = path;
        this.listener = listener;
        startPoint = BusPathFormatter.toLatLng(start);
        endPoint = BusPathFormatter.toLatLng(end);
        segments = new ArrayList<>();
    }

    /**
     * Centres the marker on the given position (anchor 0.5, 0.5) using arrowIcon, so initPolyline
     * must already have loaded the icon. The title holds the step's action and road on two lines,
     * and the snippet holds its instruction.
     */
    private void addTurnMarker(WalkStep step, LatLng position) {
        addStationMarker((new MarkerOptions())
                .position(position)
                .title("\u65b9\u5411:" + step.getAction() + "\n\u9053\u8def:" + step.getRoad())
                .snippet(step.getInstruction())
                .visible(nodeIconVisible)
                .anchor(0.5F, 0.5F)
                .icon(arrowIcon));
    }

    /**
     * Appends a joining segment only when the previous step ends at a point that
     * LatLonPoint.equals says differs from where the next step begins.
     */
    private void drawConnector(WalkStep previous, WalkStep next) {
        LatLonPoint last = lastPoint(previous);
        LatLonPoint first = firstPoint(next);
        if (!last.equals(first)) {
            addLinkLine(last, first);
        }
    }

    /**
     * An empty step polyline gives index -1 here, and get throws IndexOutOfBoundsException.
     */
    private LatLonPoint lastPoint(WalkStep step) {
        return (LatLonPoint) step.getPolyline().get(step.getPolyline().size() - 1);
    }

    /**
     * Throws IndexOutOfBoundsException when the step has no points.
     */
    private LatLonPoint firstPoint(WalkStep step) {
        return (LatLonPoint) step.getPolyline().get(0);
    }

    /**
     * A fresh PolylineOptions replaces the old one on each call, so a second drawRoute does not
     * carry over points from the first. Colour and width come from the base overlay's getters.
     */
    private void initPolyline() {
        if (this.arrowIcon == null) {
            this.arrowIcon = getWalkBitmapDescriptor();
        }
        this.polyline = null;
        this.polyline = new PolylineOptions();
        this.polyline
                .color(getWalkColor())
                .width(getRouteWidth());
        BitmapDescriptor redTexture = UiUtils.loadBitmapDescriptor("amap_route_color_texture_6_arrow.png");
        this.polyline.setCustomTexture(redTexture);
    }

    private void drawPolyline() {
        addPolyLine(this.polyline);
    }

    /**
     * Appends both points to the shared route line rather than making a separate line, so they
     * join the running path.
     */
    private void addSegmentLine(LatLng from, LatLng to) {
        this.polyline.add(new LatLng[]{from, to});
    }

    private void addLinkLine(LatLonPoint from, LatLonPoint to) {
        addSegmentLine(
                BusPathFormatter.toLatLng(from),
                BusPathFormatter.toLatLng(to)
        );
    }

    /**
     * Copies each point into a DXLatLonPoint so that BusPathFormatter.toLatLngList can convert the
     * list. The points are appended in order, and a step with no points adds nothing.
     */
    private void addStepPolyline(WalkStep step) {
        List<LatLonPoint> points = step.getPolyline();
        List<DXLatLonPoint> dxPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            LatLonPoint p = points.get(i);
            DXLatLonPoint dp = new DXLatLonPoint(p.getLatitude(), p.getLongitude());
            dxPoints.add(dp);
        }
        List<LatLng> converted = BusPathFormatter.toLatLngList(dxPoints);
        this.polyline.addAll(converted);
    }

    /**
     * Appends without clearing, so two calls would double the list. startNavigation clears the
     * list before calling this.
     */
    public void buildSegments() {
        List<WalkStep> steps = walkPath.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            WalkStep step = steps.get(i);
            List<LatLonPoint> points = step.getPolyline();
            List<DXLatLonPoint> dxPoints = new ArrayList<>();
            for (int j = 0; j < points.size(); j++) {
                LatLonPoint p = points.get(j);
                DXLatLonPoint dp = new DXLatLonPoint(p.getLatitude(), p.getLongitude());
                dxPoints.add(dp);
            }
            List<LatLng> converted = BusPathFormatter.toLatLngList(dxPoints);
            String instruction = step.getInstruction();
            // The cast requires toLatLngList to return an ArrayList; any other List type throws
            // ClassCastException here. A 20x20 icon is loaded for each segment, and this overlay
            // is passed in as the callback.
            RouteSegment segment = new RouteSegment(
                    (ArrayList<LatLng>) converted,
                    instruction,
                    DXBitmapFactory.getInstance().loadBitmap("icon_walk.png", 20, 20),
                    this,
                    aMap
            );
            segments.add(segment);
        }
    }

    @Override
    public void execute() {
        // Increments before reading. After startNavigation shows segment 0, the first call starts
        // segment 1. With 3 segments, two calls show segments 1 and 2, and the third call reaches
        // 3, which is not below 3, so the arrival branch runs. Any later call runs the arrival
        // branch again.
        stepIndex++;
        if (stepIndex < segments.size()) {
            //还有下一步
            RouteSegment segment = segments.get(stepIndex);
            if (listener != null) {
                listener.updateTipText(segment.instruction);
            }
            segment.start();
        } else {
            //到达终点
            if (listener != null) {
                listener.updateTipText("到达目的地，导航结束");
            }
            VoicePrompter.getInstance().speak("到达目的地，导航结束");
            if (listener != null) {
                listener.onRouteFinished();
            }
        }
    }

    /**
     * If there are no steps, nothing starts and onRouteFinished is never sent. stepIndex is reset to 0,
     * and segments are rebuilt from scratch on each call.
     */
    public void startNavigation() {
        segments.clear();
        stepIndex = 0;
        buildSegments();
        // The opening prompt is spoken even when the path has no steps.
        VoicePrompter.getInstance().speak("开始为您导航");
        if (segments.size() > 0) {
            RouteSegment first = segments.get(stepIndex);
            if (listener != null) {
                listener.updateTipText(first.instruction);
            }
            first.start();
        }
    }

    public void drawRoute() {
        this.initPolyline();

        // Any failure while building, such as a step with no points reaching firstPoint, is caught
        // and printed. Markers added before the failure stay on the map, but the line itself is
        // never added.
        try {
            List<WalkStep> steps = this.walkPath.getSteps();

            // 起点
            this.polyline.add(startPoint);

            for (int i = 0; i < steps.size(); i++) {
                WalkStep step = steps.get(i);
                addTurnMarker(step, BusPathFormatter.toLatLng(firstPoint(step)));
                addStepPolyline(step);
            }

            // 最终终点
            polyline.add(endPoint);
            addStartAndEndMarker();
            // The line goes onto the map only after every point has been collected.
            drawPolyline();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
