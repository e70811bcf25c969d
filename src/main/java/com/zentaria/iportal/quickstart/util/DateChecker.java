/*
 * Tells whether the stored last-used time falls on today's calendar date, using the default time
 * zone of Calendar.getInstance().
 */
package com.zentaria.iportal.quickstart.util;

import android.content.Context;

import com.zentaria.iportal.app.AppPrefs;

import java.util.Calendar;

public class DateChecker {

  public static boolean isLastTriggerToday(Context context) {
    long lastUsedTime = AppPrefs.getKeyLastUsedDate(context);
    // A stored 0 means no time was saved, so the answer is false. Only year, month and day are
    // compared: 23:59 yesterday against 00:01 now gives false, though they are two minutes apart.
    if (0 == lastUsedTime) {
      return false;
    }

    Calendar lastUsedDate = Calendar.getInstance();
    lastUsedDate.setTimeInMillis(lastUsedTime);

    int year1 = lastUsedDate.get(Calendar.YEAR);
    int month1 = lastUsedDate.get(Calendar.MONTH);
    int day1 = lastUsedDate.get(Calendar.DAY_OF_MONTH);

    Calendar today = Calendar.getInstance();

    int year2 = today.get(Calendar.YEAR);
    int month2 = today.get(Calendar.MONTH);
    int day2 = today.get(Calendar.DAY_OF_MONTH);

    if (year1 == year2 && month1 == month2 && day1 == day2) {
      return true;
    }
    return false;
  }
}
