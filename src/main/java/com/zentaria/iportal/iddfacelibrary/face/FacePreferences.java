/*
 * Stores three values in one private SharedPreferences file and reads them back: a staff uuid
 * string, an integer face type and an image URL string. Every method reopens that file through the
 * passed Context and overwrites the static prefs and editor fields, so no call depends on
 * openEditor having run first. Saves use commit, which writes synchronously and blocks the caller
 * until done.
 */
package com.zentaria.iportal.iddfacelibrary.face;

import android.content.Context;
import android.content.SharedPreferences;

import com.yc.video.R;

public class FacePreferences {
	// Shared Preferences
	private static SharedPreferences prefs;

	// Editor for Shared preferences
	private static SharedPreferences.Editor editor;

	public static void openEditor(Context ctx) {
		// The file name is the resource id of app_name written as decimal text, not the string's
		// value; changing this to the resource's text would open a different file, and stored
		// values would no longer be found.
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static void saveStaffUuid(String value, Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("staffUuid", value).commit();
	}

	public static String getStaffUuid(Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		String filename = prefs.getString("staffUuid", "");
		return filename;
	}

	public static void saveFaceType(int value, Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt("faceType", value).commit();
	}

	public static int getFaceType(Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		// -1 means no face type has been saved; the string getters return "" in the same case.
		int filename = prefs.getInt("faceType", -1);
		return filename;
	}

	public static void saveImageUrl(String value, Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString("imageUrl", value).commit();
	}

	public static String getImageUrl(Context ctx) {
		prefs = ctx.getSharedPreferences(String.valueOf(R.string.app_name), ctx.MODE_PRIVATE);
		editor = prefs.edit();
		String filename = prefs.getString("imageUrl", "");
		return filename;
	}

}
