/*
 * Callback given an int array position and an int week.
 */
package com.zentaria.iportal.iddfacelibrary.metting.listener;

public interface PositionListener {
    void onPositionChanged(int[] position,int week);
}
