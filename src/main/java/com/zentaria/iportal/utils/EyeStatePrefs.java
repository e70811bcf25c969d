/*
 * Stores and reads simple values in one private SharedPreferences file. It also clears that file
 * and removes one fixed key. getValue and putValue choose the typed SharedPreferences call from
 * the runtime class name of the value passed in.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 常驻眼睛保存.
 */
public class EyeStatePrefs {

	public static final String PREF_NAME = "eye_state_sp";

	/**
	 * 清除所有保存的状态.
	 *
	 * @param context
	 *            the context
	 */
	public static void clearAll(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		// commit() writes synchronously, and its success flag is ignored.
		sp.edit().clear().commit();
	}

	/**
	 * 移除固定键名对应的值.
	 *
	 * @param context
	 *            the context
	 */
	public static void removeKey(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Removes only this literal key, not a key chosen by the caller.
		editor.remove("定义的键名");
		editor.commit();
	}

	public static Object getValue(Context context, String key, Object defValue) {

		// A null defValue throws NullPointerException here; the class name selects which typed
		// getter is used.
		String type = defValue.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		if ("String".equals(type))
			return sp.getString(key, (String) defValue);
		else if ("Integer".equals(type))
			return sp.getInt(key, (Integer) defValue);
		else if ("Boolean".equals(type))
			return sp.getBoolean(key, (Boolean) defValue);
		else if ("Float".equals(type))
			return sp.getFloat(key, (Float) defValue);
		else if ("Long".equals(type))
			return sp.getLong(key, (Long) defValue);

		// Reached for any other type, such as Double, even if a value is stored under the key.
		return null;

	}

	public static void putValue(Context context, String key, Object pValue) {
		// A null pValue throws here; an unsupported type falls through and commits an empty edit.
		String type = pValue.getClass().getSimpleName();
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();

		if ("String".equals(type))
			edit.putString(key, (String) pValue);
		else if ("Integer".equals(type))
			edit.putInt(key, (Integer) pValue);
		else if ("Boolean".equals(type))
			edit.putBoolean(key, (Boolean) pValue);
		else if ("Float".equals(type))
			edit.putFloat(key, (Float) pValue);
		else if ("Long".equals(type))
			edit.putLong(key, (Long) pValue);

		edit.commit();
	}

}
