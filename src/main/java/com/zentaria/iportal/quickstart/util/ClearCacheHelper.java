/*
 * Clears two stored event caches by writing empty strings to the trigger-time list and the
 * multiple-event cache in AppPrefs, logging any exception instead of throwing it.
 */
package com.zentaria.iportal.quickstart.util;

import android.content.Context;

import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.utils.AppLog;

public class ClearCacheHelper {

  public static void clearCache(Context context) {
    try {
      AppPrefs.setEventTriggerTimeList(context, "");
      AppPrefs.setMultipleEventCache(context, "");
    } catch (Exception ex) {
      AppLog.error("clearCacheGuessIntent() Exception:" + ex);
    }
  }
}
