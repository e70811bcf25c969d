// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
// The map holds the markers and lines it is given and a camera that moves as told; it draws no tiles.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Owner, Polyline.Owner {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private boolean trafficEnabled;
    private boolean buildingsShown = true;
    private boolean loaded;
    private float maxZoom = CameraUpdateFactory.MAX_ZOOM;
    private float minZoom = CameraUpdateFactory.MIN_ZOOM;
    private LocationSource locationSource;
    private OnMapLoadedListener onMapLoadedListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapGestureListener gestureListener;

    AMap(View view) {
        this.view = view;
    }

    int getViewWidth() {
        return view == null || view.getWidth() == 0 ? 1080 : view.getWidth();
    }

    int getViewHeight() {
        return view == null || view.getHeight() == 0 ? 1920 : view.getHeight();
    }

    void onLoaded() {
        loaded = true;
        if (onMapLoadedListener != null) {
            onMapLoadedListener.onMapLoaded();
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        camera = clamp(update.apply(camera, getViewWidth(), getViewHeight()));
        if (onCameraChangeListener != null) {
            onCameraChangeListener.onCameraChange(camera);
            onCameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250L, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250L, callback);
    }

    /**
     * Jumps at once and calls onFinish before returning, ignoring the duration, whereas the AMap
     * SDK animates over it and may call onCancel.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void stopAnimation() {
    }

    private CameraPosition clamp(CameraPosition c) {
        float z = Math.max(minZoom, Math.min(maxZoom, c.zoom));
        return z == c.zoom ? c : new CameraPosition(c.target, z, c.tilt, c.bearing);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Math.min(CameraUpdateFactory.MAX_ZOOM, zoom);
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = Math.max(CameraUpdateFactory.MIN_ZOOM, zoom);
    }

    public float getScalePerPixel() {
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom);
        return (float) metresPerPixel;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options == null ? new MarkerOptions() : options);
        synchronized (markers) {
            markers.add(m);
        }
        return m;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> list = new ArrayList<Marker>();
        if (options != null) {
            for (MarkerOptions o : options) {
                list.add(addMarker(o));
            }
        }
        return list;
    }

    public List<Marker> getMapScreenMarkers() {
        synchronized (markers) {
            return new ArrayList<Marker>(markers);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(this, options == null ? new PolylineOptions() : options);
        synchronized (polylines) {
            polylines.add(p);
        }
        return p;
    }

    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return new ArrayList<Polyline>(polylines);
        }
    }

    @Override
    public void removeMarker(Marker marker) {
        synchronized (markers) {
            markers.remove(marker);
        }
    }

    /**
     * The adapter's view is fetched and dropped since nothing is drawn, whereas the SDK shows it
     * above the marker.
     */
    @Override
    public void showInfoWindow(Marker marker) {
        if (infoWindowAdapter != null) {
            View v = infoWindowAdapter.getInfoWindow(marker);
            if (v == null) {
                infoWindowAdapter.getInfoContents(marker);
            }
        }
    }

    @Override
    public void hideInfoWindow(Marker marker) {
    }

    @Override
    public void removePolyline(Polyline polyline) {
        synchronized (polylines) {
            polylines.remove(polyline);
        }
    }

    public void clear() {
        clear(false);
    }

    /**
     * keepMyLocation is ignored because this map holds no location dot, so both forms remove every
     * marker and polyline.
     */
    public void clear(boolean keepMyLocation) {
        List<Marker> ms;
        synchronized (markers) {
            ms = new ArrayList<Marker>(markers);
            markers.clear();
        }
        for (Marker m : ms) {
            m.remove();
        }
        List<Polyline> ps;
        synchronized (polylines) {
            ps = new ArrayList<Polyline>(polylines);
            polylines.clear();
        }
        for (Polyline p : ps) {
            p.remove();
        }
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void showBuildings(boolean show) {
        buildingsShown = show;
    }

    public void showIndoorMap(boolean show) {
    }

    /**
     * Without a LocationSource this only stores the flag, so getMyLocation stays null, whereas the
     * AMap SDK then locates on its own and shows the dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(new LocationSource.OnLocationChangedListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        setMyLocation(location);
                    }
                });
            } else {
                locationSource.deactivate();
            }
        }
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style == null ? new MyLocationStyle() : style;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void setMyLocation(Location location) {
        myLocation = location;
        if (onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        onMapLoadedListener = l;
        if (loaded && l != null) {
            l.onMapLoaded();
        }
    }

    /**
     * Only the camera-change, my-location, map-loaded and map-click (through performClick)
     * listeners are ever called here. The marker click, drag, info-window click and gesture
     * listeners are stored and never called, since no touches reach this map.
     */
    public void setOnCameraChangeListener(OnCameraChangeListener l) { onCameraChangeListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { onMapClickListener = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClickListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClickListener = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { onMarkerDragListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { onInfoWindowClickListener = l; }
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { onMyLocationChangeListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }
    public void setAMapGestureListener(AMapGestureListener l) { gestureListener = l; }

    /** A tap on the map at a point: a marker there hears it first, else the map. */
    public void performClick(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    public void setPointToCenter(int x, int y) {
    }

    public void runOnDrawFrame() {
    }

    public void reloadMap() {
    }

    public void setRenderFps(int fps) {
    }

    /**
     * The listener is never called, so no screenshot arrives, unlike the SDK, which passes it a
     * bitmap.
     */
    public void getMapScreenShot(Object listener) {
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
