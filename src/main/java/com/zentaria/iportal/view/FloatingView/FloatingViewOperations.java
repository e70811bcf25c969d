/*
 * Declares the chained setup and display calls for the floating audio bubble, each returning
 * FloatingViewManager so calls can be strung together; attachTo has to precede show so the bubble
 * has a frame and the service a context.
 */
package com.zentaria.iportal.view.FloatingView;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public interface FloatingViewOperations {

    /**
     * 必须先attachTo
     */
    FloatingViewManager attachTo(Activity activity);

    /**
     * 只有显示磁力悬浮窗时才生效
     */
    FloatingViewManager setMagnetListener(MagnetViewListener listener);

    /**
     * 条件必须具备，如果前提为null，无法执行
     */
    FloatingViewManager setMagnetView(FloatingMagnetView view);

    /**
     * 可能为库定制布局，默认布局
     */
    FloatingViewManager setLayoutRes(@LayoutRes int layoutRes);

    /**
     * Sets the play/pause listener of the control panel that is open at the time of the call.
     */
    FloatingViewManager setControlListener(PlayPauseListener listener);

    /**
     * 只有显示磁力悬浮窗时才生效
     */
    FloatingMagnetView getView();

    /**
     * 在容器中添加View
     */
    FloatingViewManager setContainer(FrameLayout container);

    /**
     * 只有显示磁力悬浮窗时才生效
     */
    FloatingViewManager setBackgroundRes(@DrawableRes int resId);

    /**
     * 移除悬浮窗 从父容器中移除
     */
    FloatingViewManager removeFrom(FrameLayout container);

    /**
     * 从Activity中移除悬浮窗
     */
    FloatingViewManager detachFrom(Activity activity);

    /**
     * 展示布局,开启播放等等
     */
    FloatingViewManager show(String url,String title);

    /**
     * Parameters for the bubble, applied now and to bubbles created later.
     */
    FloatingViewManager setLayoutParams(ViewGroup.LayoutParams params);

}
