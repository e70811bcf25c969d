// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions implements Cloneable {
    final List<LatLng> points = new ArrayList<LatLng>();
    float width = 10.0f;
    int color = 0xFF000000;
    float zIndex;
    boolean visible = true;
    boolean geodesic;
    boolean dottedLine;
    boolean useTexture = true;
    boolean useGradient;
    float transparency = 1.0f;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> customTextureList;
    List<Integer> customTextureIndex;
    List<Integer> colorValues;

    public PolylineOptions add(LatLng point) { if (point != null) points.add(point); return this; }
    public PolylineOptions add(LatLng... pts) { if (pts != null) for (LatLng p : pts) add(p); return this; }
    public PolylineOptions addAll(Iterable<LatLng> pts) { if (pts != null) for (LatLng p : pts) add(p); return this; }
    public PolylineOptions setPoints(List<LatLng> pts) { points.clear(); return addAll(pts); }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions setDottedLine(boolean dotted) { dottedLine = dotted; return this; }
    public PolylineOptions setUseTexture(boolean use) { useTexture = use; return this; }
    public PolylineOptions useGradient(boolean use) { useGradient = use; return this; }
    public PolylineOptions transparency(float t) { transparency = t; return this; }
    public PolylineOptions setCustomTexture(BitmapDescriptor texture) { customTexture = texture; return this; }
    public PolylineOptions setCustomTextureList(List<BitmapDescriptor> list) { customTextureList = list; return this; }
    public PolylineOptions setCustomTextureIndex(List<Integer> index) { customTextureIndex = index; return this; }
    public PolylineOptions colorValues(List<Integer> colors) { colorValues = colors; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public boolean isGeodesic() { return geodesic; }
    public boolean isDottedLine() { return dottedLine; }
    public BitmapDescriptor getCustomTexture() { return customTexture; }

    @Override
    public PolylineOptions clone() {
        PolylineOptions o = new PolylineOptions();
        o.points.addAll(points);
        o.width = width; o.color = color; o.zIndex = zIndex; o.visible = visible; o.geodesic = geodesic;
        o.dottedLine = dottedLine; o.useTexture = useTexture; o.useGradient = useGradient; o.transparency = transparency;
        o.customTexture = customTexture; o.customTextureList = customTextureList; o.customTextureIndex = customTextureIndex;
        o.colorValues = colorValues;
        return o;
    }
}
