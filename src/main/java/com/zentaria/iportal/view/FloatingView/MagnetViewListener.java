/*
 * Callbacks for clicks on the floating bubble and for refreshing it.
 */
package com.zentaria.iportal.view.FloatingView;

/**
 * 磁力悬浮窗监听器
 */

public interface MagnetViewListener {
    void onMagnetClick();
    void onMagnetUpdate();
}
