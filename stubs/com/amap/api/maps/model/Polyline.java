// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    public interface Owner {
        void removePolyline(Polyline polyline);
    }

    private static int sNextId;

    private final Owner owner;
    private final String id;
    private final PolylineOptions options;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.options = options.clone();
        this.id = "Polyline" + (sNextId++);
    }

    public String getId() { return id; }
    public List<LatLng> getPoints() { return new ArrayList<LatLng>(options.points); }
    /**
     * These setters only change this object's own copy of the options and nothing is redrawn,
     * whereas in the AMap SDK they change the line shown on the map.
     */
    public void setPoints(List<LatLng> points) { options.setPoints(points); }
    public float getWidth() { return options.width; }
    public void setWidth(float width) { options.width = width; }
    public int getColor() { return options.color; }
    public void setColor(int color) { options.color = color; }
    public float getZIndex() { return options.zIndex; }
    public void setZIndex(float zIndex) { options.zIndex = zIndex; }
    public boolean isVisible() { return options.visible; }
    public void setVisible(boolean visible) { options.visible = visible; }
    public boolean isDottedLine() { return options.dottedLine; }
    public void setDottedLine(boolean dotted) { options.dottedLine = dotted; }
    public void setTransparency(float t) { options.transparency = t; }
    public void setCustomTexture(BitmapDescriptor texture) { options.customTexture = texture; }
    public PolylineOptions getOptions() { return options.clone(); }
    public boolean isRemoved() { return removed; }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.removePolyline(this);
            }
        }
    }
}
