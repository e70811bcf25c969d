/*
 * Detects the soft keyboard opening and closing by watching the global layout passes of a view.
 * attachToView registers a listener that compares the root view's height with the visible window
 * frame, subtracts the status bar height, and flips a stored visible flag only when the difference
 * crosses a 200-pixel threshold, notifying the listener set through setListener on each flip. The
 * activity and fragment variants only pick which view to watch, and every public method returns
 * this for chaining.
 */
package com.zentaria.iportal.customservice.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

/**
 * Title :监听键盘的弹起和收起
 * <p>
 * type: KeyboardVisibilityWatcher
 */
public class KeyboardVisibilityWatcher {
    //height for judging whether keyboard displays
    private static final int KEYBOARD_HEIGHT_THRESHOLD = 200;
    private KeyboardChangeListener listener;
    private boolean keyboardVisible = false;

    // 获取状态栏高度
    private static int getStatusBarHeight(Context context) {
        // Reads the platform's internal status_bar_height dimension id by reflection; any failure
        // is printed and yields 0, in which case the status bar's height counts toward the height
        // difference.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public KeyboardVisibilityWatcher attachToActivity(Activity activity) {
        View contentView = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        return attachToView(activity, contentView);
    }

    public KeyboardVisibilityWatcher attachToFragment(Fragment fragment) {
        // The fragment must already have a view, since its root view is the one observed.
        return attachToView(fragment.getActivity(), fragment.getView());
    }

    public KeyboardVisibilityWatcher attachToView(final Context context, final View view) {
        ViewTreeObserver viewObserver = view.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                view.getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getStatusBarHeight(context);// status bar height
                // Example: a root height of 2000, a visible frame 1100 tall and a status bar of 60
                // give 900 - 60 = 840, which is above 200, so a hidden keyboard is reported as
                // shown; the listener fires only when the state changes, not on every layout.
                int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
                if (keyboardVisible) {
                    if (heightDiff - statusBarHeight < KEYBOARD_HEIGHT_THRESHOLD) {
                        keyboardVisible = false;
                        if (listener != null) listener.onKeyboardChanged(keyboardVisible);
                    }
                } else {
                    if (heightDiff - statusBarHeight > KEYBOARD_HEIGHT_THRESHOLD) {
                        keyboardVisible = true;
                        if (listener != null) listener.onKeyboardChanged(keyboardVisible);
                    }
                }
            }
        };
        viewObserver.addOnGlobalLayoutListener(globalLayoutListener);
        return this;
    }

    public KeyboardVisibilityWatcher setListener(KeyboardChangeListener listener) {
        this.listener = listener;
        return this;
    }
    // define keyboard listener
    public interface KeyboardChangeListener {
        void onKeyboardChanged(boolean isVisible);
    }
}
