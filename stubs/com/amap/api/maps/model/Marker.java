// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
// A marker the map holds: what it was given, changed through its setters, until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;

public final class Marker {
    public interface Owner {
        void removeMarker(Marker marker);
        void showInfoWindow(Marker marker);
        void hideInfoWindow(Marker marker);
    }

    private static int sNextId;

    private final Owner owner;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private ArrayList<BitmapDescriptor> icons;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private boolean flat;
    private boolean infoWindowEnable;
    private boolean infoWindowShown;
    private float rotateAngle;
    private float zIndex;
    private float alpha;
    private Object object;
    private boolean removed;
    private Animation animation;

    public Marker(Owner owner, MarkerOptions o) {
        this.owner = owner;
        this.id = "Marker" + (sNextId++);
        position = o.position;
        title = o.title;
        snippet = o.snippet;
        icon = o.icon;
        icons = o.icons;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
        draggable = o.draggable;
        visible = o.visible;
        flat = o.flat;
        infoWindowEnable = o.infoWindowEnable;
        rotateAngle = o.rotateAngle;
        zIndex = o.zIndex;
        alpha = o.alpha;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }

    private android.graphics.Point screenPosition;

    /**
     * Pins the marker to a screen point (pixels in the map view): its position becomes the map
     * point under it now.
     */
    public void setPositionByPixels(int x, int y) {
        screenPosition = new android.graphics.Point(x, y);
        // The position is computed once from the current camera, and only when the owner is an
        // AMap; the marker does not stay on that screen point when the camera moves, unlike the
        // SDK, where it remains fixed on screen.
        if (owner instanceof com.amap.api.maps.AMap) {
            position = ((com.amap.api.maps.AMap) owner).getProjection().fromScreenLocation(screenPosition);
        }
    }

    /** The screen point set by setPositionByPixels, or null. */
    public android.graphics.Point getScreenPosition() { return screenPosition; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public ArrayList<BitmapDescriptor> getIcons() { return icons; }
    public void setIcons(ArrayList<BitmapDescriptor> icons) { this.icons = icons; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public boolean isDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isFlat() { return flat; }
    public void setFlat(boolean flat) { this.flat = flat; }
    public boolean isInfoWindowEnable() { return infoWindowEnable; }
    public void setInfoWindowEnable(boolean enable) { infoWindowEnable = enable; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float angle) { rotateAngle = angle; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public Object getObject() { return object; }
    public void setObject(Object object) { this.object = object; }
    public boolean isRemoved() { return removed; }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the animation set on this marker: a translate animation moves it to its target. */
    public boolean startAnimation() {
        if (animation == null) {
            return false;
        }
        animation.applyTo(this);
        return true;
    }

    public void showInfoWindow() {
        if (infoWindowEnable && owner != null) {
            infoWindowShown = true;
            owner.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        if (owner != null) {
            owner.hideInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            if (owner != null) {
                owner.removeMarker(this);
            }
        }
    }

    public void destroy() {
        remove();
    }
}
