package com.evvavio.overlay;

/** Listener of a route being guided on the outdoor map (BusRouteController, WalkRouteOverlay). */
public interface NaviListener {
    /** The guidance text of the step now under way. */
    void updateTipText(String txt);

    void onMapLoaded();

    /** The last step is done: the destination is reached. */
    void onRouteFinished();
}
