/*
 * Callbacks for route outcomes and pause or resume requests that a navigation coordinator
 * implements.
 */
package com.evvavio.service;

import com.evvavio.overlay.DXNaviPath;

public interface NaviController {
        void onRouteReady(DXNaviPath.DXRouteResult route);
        void onError(String errorMessage);

        void pause();
        void resume();
    }
