// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps;

/**
 * The flags are only stored, and nothing reads them to show controls or to allow or block
 * gestures. In the SDK these setters change what the map shows and which gestures it accepts.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean scaleControlsEnabled;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean indoorSwitchEnabled = true;
    private int logoPosition;
    private int zoomPosition;

    public void setZoomControlsEnabled(boolean e) { zoomControlsEnabled = e; }
    public boolean isZoomControlsEnabled() { return zoomControlsEnabled; }
    public void setCompassEnabled(boolean e) { compassEnabled = e; }
    public boolean isCompassEnabled() { return compassEnabled; }
    public void setMyLocationButtonEnabled(boolean e) { myLocationButtonEnabled = e; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
    public void setScaleControlsEnabled(boolean e) { scaleControlsEnabled = e; }
    public boolean isScaleControlsEnabled() { return scaleControlsEnabled; }
    public void setScrollGesturesEnabled(boolean e) { scrollGesturesEnabled = e; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public void setZoomGesturesEnabled(boolean e) { zoomGesturesEnabled = e; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public void setTiltGesturesEnabled(boolean e) { tiltGesturesEnabled = e; }
    public boolean isTiltGesturesEnabled() { return tiltGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean e) { rotateGesturesEnabled = e; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setIndoorSwitchEnabled(boolean e) { indoorSwitchEnabled = e; }
    public boolean isIndoorSwitchEnabled() { return indoorSwitchEnabled; }
    public void setLogoPosition(int p) { logoPosition = p; }
    private int logoBottomMargin;
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
    public int getLogoBottomMargin() { return logoBottomMargin; }
    public int getLogoPosition() { return logoPosition; }
    public void setZoomPosition(int p) { zoomPosition = p; }
    public int getZoomPosition() { return zoomPosition; }

    public void setAllGesturesEnabled(boolean e) {
        scrollGesturesEnabled = e;
        zoomGesturesEnabled = e;
        tiltGesturesEnabled = e;
        rotateGesturesEnabled = e;
    }
}
