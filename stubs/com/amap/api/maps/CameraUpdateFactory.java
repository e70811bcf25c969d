// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clampZoom(c.zoom + amount), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate changeTilt(final float tilt) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom, Math.max(0f, Math.min(60f, tilt)), c.bearing);
            }
        });
    }

    public static CameraUpdate changeBearing(final float bearing) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(c.target, c.zoom, c.tilt, ((bearing % 360f) + 360f) % 360f);
            }
        });
    }

    public static CameraUpdate changeLatLng(LatLng latLng) {
        return newLatLng(latLng);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return new CameraPosition(latLng, clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return position;
            }
        });
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                Point p = Projection.toPixels(c.target, c.zoom);
                LatLng t = Projection.fromPixels(p.x + xPixel, p.y + yPixel, c.zoom);
                return new CameraPosition(t, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return fit(c, bounds, width - 2 * padding, height - 2 * padding);
            }
        });
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop, final int paddingBottom) {
        return new CameraUpdate(new CameraUpdate.Step() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h) {
                return fit(c, bounds, w - paddingLeft - paddingRight, h - paddingTop - paddingBottom);
            }
        });
    }

    private static CameraPosition fit(CameraPosition c, LatLngBounds b, int w, int h) {
        if (b == null || b.southwest == null || b.northeast == null) {
            return c;
        }
        LatLng center = b.getCenter();
        w = Math.max(1, w);
        h = Math.max(1, h);
        float zoom = MAX_ZOOM;
        while (zoom > MIN_ZOOM) {
            Point sw = Projection.toPixels(b.southwest, zoom);
            Point ne = Projection.toPixels(b.northeast, zoom);
            if (Math.abs(ne.x - sw.x) <= w && Math.abs(sw.y - ne.y) <= h) {
                break;
            }
            zoom -= 0.5f;
        }
        return new CameraPosition(center, zoom, 0f, 0f);
    }
}
