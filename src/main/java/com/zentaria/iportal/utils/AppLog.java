/*
 * Wraps android.util.Log so that a call is dropped unless the static enabled flag is true. That
 * field starts as false, so nothing is logged until some caller sets it. Each level (debug, error,
 * info, verbose, warn) has a form that uses TAG, a form that takes the tag as a string and a form
 * that uses a given class's fully qualified name as the tag. The short names at the end of the
 * class only forward to these.
 */
package com.zentaria.iportal.utils;

import android.util.Log;

/**
 * 記錄log
 */
public class AppLog {
	/** APP_TAG of tag */
	private static final String TAG = "IportalAndroid";
	/**
	 * logn是否啟用
	 */
	public static boolean enabled;

	/**
	 * tag 使用class类名
	 */
	public static void debugTagged(Class<?> src, String msg) {
		if (!enabled) {
			return;
		}
		// getName gives the fully qualified name, for example com.zentaria.iportal.utils.GzipUtil,
		// not the simple class name.
		Log.d(src.getName(), msg);
	}

	/**
	 * debug log
	 */
	public static void debug(String msg) {
		if (!enabled) {
			return;
		}
		Log.d(TAG, msg);
	}
	
	public static void debugWithTag(String tag, String msg) {
		if (!enabled) {
			return;
		}
		Log.d(tag, msg);
	}

	/**
	 * tag 使用class类名
	 */
	public static void errorTagged(Class<?> src, String msg) {
		if (!enabled) {
			return;
		}
		Log.e(src.getName(), msg);
	}
	
	public static void errorWithException(Class<?> src, String msg, Exception e) {
		if (!enabled) {
			return;
		}
		// The exception message is appended after a single space, so msg "load" with message
		// "timeout" logs as "load timeout". A null message prints as "null".
		Log.e(src.getName(), msg+" "+e.getMessage());
	}

	/**
	 * error log
	 */
	public static void error(String msg) {
		if (!enabled) {
			return;
		}
		Log.e(TAG, msg);
	}
	
	/**
	 * error log
	 */
	public static void errorWithTag(String tag,String msg) {
		if (!enabled) {
			return;
		}
		Log.e(tag, msg);
	}

	/**
	 * tag 使用class类名
	 */
	public static void infoTagged(Class<?> src, String msg) {
		if (!enabled) {
			return;
		}
		Log.i(src.getName(), msg);
	}

	/**
	 * info log
	 */
	public static void info(String msg) {
		if (!enabled) {
			return;
		}
		Log.i(TAG, msg);
	}

	/**
	 * info log TAG
	 */
	public static void infoWithTag(String tag , String msg){
		if (!enabled){
			return;
		}
		Log.i(tag,msg);
	}
	
	/**
	 * tag 使用class类名
	 */
	public static void verboseTagged(Class<?> src, String msg) {
		if (!enabled) {
			return;
		}
		Log.v(src.getName(), msg);
	}

	/**
	 * verbose log
	 */
	public static void verbose(String msg) {
		if (!enabled) {
			return;
		}
		Log.v(TAG, msg);
	}

	/**
	 * verbose log TAG 
	 */
	public static void verboseWithTag(String tag , String msg){
		if (!enabled){
			return;
		}
		Log.v(tag,msg);
	}

	/**
	 * tag 使用class类名
	 */
	public static void warnTagged(Class<?> src, String msg) {
		if (!enabled) {
			return;
		}
		Log.w(src.getName(), msg);
	}

	/**
	 * warn log
	 */
	public static void warn(String msg) {
		if (!enabled) {
			return;
		}
		Log.w(TAG, msg);
	}

	/**
	 * Verbose tag 上下參數配對
	 * @param verbose
	 * (上)
	 * @param verboseVal
	 * (下)
	 */
	public static void verboseTagPair(String verbose,String verboseVal){
		if (!enabled) {
			return;
		}
		// Behaves the same as verboseWithTag: the first argument becomes the tag and the second
		// the text.
		Log.v(verbose, verboseVal);
	}

	/**
	 * Forwards to debug with TAG, so it obeys the enabled switch like every other method.
	 */
	public static void log(String msg) {
		debug(msg);
	}

	public static void log(String tag, String msg) {
		debugWithTag(tag, msg);
	}

	public static void print(String tag, String msg) {
		debugWithTag(tag, msg);
	}

	public static void trace(String tag, String msg) {
		verboseWithTag(tag, msg);
	}

	/**
	 * In this two-string overload the first argument is the tag, whereas error(String) treats its
	 * only argument as the text.
	 */
	public static void error(String tag, String msg) {
		errorWithTag(tag, msg);
	}

	public static void debug(String tag, String msg) {
		debugWithTag(tag, msg);
	}

	public static void info(String tag, String msg) {
		infoWithTag(tag, msg);
	}

}
