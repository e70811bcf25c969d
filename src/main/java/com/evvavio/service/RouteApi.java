/*
 * Builds route queries from navigation and location state, sends them over HTTP and hands each
 * parsed reply back. The three route* entry points read PoiNavigator and MainNavigation, plus
 * DXIntegratedLocationManager for the first, pick numeric start and stop types, and pass
 * coordinates and ids to requestRoute, which turns them into query parameters. requestRoute stores
 * the caller's callback in the callback field, and sendRequest copies it before issuing the
 * asynchronous request, whose Handler parses the JSON reply into a RouteResponse. loadBuildingList
 * separately fetches and parses a building list. Handlers created here process replies on the
 * thread that called the request method, which therefore needs a Looper.
 */
package com.evvavio.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.velsanix.foundation.utils.AppConstants;
import com.velsanix.foundation.utils.DeviceConfig;
import com.velsanix.foundation.utils.HttpHelper;
import com.velsanix.foundation.utils.JsonUtils;
import com.velsanix.foundation.utils.QueryUtils;
import com.velsanix.foundation.utils.ServerConfig;
import com.velsanix.map.interfaces.MainNavigation;
import com.locationmanager.DXIntegratedLocationManager;
import com.r.navstate.PoiNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared singleton that turns navigation state into route queries and hands each parsed reply to
 * the callback set when its request was sent.
 */
public class RouteApi {
    /**
     * Overwritten by every requestRoute call; sendRequest copies it at send time.
     */
    public RouteCallback callback = null;
    private static RouteApi instance;

    public static RouteApi getInstance() {
        if (instance == null) {
            instance = new RouteApi();
        }
        return instance;
    }

    /**
     * A null target skips delivery, so a caller that passed no callback gets no reply.
     */
    private void deliverResult(RouteCallback target, RouteResponse response) {
        if (target != null) {
            target.onRouteResult(response);
        }
    }

