/*
 * Holds the AMap objects one route puts on the map so they can be changed and removed as a group.
 * Subclasses call addPolyLine and addStationMarker while drawing; those methods record each object
 * and give it the current visibility flags. They then call addStartAndEndMarker, whose two markers
 * are kept apart from the station markers. The setters apply both to the stored flags and to every
 * object already added. removeFromMap takes everything off and empties the lists but keeps
 * startPoint and endPoint, so the route can be drawn again.
 */
package com.evvavio.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.evvavio.utlis.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the route overlays on the outdoor (AMap) map: keeps the markers and lines a route adds,
 * the start and end markers, and shows, hides, restyles, removes and frames them together.
 */
public class DXRouteOverlay {
    protected Context context;
    protected AMap aMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Only markers added through addStationMarker; the start and end markers are held in their own
     * fields.
     */
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();
    /**
     * Affects station markers only; a station marker is shown only when both this flag and visible
     * are true.
     */
    protected boolean nodeIconVisible = true;
    protected boolean visible = true;
    /**
     * Width used for lines created after a change; setLineWidth also updates the lines already
     * drawn.
     */
    protected float routeWidth = 18f;

    public DXRouteOverlay(Context context) {
        this.context = context;
    }

    protected void addStationMarker(MarkerOptions options) {
        // Without a map the options are dropped and nothing is recorded.
        if (options == null || aMap == null) {
            return;
        }
        Marker marker = aMap.addMarker(options);
        if (marker != null) {
            // The new marker takes the current flags, so a route hidden before drawing stays
            // hidden.
            marker.setVisible(visible && nodeIconVisible);
            stationMarkers.add(marker);
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options == null || aMap == null) {
            return;
        }
        Polyline polyline = aMap.addPolyline(options);
        if (polyline != null) {
            polyline.setVisible(visible);
            allPolyLines.add(polyline);
        }
    }

    protected void addStartAndEndMarker() {
        if (aMap == null) {
            return;
        }
        if (startPoint != null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(getStartBitmapDescriptor()).title("起点"));
        }
        if (endPoint != null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(getEndBitmapDescriptor()).title("终点"));
        }
    }

    /**
     * Clears the lists after removal so that a following addToMap starts from empty and nothing is
     * removed twice.
     */
    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (startMarker != null) {
            startMarker.setVisible(visible);
        }
        if (endMarker != null) {
            endMarker.setVisible(visible);
        }
        for (Marker marker : stationMarkers) {
            // For example, with visible true and nodeIconVisible false, the lines and the start
            // and end markers show while the station markers stay hidden.
            marker.setVisible(visible && nodeIconVisible);
        }
        for (Polyline line : allPolyLines) {
            line.setVisible(visible);
        }
    }

    public void setNodeIconVisible(boolean visible) {
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            // Combined with the overlay-wide flag, so turning icons on while the route is hidden
            // keeps them hidden.
            marker.setVisible(this.visible && visible);
        }
    }

    public void setLineWidth(int width) {
        routeWidth = width;
        for (Polyline line : allPolyLines) {
            line.setWidth(width);
        }
    }

    public void setRouteWidth(int width) {
        setLineWidth(width);
    }

    /**
     * Applies to lines and station markers only; the start and end markers keep their alpha.
     */
    public void setTransparency(float alpha) {
        for (Polyline line : allPolyLines) {
            line.setTransparency(alpha);
        }
        for (Marker marker : stationMarkers) {
            marker.setAlpha(alpha);
        }
    }

    public void setZIndex(float zIndex) {
        for (Polyline line : allPolyLines) {
            line.setZIndex(zIndex);
        }
    }

    /** Moves the camera so the start, the end and every line point are in view. */
    public void zoomToSpan() {
        if (aMap == null) {
            return;
        }
        LatLngBounds.Builder b = LatLngBounds.builder();
        // Counts the included points so the camera is moved only when there is at least one; a
        // route with no start, no end and no lines leaves the camera alone.
        int n = 0;
        if (startPoint != null) {
            b.include(startPoint);
            n++;
        }
        if (endPoint != null) {
            b.include(endPoint);
            n++;
        }
        for (Polyline line : allPolyLines) {
            for (LatLng p : line.getPoints()) {
                b.include(p);
                n++;
            }
        }
        if (n > 0) {
            // 50dp of padding keeps the outermost points clear of the map edges.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), UiUtils.dipToPxInt(50)));
        }
    }

    public void zoomToFit() {
        zoomToSpan();
    }

    /**
     * Read by subclasses when they build each line's options.
     */
    protected float getRouteWidth() {
        return routeWidth;
    }

    protected int getWalkColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getBusColor() {
        return Color.parseColor("#537edc");
    }

    protected BitmapDescriptor getWalkBitmapDescriptor() {
        return UiUtils.loadBitmapDescriptor("amap_man.png");
    }

    protected BitmapDescriptor getBusBitmapDescriptor() {
        return UiUtils.loadBitmapDescriptor("amap_bus.png");
    }

    protected BitmapDescriptor getStartBitmapDescriptor() {
        // Falls back to the default green marker when the asset bitmap cannot be loaded; the end
        // marker below falls back to red.
        BitmapDescriptor d = UiUtils.loadBitmapDescriptor("amap_start.png");
        return d != null ? d : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN);
    }

    protected BitmapDescriptor getEndBitmapDescriptor() {
        BitmapDescriptor d = UiUtils.loadBitmapDescriptor("amap_end.png");
        return d != null ? d : BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
    }
}
