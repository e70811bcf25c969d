/*
 * Converts route-planning JSON into DXNaviPath model objects. parseRouteResult reads either a
 * "routes" array of paths or a single "route" array. parseRoutePath turns each element into a step
 * subclass picked by the integer "routetype", and fillStepCommon reads the fields they share. Bus
 * and subway steps go further down through transit, segments, walking and bus lines, and walk
 * steps. Coordinates arrive as "lon,lat" strings, ";"-joined polylines or [lon, lat] arrays, and
 * are reordered into latitude-first DXLatLonPoint values.
 */
package com.evvavio.overlay;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.evvavio.utlis.DXLatLonPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteJsonParser {
    private static LatLonPoint toLatLonPoint(NaviLatLng naviLatLng) {
        return new LatLonPoint(naviLatLng.getLatitude(), naviLatLng.getLongitude());
    }

    /**
     * The list must not be null; points keep their input order.
     */
    private static List<LatLonPoint> toLatLonPoints(List<NaviLatLng> list) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            arrayList.add(toLatLonPoint(list.get(i)));
        }
        return arrayList;
    }


    /**
     * Wraps an SDK path directly: only naviPath is set and no JSON fields are filled. A null path
     * gives null.
     */
    public static DXNaviPath.DXRouteDriveStep createDriveStep(AMapNaviPath aMapNaviPath) {
        if (aMapNaviPath != null) {
            DXNaviPath.DXRouteDriveStep dxRouteDriveStep = new DXNaviPath.DXRouteDriveStep();
            dxRouteDriveStep.naviPath = aMapNaviPath;
            return dxRouteDriveStep;
        }
        return null;
    }

    public static DXNaviPath.DXRouteWalkStep createWalkStep(AMapNaviPath aMapNaviPath) {
        if (aMapNaviPath != null) {
            DXNaviPath.DXRouteWalkStep dxRouteWalkStep = new DXNaviPath.DXRouteWalkStep();
            dxRouteWalkStep.naviPath = aMapNaviPath;
            return dxRouteWalkStep;
        }
        return null;
    }

    /**
     * A null array returns false and leaves the step unchanged. Every element must be an object,
     * because fields are read from it without a null check.
     */
    public static boolean parseBusLines(JSONArray jSONArray, DXNaviPath.DXBusStep dxBusStep) {
        if (jSONArray == null) {
            return false;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            DXNaviPath.DXRouteBusLineItem dxRouteBusLineItem = new DXNaviPath.DXRouteBusLineItem();
            dxRouteBusLineItem.mBuslineName = optJSONObject.optString("name");
            dxRouteBusLineItem.mId = optJSONObject.optString("id");
            dxRouteBusLineItem.mType = optJSONObject.optString("type");
            dxRouteBusLineItem.mDuration = optJSONObject.optInt("duration", 0);
            dxRouteBusLineItem.mDistance = (float) optJSONObject.optDouble("distance", 0.0d);
            // Both stop objects must be present, since parseBusStation reads from its argument
            // directly.
            dxRouteBusLineItem.mDepartureBusStation = parseBusStation(optJSONObject.optJSONObject("departure_stop"));
            dxRouteBusLineItem.mArrivalBusStation = parseBusStation(optJSONObject.optJSONObject("arrival_stop"));
            dxRouteBusLineItem.mPolyline = parsePolyline(optJSONObject, "polyline");
            dxBusStep.mBuslines.add(dxRouteBusLineItem);
            // Overwritten on each pass, so after the loop mBusline is the last line in the array
            // while mBuslines holds them all.
            dxBusStep.mBusline = dxRouteBusLineItem;
        }
        return true;
    }

    public static boolean parseBusPath(JSONObject jSONObject, DXNaviPath.DXRouteBusStep dxRouteBusStep) {
        if (jSONObject == null) {
            return false;
        }
        DXNaviPath.DXBusPath dxBusPath = new DXNaviPath.DXBusPath();
        // The path is attached before any field is read, so a transit object without "segments"
        // still yields a path with its totals and no parsed steps.
        dxRouteBusStep.mBusPath = dxBusPath;
        dxBusPath.mCost = (float) jSONObject.optDouble("cost", 0.0d);
        dxBusPath.mDistance = (float) jSONObject.optDouble("distance", 0.0d);
        dxBusPath.mWalkDistance = (float) jSONObject.optDouble("walking_distance", 0.0d);
        dxBusPath.mDuration = jSONObject.optInt("duration", 0);
        parseBusSteps(jSONObject.optJSONArray("segments"), dxBusPath);
        return true;
    }

    /**
     * Missing name or id become empty strings, and a missing or malformed location becomes (0, 0).
     */
    public static DXNaviPath.DXBusStationItem parseBusStation(JSONObject jSONObject) {
        DXNaviPath.DXBusStationItem dxBusStationItem = new DXNaviPath.DXBusStationItem();
        dxBusStationItem.mBusStationName = jSONObject.optString("name");
        dxBusStationItem.mId = jSONObject.optString("id");
        dxBusStationItem.mLocation = parseLatLonPoint(jSONObject, "location");
        return dxBusStationItem;
    }

    /**
     * Both "walking" and "bus" are optional. A non-null object returns true even if it has
     * neither.
     */
    public static boolean parseBusStep(JSONObject jSONObject, DXNaviPath.DXBusStep dxBusStep) {
        if (jSONObject == null) {
            return false;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("walking");
        if (optJSONObject != null) {
            DXNaviPath.DXRouteBusWalkItem dxRouteBusWalkItem = new DXNaviPath.DXRouteBusWalkItem();
            dxBusStep.mWalk = dxRouteBusWalkItem;
            parseWalkItem(optJSONObject, dxRouteBusWalkItem);
        }
        JSONObject busObject = jSONObject.optJSONObject("bus");
        if (busObject != null) {
            parseBusLines(busObject.optJSONArray("buslines"), dxBusStep);
        }
        return true;
    }

    public static boolean parseBusSteps(JSONArray jSONArray, DXNaviPath.DXBusPath dxBusPath) {
        if (jSONArray == null) {
            return false;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            DXNaviPath.DXBusStep dxBusStep = new DXNaviPath.DXBusStep();
            // The step is appended even when the element is null and parseBusStep returns false,
            // so mSteps keeps one entry per segment.
            parseBusStep(optJSONObject, dxBusStep);
            dxBusPath.mSteps.add(dxBusStep);
        }
        return true;
    }

    public static boolean parseWalkItem(JSONObject jSONObject, DXNaviPath.DXRouteBusWalkItem dxRouteBusWalkItem) {
        if (jSONObject == null) {
            return false;
        }
        dxRouteBusWalkItem.mOrigin = parseLatLonPoint(jSONObject, "origin");
        dxRouteBusWalkItem.mDestination = parseLatLonPoint(jSONObject, "destination");
        dxRouteBusWalkItem.mDuration = jSONObject.optInt("duration", 0);
        dxRouteBusWalkItem.mDistance = (float) jSONObject.optDouble("distance", 0.0d);
        parseWalkSteps(jSONObject.optJSONArray("steps"), dxRouteBusWalkItem);
        return true;
    }

    public static boolean parseWalkSteps(JSONArray jSONArray, DXNaviPath.DXRouteBusWalkItem dxRouteBusWalkItem) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray == null) {
            return false;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            DXNaviPath.DXWalkStep dxWalkStep = new DXNaviPath.DXWalkStep();
            dxWalkStep.mInstruction = optJSONObject.optString("instruction");
            dxWalkStep.mRoad = optJSONObject.optString("road");
            dxWalkStep.mDuration = optJSONObject.optInt("duration", 0);
            dxWalkStep.mDistance = (float) optJSONObject.optDouble("distance", 0.0d);
            dxWalkStep.mAction = optJSONObject.optString("action");
            dxWalkStep.mAssistantAction = optJSONObject.optString("assistant_action");
            dxWalkStep.mPolyline = parsePolyline(optJSONObject, "polyline");
            dxRouteBusWalkItem.mSteps.add(dxWalkStep);
        }
        return true;
    }

    public static DXLatLonPoint parseLatLonPoint(JSONObject jSONObject, String str) {
        String[] split = jSONObject.optString(str).split(",");
        // A missing key yields "", which splits into one part and falls to (0, 0). Two parts that
        // are not numbers throw NumberFormatException. For example "120.5,30.25" gives latitude
        // 30.25 and longitude 120.5.
        if (split.length == 2) {
            return new DXLatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        }
        return new DXLatLonPoint(0.0d, 0.0d);
    }

    public static DXLatLonPoint parseLatLonString(String str) {
        String[] split = str.split(",");
        if (split.length == 2) {
            return new DXLatLonPoint(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
        }
        return new DXLatLonPoint(0.0d, 0.0d);
    }

    /**
     * The object must be non-null. Latitude and longitude default to 0 and idtype to 3.
     */
    public static DXNaviPath.DXPointInfo parsePointInfo(JSONObject jSONObject) {
        DXNaviPath.DXPointInfo dxPointInfo = new DXNaviPath.DXPointInfo();
        double lon = jSONObject.optDouble("lon", 0.0d);
        double lat = jSONObject.optDouble("lat", 0.0d);
        dxPointInfo.mPosition = new DXLatLonPoint(lat, lon);
        dxPointInfo.mFloorId = jSONObject.optString("floorId");
        dxPointInfo.mTargetId = jSONObject.optString("targetId");
        dxPointInfo.mIdType = jSONObject.optInt("idtype", 3);
        dxPointInfo.mName = jSONObject.optString("name");
        return dxPointInfo;
    }

    public static List<DXLatLonPoint> parsePolyline(JSONObject jSONObject, String str) {
        ArrayList arrayList = new ArrayList();
        String[] split = jSONObject.optString(str).split(";");
        // The empty-string check matters because "".split(";") returns one empty element, which
        // parseLatLonString would turn into a spurious (0, 0) point. A missing key therefore gives
        // an empty list, and "1,2;3,4" gives two points.
        if (split.length > 0 && !jSONObject.optString(str).isEmpty()) {
            for (int i = 0; i < split.length; i++) {
                arrayList.add(parseLatLonString(split[i]));
            }
        }
        return arrayList;
    }

    /**
     * Unlike parsePolyline, a missing array gives null rather than an empty list. Each inner entry
     * is [lon, lat], read as strings and then parsed.
     */
    public static List<DXLatLonPoint> parseCoordinateArray(JSONArray jSONArray) {
        if (jSONArray == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONArray optJSONArray = jSONArray.optJSONArray(i);
            arrayList.add(new DXLatLonPoint(Double.parseDouble(optJSONArray.optString(1)), Double.parseDouble(optJSONArray.optString(0))));
        }
        return arrayList;
    }

    public static DXNaviPath.DXRouteStep parseABConnectStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteABConnectStep dxRouteABConnectStep = new DXNaviPath.DXRouteABConnectStep();
        fillStepCommon(jSONObject, dxRouteABConnectStep);
        return dxRouteABConnectStep;
    }

    /**
     * Reads the shared fields first and then the "transit" object. parseSubwayStep follows the
     * same steps.
     */
    public static DXNaviPath.DXRouteStep parseBusRouteStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteBusStep dxRouteBusStep = new DXNaviPath.DXRouteBusStep();
        fillStepCommon(jSONObject, dxRouteBusStep);
        parseBusPath(jSONObject.optJSONObject("transit"), dxRouteBusStep);
        return dxRouteBusStep;
    }

    public static DXNaviPath.DXRouteStep parseDriveStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteDriveStep dxRouteDriveStep = new DXNaviPath.DXRouteDriveStep();
        fillStepCommon(jSONObject, dxRouteDriveStep);
        return dxRouteDriveStep;
    }

    public static DXNaviPath.DXRouteStep parseIndoorWalkStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteIndoorWalkStep dxRouteIndoorWalkStep = new DXNaviPath.DXRouteIndoorWalkStep();
        fillStepCommon(jSONObject, dxRouteIndoorWalkStep);
        return dxRouteIndoorWalkStep;
    }

    /**
     * The array must be non-null and each element an object. routetype 0 is drive, 1 bus, 2 walk,
     * 3 indoor walk, 4 taxi, 5 subway and 6 an A-to-B connection; any other value is skipped.
     */
    public static DXNaviPath.DXRoutePath parseRoutePath(JSONArray jSONArray) {
        DXNaviPath.DXRoutePath dxRoutePath = new DXNaviPath.DXRoutePath();
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            int optInt = optJSONObject.optInt("routetype", -1);
            DXNaviPath.DXRouteStep routeStep = null;
            if (optInt == 0) {
                routeStep = parseDriveStep(optJSONObject);
                // mOutdoorStep is set for types 0, 1, 2, 4 and 5 but not 3 or 6, so it ends as the
                // last outdoor step in array order.
                dxRoutePath.mOutdoorStep = routeStep;
            } else if (optInt == 1) {
                routeStep = parseBusRouteStep(optJSONObject);
                dxRoutePath.mOutdoorStep = routeStep;
            } else if (optInt == 2) {
                routeStep = parseWalkStep(optJSONObject);
                dxRoutePath.mOutdoorStep = routeStep;
            } else if (optInt == 3) {
                routeStep = parseIndoorWalkStep(optJSONObject);
            } else if (optInt == 4) {
                routeStep = parseTaxiStep(optJSONObject);
                dxRoutePath.mOutdoorStep = routeStep;
            } else if (optInt == 5) {
                routeStep = parseSubwayStep(optJSONObject);
                dxRoutePath.mOutdoorStep = routeStep;
            } else if (optInt == 6) {
                routeStep = parseABConnectStep(optJSONObject);
            }
            if (routeStep != null) {
                // The position is taken from the raw array, so a skipped element still counts. If
                // the last element has an unknown type, no kept step gets the last-step bit.
                routeStep.routeState = computeRouteState(i, jSONArray.length());
                dxRoutePath.mSteps.add(routeStep);
            }
        }
        return dxRoutePath;
    }

    public static void fillStepCommon(JSONObject jSONObject, DXNaviPath.DXRouteStep dxRouteStep) {
        dxRouteStep.mRouteType = jSONObject.optInt("routetype", -1);
        boolean handleChange = false;
        // Only an exact 1 turns the flag on, and a missing "auto" counts as 1.
        if (jSONObject.optInt("auto", 1) == 1) {
            handleChange = true;
        }
        dxRouteStep.mHandleLocationTypeChange = handleChange;
        dxRouteStep.mBDID = jSONObject.optString("bdid");
        dxRouteStep.mView = jSONObject.optString("view", "outdoor");
        dxRouteStep.mButtonText = jSONObject.optString("buttonText");
        // "startpoint" and "endpoint" must both be present, because parsePointInfo reads its
        // argument without a null check.
        dxRouteStep.mStartPoint = parsePointInfo(jSONObject.optJSONObject("startpoint"));
        dxRouteStep.mEndPoint = parsePointInfo(jSONObject.optJSONObject("endpoint"));
        // Null when "lines" is absent.
        dxRouteStep.mPolyline = parseCoordinateArray(jSONObject.optJSONArray("lines"));
    }

    public static DXNaviPath.DXRouteStep parseSubwayStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteSubwayStep dxRouteSubwayStep = new DXNaviPath.DXRouteSubwayStep();
        fillStepCommon(jSONObject, dxRouteSubwayStep);
        parseBusPath(jSONObject.optJSONObject("transit"), dxRouteSubwayStep);
        return dxRouteSubwayStep;
    }

    public static DXNaviPath.DXRouteStep parseTaxiStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteTaxiStep dxRouteTaxiStep = new DXNaviPath.DXRouteTaxiStep();
        fillStepCommon(jSONObject, dxRouteTaxiStep);
        return dxRouteTaxiStep;
    }

    public static DXNaviPath.DXRouteStep parseWalkStep(JSONObject jSONObject) {
        DXNaviPath.DXRouteWalkStep dxRouteWalkStep = new DXNaviPath.DXRouteWalkStep();
        fillStepCommon(jSONObject, dxRouteWalkStep);
        return dxRouteWalkStep;
    }

    public static DXNaviPath.DXRouteResult parseRouteResult(JSONObject jSONObject) {
        JSONArray optJSONArray = jSONObject.optJSONArray("routes");
        DXNaviPath.DXRouteResult dxRouteResult = new DXNaviPath.DXRouteResult();
        // "routes" takes precedence, and "route" is read only when it is absent. An empty "routes"
        // array gives a result with no paths.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                DXNaviPath.DXRoutePath parseRoutePath = parseRoutePath(optJSONArray.optJSONArray(i));
                if (parseRoutePath != null) {
                    dxRouteResult.mPaths.add(parseRoutePath);
                }
            }
            return dxRouteResult;
        }
        JSONArray routeArray = jSONObject.optJSONArray("route");
        // Returns null only when neither key is present.
        if (routeArray == null) {
            return null;
        }
        DXNaviPath.DXRoutePath singlePath = parseRoutePath(routeArray);
        if (singlePath != null) {
            dxRouteResult.mPaths.add(singlePath);
        }
        return dxRouteResult;
    }

    // Bit 1 marks the first step, bit 2 the last step.
    private static int computeRouteState(int index, int count) {
        int state = index == 0 ? 1 : 0;
        // For 3 steps, index 0 gives 1, index 1 gives 0 and index 2 gives 2. A single step gets
        // both bits, which is 3.
        return index == count + (-1) ? state | 2 : state;
    }
}