    @SuppressLint("HandlerLeak")
    public void loadBuildingList(String url) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == AppConstants.MSG_HTTP_RESULT) {
                    try {
                        String responseStr = msg.getData().getString("result");
                        String basePath = JsonUtils.getStringField(responseStr, "basePath");
                        String fileList = JsonUtils.getStringField(responseStr, "filelist");

                        List<DXBuildingInfo> buildingInfoList = new ArrayList<>();
                        JSONArray jsonArray = new JSONArray(fileList);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            DXBuildingInfo info = new DXBuildingInfo();
                            info.setBdid(object.optString("bdid"));
                            info.setCn_name(object.optString("cn_name"));
                            info.setCat(object.optString("cat"));
                            info.setAddress(object.optString("address"));
                            info.setIcon(object.optString("icon"));
                            info.setPath(object.optString("path"));
                            info.setDescribe(object.optString("describe"));
                            info.setLocation(object.optString("location"));
                            info.setCitycode(object.optString("citycode"));
                            // The same basePath from the outer reply is copied onto every entry.
                            info.setBasePath(basePath);
                            buildingInfoList.add(info);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
                super.handleMessage(msg);
            }
        };
        HttpHelper.requestAsync(url, handler);
    }

    public void sendRequest(Map<String, String> params, String caller) {
        // Copying the field into a final local ties the reply to this request; reading
        // this.callback inside handleMessage would pick up whichever callback the latest
        // requestRoute stored.
        final RouteCallback requestCallback = callback;
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Messages with any other what value are ignored, and no callback fires for them.
                if (msg.what == AppConstants.MSG_HTTP_RESULT) {
                    String result = msg.getData().getString("result");
                    RouteResponse response = new RouteResponse();
                    // A null or literal "error" result still produces a callback, with a
                    // RouteResponse none of whose fields were set from a reply.
                    if (result == null || result.equals("error")) {
                        deliverResult(requestCallback, response);
                    } else {
                        try {
                            JSONObject json = new JSONObject(result);
                            // A missing code reads as 1, so such a reply counts as a failure; only
                            // code 0 attaches the whole JSON object as data. For example,
                            // {"code":0} gives status 0 with data set, while {"message":"x"} gives
                            // status 1, errorMessage "x" and no data.
                            response.status = JsonUtils.getInt(json, "code", 1);
                            response.errorMessage = JsonUtils.getString(json, "message", "");
                            if (response.status == 0) {
                                response.data = json;
                                deliverResult(requestCallback, response);
                            } else {
                                deliverResult(requestCallback, response);
                            }

                        } catch (JSONException e) {
                            // On a parse error the response is still delivered, carrying whatever
                            // fields were set before the exception.
                            e.printStackTrace();
                            deliverResult(requestCallback, response);
                        }

                    }
                }


            }
        };

        // The query string, encoded as UTF-8, is appended directly to routeUrl.
        String url = DeviceConfig.getInstance().routeUrl + QueryUtils.buildQueryString(params, "utf-8");
        HttpHelper.requestAsync(url, handler);
    }

    /**
     * Returns without any callback when there is no current location or no map info for its floor,
     * so the caller receives no result in those cases.
     */
    public void routeFromCurrentLocation(RouteCallback callback) {
        DXIntegratedLocationManager locationService = DXIntegratedLocationManager.getInstance();
        DXIntegratedLocationManager service = locationService;
        if (service.currentLocation == null) return;

        PoiNavigator poiNavigator = PoiNavigator.getInstance();
        MainNavigation navigation = MainNavigation.getInstance();
        int startType = 1;
        // A location of type 1 forces start type 3; any other location type uses the trip mode's
        // value.
        if (service.currentLocation.locationType == 1) {
            startType = 3;
        } else {
            startType = (int) navigation.tripMode.Value();
        }
        int stopType = 3;
        // The stop keeps type 3 only on an "indoorpoi" page, compared ignoring case; otherwise the
        // trip mode value is used.
        if (poiNavigator.pageMode.equalsIgnoreCase("indoorpoi")) {
            stopType = 3;
        } else {
            stopType = navigation.tripMode.Value();
        }

        double startX = service.currentLocation.x;
        double startY = service.currentLocation.y;
        double stopX = poiNavigator.poiLon;
        double stopY = poiNavigator.poiLat;
        String stopId = poiNavigator.poiId;
        // Map infos are looked up by the floor number as a string, so floor 2 uses key "2"; the
        // floorId found there becomes the start floor.
        DeviceConfig.MapInfo mapInfo = DeviceConfig.getInstance().mapInfos.get(String.valueOf(service.currentLocation.floorNumber));
        if (mapInfo == null)
            return;

        String startFoorId = mapInfo.floorId;
        String stopFoorId = poiNavigator.targetFloorId;
        String buildingId = poiNavigator.getMainContentId();
        // Stop id and floor are sent only for type 3: an "indoorpoi" page keeps poiId and
        // targetFloorId, while other pages send both as empty strings unless the trip mode value
        // itself is 3.
        if (stopType != 3) {
            stopId = "";
            stopFoorId = "";
        }
        requestRoute(startX, startY, startFoorId, (int) startType, stopX, stopY, stopFoorId, (int) stopType, stopId, buildingId, callback);

    }

    /**
     * Starts from the target coordinates instead of a device location, so no location check
     * applies and the start floor is sent empty.
     */
    public void routeFromCoordinates(RouteCallback callback) {
        PoiNavigator poiNavigator = PoiNavigator.getInstance();
        MainNavigation navigation = MainNavigation.getInstance();
        int startType = navigation.tripMode.Value();
        int stopType = 1;
        if (poiNavigator.pageMode.equalsIgnoreCase("indoorpoi")) {
            stopType = 3;
        } else {
            stopType = navigation.tripMode.Value();
        }
        double startX = poiNavigator.targetLon;
        double startY = poiNavigator.targetLat;
        double stopX = poiNavigator.poiLon;
        double stopY = poiNavigator.poiLat;
        String stopFoorId = poiNavigator.targetFloorId;
        String stopId = poiNavigator.poiId;
        String buildingId = poiNavigator.getMainContentId();
        if (stopType != 3) {
            stopId = "";
            stopFoorId = "";
        }
        requestRoute(startX, startY, "", startType, stopX, stopY, stopFoorId, stopType, stopId, buildingId, callback);

    }

    public void routeWithBuilding(RouteCallback callback) {
        PoiNavigator poiNavigator = PoiNavigator.getInstance();
        MainNavigation navigation = MainNavigation.getInstance();
        // Start and stop types are picked separately: poiType decides the start and pageMode the
        // stop, and each "indoorpoi" match gives 3.
        int startType = "indoorpoi".equalsIgnoreCase(poiNavigator.poiType) ? 3 : navigation.tripMode.Value();
        int stopType = "indoorpoi".equalsIgnoreCase(poiNavigator.pageMode) ? 3 : navigation.tripMode.Value();

        double startX = poiNavigator.targetLon;
        double startY = poiNavigator.targetLat;
        double stopX = poiNavigator.poiLon;
        double stopY = poiNavigator.poiLat;
        String stopId = poiNavigator.poiId;
        String startFoorId = poiNavigator.targetFloorName;
        String stopFoorId = poiNavigator.targetFloorId;
        String buildingId = poiNavigator.getMainContentId();


        if (stopType != 3 ) {
            stopId = "";
            stopFoorId = "";
        }
        requestRoute(startX, startY, startFoorId, (int) startType, stopX, stopY, stopFoorId, (int) stopType, stopId, buildingId, callback);

    }

    /**
     * Replaces the shared callback before sending. Each reply reaches the callback that was set
     * when its request was sent.
     */
    public void requestRoute(double startX, double startY, String startFoorId, int startType, double stopX, double stopY, String stopFoorId, int stopType, String stopId, String buildingId, RouteCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Every parameter goes in as a string; the two types are sent as integers and the
        // coordinates in Double.toString form.
        params.put("restype", "1");
        params.put("buildingid", buildingId);
        params.put("startidtype", String.valueOf((int) startType));
        params.put("startfloor", startFoorId);
        params.put("startx", String.valueOf(startX));
        params.put("starty", String.valueOf(startY));
        params.put("stopx", String.valueOf(stopX));
        params.put("stopy", String.valueOf(stopY));
        params.put("stopid", stopId);
        params.put("stopfloor", stopFoorId);
        params.put("stopidtype", String.valueOf((int) stopType));
        // Must be assigned before sendRequest, which copies the field when it runs; swapping the
        // two lines would tie this request to the previous callback.
        this.callback = callback;
        sendRequest(params, "utf-8");
    }

    // Bit 1 marks the first segment, bit 2 the last one.
    private int computeFlags(int index, int total) {
        // For index 0 of 3 the result is 1, index 2 of 3 gives 2, middle segments give 0, and a
        // single segment (index 0 of 1) gets both bits, 3.
        int flags = 0;

        if (index == 0) {
            flags |= 1;
        }

        if (index == total - 1) {
            flags |= 2;
        }

        return flags;
    }

    public interface RouteCallback {
        void onRouteResult(RouteResponse response);
    }

}
