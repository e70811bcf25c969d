package com.velsanix.foundation.utils;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation server's settings for this app: where the map data and the building list are
 * fetched and the text shared with a location. They are fetched once from configUrl with the
 * token and user id (EvvaVio.Initialize); with no configUrl set the defaults below stand and the
 * load counts as successful.
 */
public class ServerConfig {
    private static ServerConfig instance;

    /** Address of the configuration request; "" = use the defaults. */
    public static String configUrl = "";

    public interface LoadCallback {
        void onLoaded(boolean successful);
    }

    private boolean loaded = false;
    private String mapDataUrl = "";
    private String buildingListUrl = "";
    private String shareContent = "";

    public static ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The callback runs on the main thread. */
    public void load(final String token, final String userId, final LoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (configUrl == null || configUrl.length() == 0) {
            loaded = true;
            if (callback != null) {
                callback.onLoaded(true);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("token", token == null ? "" : token);
                    params.put("userId", userId == null ? "" : userId);
                    JSONObject json = new JSONObject(HttpHelper.get(configUrl + QueryUtils.buildQueryString(params, "utf-8")));
                    mapDataUrl = json.optString("mapDataUrl", mapDataUrl);
                    buildingListUrl = json.optString("buildingListUrl", buildingListUrl);
                    shareContent = json.optString("shareContent", shareContent);
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                final boolean successful = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        loaded = successful;
                        if (callback != null) {
                            callback.onLoaded(successful);
                        }
                    }
                });
            }
        }).start();
    }

    public String getMapDataUrl() {
        return mapDataUrl;
    }

    public String getBuildingListUrl() {
        return buildingListUrl;
    }

    public String getShareContent() {
        return shareContent;
    }
}
