package com.locationmanager;

import com.velsanix.navigation.location.common.PositionResult;

/** Receives the position results that MainNavigation hands on to its pages. */
public interface LocationListener2 {
    void onPositionUpdate(PositionResult result);
}
