/*
 * Wraps one SharedPreferences file and a single editor in a process-wide singleton. get picks the
 * typed getter from the runtime type of the default, and put picks the typed setter from the type
 * of the value, storing any other type as its toString. Each write goes through apply, so it is
 * visible in memory at once and saved to disk asynchronously.
 */
package com.zentaria.iportal.iddfacelibrary;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.SharedPreferencesCompat;

import java.util.Map;

/**
 * SharedPreferences工具类。
 * Application的PackageName最后一段可以作为SharePreferences的名称。
 *
 */
public class PrefsUtils {
    /**
     * Created by the first getInstance or getNamedInstance call; later calls return it unchanged
     * and ignore their context and name.
     */
    private static PrefsUtils instance;
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;

    /**
     * 初始化
     *
     * @param context context
     * @param name    SharePreferences名称
     */
    private PrefsUtils(Context context, String name) {
        this.preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is kept and reused, so puts, removes and clears all apply through it.
        this.editor = preference.edit();
    }

    /**
     * 获取PrefsUtils实例，名称取PackageName的最后一段。
     *
     * @param context context
     * @return PrefsUtils实例
     */
    public static PrefsUtils getInstance(Context context) {
        String packageName = context.getPackageName();
        // The name keeps the leading dot: package "com.example.app" gives ".app".
        String name = packageName.substring(packageName.lastIndexOf("."));
        return getNamedInstance(context, name);
    }

    public static PrefsUtils getNamedInstance(Context context, String name) {
        if (instance == null) {
            instance = new PrefsUtils(context, name);
        }
        return instance;
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        editor.clear();
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     *
     * @param key key
     * @return 是否存在
     */
    public boolean contains(String key) {
        return preference.contains(key);
    }

    /**
     * 获取数据，根据defaultObject类型自动获取
     *
     * @param key           key值
     * @param defaultObject 默认值
     * @return 支持类型包括：String/Integer/Boolean/Float/Long，否则按String读取，默认null
     */
    public Object get(String key, Object defaultObject) {
        // The default's type selects the getter, e.g. get("count", 0) returns an Integer; a null
        // or other default reads a String with a null default, which throws ClassCastException if
        // the stored value is not a String.
        if (defaultObject instanceof String) {
            return preference.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preference.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preference.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preference.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preference.getLong(key, (Long) defaultObject);
        }
        return preference.getString(key, (String) null);
    }

    /**
     * 获取所有键值对
     *
     * @return 所有键值对
     */
    public Map<String, ?> getAll() {
        return preference.getAll();
    }

    /**
     * 写入数据
     *
     * @param key   key
     * @param value value
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types are stored as text; value must be non-null since toString is called on
            // it.
            editor.putString(key, value.toString());
        }

        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 删除键值对。
     *
     * @param key key
     */
    public void remove(String key) {
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

}
