/*
 * Callback for route state changes; the factories register navState as each step's listener.
 */
package com.r.report;

public interface RouteStateListener {

    public void onStateChanged();
}
