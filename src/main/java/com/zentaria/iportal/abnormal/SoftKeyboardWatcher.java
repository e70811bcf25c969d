/*
 * Tracks the decor view's visible display height on every global layout and turns large jumps into
 * shown or hidden callbacks. The keyboardShown flag makes the two callbacks alternate.
 * visibleHeight always holds the height from the previous layout, so each change is measured
 * against the last layout, not against the first one.
 */
package com.zentaria.iportal.abnormal;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's content for the soft keyboard: when the visible height shrinks by more
 * than a fifth of the screen the keyboard counts as shown (with its height), and as hidden when
 * it grows back.
 */
public class SoftKeyboardWatcher {
    private final View rootView;
    private int visibleHeight;
    private boolean keyboardShown;
    private OnSoftKeyboardChangeListener listener;

    public SoftKeyboardWatcher(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // Zero means no layout has been seen yet, so the first pass only records a
                // baseline and reports nothing.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // Example: a 2000 px decor view gives a threshold of 400, so a drop from 1900 to
                // 1100 (800) reports shown with a height of 800.
                int threshold = rootView.getHeight() / 5;
                if (!keyboardShown && visibleHeight - height > threshold) {
                    keyboardShown = true;
                    // The flag flips even when no listener is set, so a listener added later still
                    // receives alternating callbacks.
                    if (listener != null) {
                        listener.onKeyboardShown(visibleHeight - height);
                    }
                } else if (keyboardShown && height - visibleHeight > threshold) {
                    keyboardShown = false;
                    if (listener != null) {
                        listener.onKeyboardHidden(height - visibleHeight);
                    }
                }
                // This is updated on every layout, including ones that fire no callback, so slow
                // changes are compared step by step.
                visibleHeight = height;
            }
        });
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyboardChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSoftKeyboardChangeListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
