/*
 * Callback interface ControlView uses for taps on its root view and on its close button.
 */
package com.zentaria.iportal.view.FloatingView;

public interface ControlViewListener {

    /**
     * 根布局被点击
     */
    void onRootClick();

    /**
     * 关闭按钮被点击
     */
    void onClose();

}
