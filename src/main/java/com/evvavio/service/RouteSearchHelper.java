/*
 * A singleton RouteApi callback that parses a successful response straight into a DXRouteResult
 * and hands it to the NaviController, with no AMapNavi recalculation. A failure is reported with
 * the response's message, or with the default no-route text when that message is blank. register
 * asks RouteApi for a route with this object as callback. initRouteSearch builds a RouteSearch for
 * the given context.
 */
package com.evvavio.service;

import android.content.Context;

import com.amap.api.services.route.RouteSearch;
import com.evvavio.overlay.DXNaviPath;
import com.evvavio.overlay.RouteJsonParser;

import org.json.JSONObject;

public class RouteSearchHelper implements RouteApi.RouteCallback {
    private static RouteSearchHelper instance = null;
    public NaviController listener = null;
    public RouteSearch routeSearch = null;

    public static RouteSearchHelper getInstance() {
        if (null == instance) {
            instance = new RouteSearchHelper();
        }
        return instance;
    }

    @Override
    public void onRouteResult(RouteResponse response) {
        if (response.status != 0) {
            String err = response.errorMessage;
            if (null == err || err.trim().length() == 0) {
                err = "无可通行路线，请选择其他交通方式。";
            }
            if (null != listener) {
                listener.onError(err);
            }
            return;
        }

        JSONObject root = (JSONObject) response.data;

        DXNaviPath.DXRouteResult routeResult = RouteJsonParser.parseRouteResult(root);
        if (null != listener) {
            listener.onRouteReady(routeResult);
        }
    }

    public void register() {
        RouteApi.getInstance().routeWithBuilding(this);
    }

    public void initRouteSearch(Context context) {
        try {
            routeSearch = new RouteSearch(context);
        } catch (Throwable t) {
            // Rethrows the original throwable unwrapped, even a checked one. The throw statement
            // is only there because sneakyThrow never returns normally.
            throw sneakyThrow(t);
        }
    }

    public void setListener(NaviController listener) {
        this.listener = listener;
    }

    // 不声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
