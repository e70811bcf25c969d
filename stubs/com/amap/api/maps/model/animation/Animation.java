// Stand-in for the AMap (Gaode) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.Marker;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    protected long duration = 250L;
    protected Interpolator interpolator;
    protected AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Brings the marker to the animation's end state; the listener hears start and end. */
    public void applyTo(Marker marker) {
        if (listener != null) {
            listener.onAnimationStart();
        }
        apply(marker);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    protected abstract void apply(Marker marker);
}
