/*
 * Hands out one wrapper per SharedPreferences file name, created lazily by getInstance and kept in
 * a static map, so repeated lookups of the same name share a single object. Each wrapper opens its
 * file once in private mode from the application context. Its getters pass the caller's or a fixed
 * default to the platform store, and its putters write with apply, which updates memory at once
 * and saves to disk in the background.
 */
package com.zentaria.dallas_core.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.zentaria.dallas_core.util.DallasUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 通用SharedPreferences工具类
 */
public class SpUtils {

    /**
     * Entries are never removed, so each wrapper lives for the rest of the process once created.
     */
    private static Map<String, SpUtils> instanceCache = new HashMap<>();//缓存，用于存放多个FileName对应的SpUtils对象


    private SharedPreferences prefs;


    private SpUtils(String prefFileName) {
        prefs = DallasUtils.getAppContext().getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    public static SpUtils getDefault() {
        return getInstance("");
    }

    public static SpUtils getInstance(String prefFileName) {
        // A null, empty or whitespace-only name, such as the empty string from getDefault, is
        // replaced by spUtils before the lookup, so all of these calls share one file and one
        // cache entry.
        if (isBlank(prefFileName)) {
            prefFileName = "spUtils";
        }
        SpUtils spUtils = instanceCache.get(prefFileName);
        if (spUtils == null) {
            spUtils = new SpUtils(prefFileName);
            instanceCache.put(prefFileName, spUtils);
        }
        return spUtils;
    }

    /**
     * Returns true for null, for an empty string and when every character is whitespace; for
     * example, "  " gives true, while " a" stops at the a and gives false.
     */
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 清空所有数据
     */
    public void clear3() {
        // Because of apply, a read right after clear3 already sees an empty map, even before the
        // disk write finishes.
        prefs.edit().clear().apply();
    }

    /**
     * 是否包含key
     */
    public boolean contains(@NonNull String key) {
        return prefs.contains(key);
    }

    /**
     * 获取所有数据
     */
    public Map<String, ?> getAll() {
        return prefs.getAll();
    }

    /**
     * 默认值false
     */
    public boolean getBoolean(@NonNull String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(@NonNull String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * 默认值-1
     */
    public float getFloat(@NonNull String key) {
        // Numeric getters without a default return -1 when the key is absent, unlike the 0 that
        // AppPrefs uses; a missing key cannot be told apart from a stored -1.
        return getFloat(key, -1);
    }

    public float getFloat(@NonNull String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /**
     * 默认值-1
     */
    public int getInt(@NonNull String key) {
        return getInt(key, -1);
    }

    public int getInt(@NonNull String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(@NonNull String key) {
        return getLong(key, -1);
    }

    public long getLong(@NonNull String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(@NonNull String key) {
        return getString(key, "");
    }

    public String getString(@NonNull String key, @NonNull String defValue) {
        return prefs.getString(key, defValue);
    }

    public Set<String> getStringSet(@NonNull String key) {
        // A missing key yields the immutable set from Collections.emptySet, so callers that add to
        // that result get UnsupportedOperationException.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    /**
     * 使用apply异步写入数据
     */
    public void putFloat2(@NonNull String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putInt3(@NonNull String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong2(@NonNull String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString3(@NonNull String key, @NonNull String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putStringSet2(@NonNull String key, @NonNull Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public void putBoolean3(@NonNull String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * 根据key移除数据
     */
    public void remove2(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }
}
