/*
 * Stores string values in a private SharedPreferences file named by PREF_NAME through a lazily
 * created shared instance. The preferences and editor are static and reassigned by every
 * constructor call, so every instance reads and writes the same file, and each put or remove
 * commits before returning.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ViewListSPUtils {

	public static final String PREF_NAME = "viewliststoptime";
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	private static ViewListSPUtils instance;

	public ViewListSPUtils(Context context) {
		prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static ViewListSPUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ViewListSPUtils(context);
		}
		return instance;
	}

	// 获取String
	public String getString(String key) {
		// A missing key yields an empty string rather than null.
		return prefs.getString(key, "");
	}

	// 保存String
	public void putString(String key, String value) {
		editor.putString(key, value);
		// commit writes synchronously, so the value is persisted by the time this returns.
		editor.commit();
	}

	// 删除key
	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

}
