/*
 * Animates one guidance step. start() places a marker at the first point and schedules tick on the
 * main-thread handler. Every STEP_MS, tick advances the marker and the camera by one point and
 * reschedules itself. Past the last point, finish() stops the segment and calls done. pause
 * removes the pending tick, resume schedules a new one, and stop ends the step without calling
 * done.
 */
package com.evvavio.overlay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.map.interfaces.Callback2;

import java.util.ArrayList;

/**
 * One step of a route guided on the outdoor map: start() moves a marker with the step's icon along
 * the step's points (the camera follows), and when the last point is reached the marker goes and
 * the done callback runs (the overlay then starts the next step).
 */
public class RouteSegment {
    /** Time between two points of the step. */
    static final long STEP_MS = 500;

    public final ArrayList<LatLng> points;
    public final String instruction;
    private final Bitmap icon;
    private final Callback2 done;
    private final AMap aMap;
    /**
     * Bound to the main looper, so ticks and the map calls inside them run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Marker marker;
    private int index;
    /**
     * Checked at the top of tick along with running, so a tick that was already posted does
     * nothing after pause or stop.
     */
    private boolean paused;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            // With 3 points, start shows point 0 and the ticks move to points 1 and 2; the third
            // tick sees index 3 and finishes. A step of n points therefore takes n×500 ms.
            index++;
            if (index >= points.size()) {
                finish();
                return;
            }
            LatLng p = points.get(index);
            if (marker != null) {
                marker.setPosition(p);
            }
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(p));
            handler.postDelayed(this, STEP_MS);
        }
    };

    public RouteSegment(ArrayList<LatLng> points, String instruction, Bitmap icon, Callback2 done, AMap aMap) {
        this.points = points == null ? new ArrayList<LatLng>() : points;
        this.instruction = instruction;
        this.icon = icon;
        this.done = done;
        this.aMap = aMap;
    }

    public void start() {
        index = 0;
        running = true;
        paused = false;
        // An empty step finishes inside start(), calling done synchronously, so the next step
        // begins before start() returns.
        if (points.isEmpty()) {
            finish();
            return;
        }
        MarkerOptions options = new MarkerOptions().position(points.get(0)).anchor(0.5f, 0.5f);
        if (icon != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }
        marker = aMap.addMarker(options);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(0)));
        handler.postDelayed(tick, STEP_MS);
    }

    public void pause() {
        paused = true;
        // Drops the pending tick; resume reposts with a full STEP_MS delay rather than the time
        // that was left.
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // Does nothing unless the segment is running and paused, so resuming after stop or finish
        // has no effect.
        if (running && paused) {
            paused = false;
            handler.postDelayed(tick, STEP_MS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    private void finish() {
        // Stopping before the callback removes this step's marker and pending tick before done
        // starts the next step.
        stop();
        if (done != null) {
            done.execute();
        }
    }
}
