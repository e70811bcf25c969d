/*
 * Callback that receives a picked time and its offset in cycles from the reference time.
 */
package com.zentaria.iportal.module.view;

import java.util.Calendar;

public interface TimeChangeListener {
    void onTimeChanged(Calendar startTime, int offset);
}
