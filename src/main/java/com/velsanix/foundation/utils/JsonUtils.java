package com.velsanix.foundation.utils;

import org.json.JSONObject;

/** Reads fields of JSON replies; a reply that is not JSON or lacks the field gives the default. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The field as text (objects and arrays as their JSON text); "" when absent or unreadable. */
    public static String getField(String json, String key) {
        try {
            Object v = new JSONObject(json).opt(key);
            return v == null || v == JSONObject.NULL ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getStringField(String json, String key) {
        return getField(json, key);
    }

    public static String getString(JSONObject json, String key, String defValue) {
        return json == null || !json.has(key) || json.isNull(key) ? defValue : json.optString(key, defValue);
    }

    public static int getInt(JSONObject json, String key, int defValue) {
        return json == null || !json.has(key) ? defValue : json.optInt(key, defValue);
    }
}
