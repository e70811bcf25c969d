package com.velsanix.foundation.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The current building's configuration, read from its io_navi.json (EvvaVio.defaultCreateMap):
 * trip modes, route server URL, floors, default start point, whether indoor location runs
 * (fullScreen) and whether the outdoor map may be shown. lastLocation is the device's latest fix,
 * kept up to date by DXIntegratedLocationManager.
 * <p>
 * io_navi.json keys (all optional): title, address, mapName, routeUrl, dataPath, fullScreen,
 * outdoorEnabled, scanMode, defaultTripMode, tripModes [int], tripModeNames [string, indexed by
 * mode], floor, location {lon, lat}, defaultStart {lon, lat}, defaultStartFloor,
 * floors [{floorId, floorNumber, name}].
 */
public class DeviceConfig {
    private static DeviceConfig instance;

    public static class LocationInfo {
        public double lng;
        public double lat;
    }

    public static class Location {
        public double lon;
        public double lat;
    }

    public static class StartPoint {
        public double lon;
        public double lat;
    }

    /** A floor as the route server knows it, keyed in mapInfos by floor number. */
    public static class MapInfo {
        public String floorId = "";
        public int floorNumber;
    }

    /** A floor's display name, keyed in floorInfos by floor id. */
    public static class FloorInfo {
        public String floorId = "";
        public String name = "";
    }

    public static final String[] DEFAULT_TRIP_MODE_NAMES = {"驾车", "公交", "步行", "室内", "打车", "地铁", "AB"};

    public LocationInfo lastLocation = new LocationInfo();
    public String title = "";
    public String address = "";
    public String mapName = "";
    public String routeUrl = "";
    public String dataPath = "";
    public boolean fullScreen = false;
    public boolean outdoorEnabled = true;
    public int scanMode = 0;
    public int defaultTripMode = 0;
    public int[] tripModes = {0, 1, 2};
    public String[] tripModeNames = DEFAULT_TRIP_MODE_NAMES;
    public String floor = "";
    public Location location = new Location();
    public StartPoint defaultStart = new StartPoint();
    public String defaultStartFloor = "";
    public Map<String, MapInfo> mapInfos = new HashMap<String, MapInfo>();
    public Map<String, FloorInfo> floorInfos = new HashMap<String, FloorInfo>();

    public static DeviceConfig getInstance() {
        if (instance == null) {
            instance = new DeviceConfig();
        }
        return instance;
    }

    /** Back to the defaults before another building is launched; the device's last fix stays. */
    public void refresh() {
        title = "";
        address = "";
        mapName = "";
        routeUrl = "";
        dataPath = "";
        fullScreen = false;
        outdoorEnabled = true;
        scanMode = 0;
        defaultTripMode = 0;
        tripModes = new int[]{0, 1, 2};
        tripModeNames = DEFAULT_TRIP_MODE_NAMES;
        floor = "";
        location = new Location();
        defaultStart = new StartPoint();
        defaultStartFloor = "";
        mapInfos = new HashMap<String, MapInfo>();
        floorInfos = new HashMap<String, FloorInfo>();
    }

    public void load(String path) throws JSONException, IOException {
        JSONObject json = new JSONObject(readFile(path));
        title = json.optString("title", title);
        address = json.optString("address", address);
        mapName = json.optString("mapName", mapName);
        routeUrl = json.optString("routeUrl", routeUrl);
        // The data lies beside io_navi.json unless the file says otherwise.
        dataPath = json.optString("dataPath", new File(path).getParent());
        fullScreen = json.optBoolean("fullScreen", fullScreen);
        outdoorEnabled = json.optBoolean("outdoorEnabled", outdoorEnabled);
        scanMode = json.optInt("scanMode", scanMode);
        defaultTripMode = json.optInt("defaultTripMode", defaultTripMode);
        JSONArray modes = json.optJSONArray("tripModes");
        if (modes != null) {
            tripModes = new int[modes.length()];
            for (int i = 0; i < modes.length(); i++) {
                tripModes[i] = modes.getInt(i);
            }
        }
        JSONArray names = json.optJSONArray("tripModeNames");
        if (names != null) {
            tripModeNames = new String[names.length()];
            for (int i = 0; i < names.length(); i++) {
                tripModeNames[i] = names.getString(i);
            }
        }
        floor = json.optString("floor", floor);
        JSONObject loc = json.optJSONObject("location");
        if (loc != null) {
            location.lon = loc.optDouble("lon", 0);
            location.lat = loc.optDouble("lat", 0);
        }
        JSONObject start = json.optJSONObject("defaultStart");
        if (start != null) {
            defaultStart.lon = start.optDouble("lon", 0);
            defaultStart.lat = start.optDouble("lat", 0);
        }
        defaultStartFloor = json.optString("defaultStartFloor", defaultStartFloor);
        JSONArray floors = json.optJSONArray("floors");
        if (floors != null) {
            for (int i = 0; i < floors.length(); i++) {
                JSONObject f = floors.getJSONObject(i);
                MapInfo mapInfo = new MapInfo();
                mapInfo.floorId = f.optString("floorId");
                mapInfo.floorNumber = f.optInt("floorNumber");
                mapInfos.put(String.valueOf(mapInfo.floorNumber), mapInfo);
                FloorInfo floorInfo = new FloorInfo();
                floorInfo.floorId = mapInfo.floorId;
                floorInfo.name = f.optString("name");
                floorInfos.put(floorInfo.floorId, floorInfo);
            }
        }
    }

    /** Called with every device fix. */
    public void setLastLocation(double lng, double lat) {
        LocationInfo info = new LocationInfo();
        info.lng = lng;
        info.lat = lat;
        lastLocation = info;
    }

    private static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
