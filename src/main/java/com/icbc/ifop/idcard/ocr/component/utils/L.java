/*
 * Thin wrappers around android.util.Log that log only while the static isDebug flag is true;
 * overloads use a fixed tag, a class's fully qualified name or an explicit tag.
 */
package com.icbc.ifop.idcard.ocr.component.utils;

import android.util.Log;

public class L {
	private static final String TAG="IportalAndroid";
	/**
	 * Public and mutable; setting it to false silences every method here.
	 */
	public static boolean isDebug = true;
	
	public static void d(String message) {
		if (isDebug) {
			Log.d(TAG, message);
		}
	}
	
	public static void e(String message) {
		if (isDebug) {
			Log.e(TAG, message);
		}
	}
	
	public static void i(String message) {
		if (isDebug) {
			Log.i(TAG, message);
		}
	}
	
	public static void v(String message) {
		if (isDebug) {
			Log.v(TAG, message);
		}
	}
	
	public static void w(String message) {
		if (isDebug) {
			Log.w(TAG, message);
		}
	}
	
	/**
	 * The tag is the class's fully qualified name, as returned by getName().
	 */
	public static void d(Class<?> clazz,String message) {
		if (isDebug) {
			Log.d(clazz.getName(), message);
		}
	}
	
	public static void e(Class<?> clazz,String message) {
		if (isDebug) {
			Log.e(clazz.getName(), message);
		}
	}
	
	public static void i(Class<?> clazz,String message) {
		if (isDebug) {
			Log.i(clazz.getName(), message);
		}
	}
	
	public static void v(Class<?> clazz,String message) {
		if (isDebug) {
			Log.v(clazz.getName(), message);
		}
	}
	
	public static void w(Class<?> clazz,String message) {
		if (isDebug) {
			Log.w(clazz.getName(), message);
		}
	}
	
	
	public static void d(String tag,String message) {
		if (isDebug) {
			Log.d(tag, message);
		}
	}
	
	public static void e(String tag,String message) {
		if (isDebug) {
			Log.e(tag, message);
		}
	}
	
	public static void i(String tag,String message) {
		if (isDebug) {
			Log.i(tag, message);
		}
	}
	
	public static void v(String tag,String message) {
		if (isDebug) {
			Log.v(tag, message);
		}
	}
	
	public static void w(String tag,String message) {
		if (isDebug) {
			Log.w(tag, message);
		}
	}
	
	
	/**
	 * Appends the exception's message after a space; e must be non-null, or getMessage throws a
	 * NullPointerException.
	 */
	public static void e(Class<?> clazz,String message , Exception e) {
		if (isDebug) {
			Log.e(clazz.getName(), message + " " +e.getMessage()); 
		}
	}
	
}
