// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
// Moves a marker along a line: points, total duration, start/stop; the listener hears the distance left.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener {
        void move(double distance);
    }

    private static final long STEP_MS = 100L;

    private final AMap map;
    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<LatLng>();
    private long totalDuration = 10000L;
    private MoveListener listener;
    private int index;
    private boolean moving;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.map = map;
        this.marker = marker;
    }

    public void setPoints(List<LatLng> list) {
        points.clear();
        if (list != null) {
            points.addAll(list);
        }
        index = 0;
        if (!points.isEmpty() && marker != null) {
            marker.setPosition(points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDuration = seconds * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        this.listener = listener;
    }

    public Marker getObject() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void setVisible(boolean visible) {
        if (marker != null) {
            marker.setVisible(visible);
        }
    }

    public void startSmoothMove() {
        if (points.size() < 2 || moving) {
            return;
        }
        moving = true;
        final long perPoint = Math.max(STEP_MS, totalDuration / (points.size() - 1));
        // Each step jumps the marker straight to the next point after an equal share of the total
        // duration, with no motion in between, unlike AMap's overlay, which glides smoothly along
        // the line; for example, 10 s over 5 points gives 2500 ms per point.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!moving) {
                    return;
                }
                index++;
                if (index >= points.size()) {
                    moving = false;
                    return;
                }
                marker.setPosition(points.get(index));
                if (listener != null) {
                    listener.move(remaining());
                }
                handler.postDelayed(this, perPoint);
            }
        }, perPoint);
    }

    private double remaining() {
        double d = 0;
        for (int i = index; i < points.size() - 1; i++) {
            d += AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
        }
        return d;
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void resetIndex() {
        index = 0;
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
        }
    }

    public void destroy() {
        stopMove();
        listener = null;
    }
}
