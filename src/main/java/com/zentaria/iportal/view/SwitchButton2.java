/*
 * Adds a checked-state API over SwitchView's on/off state and reports changes made both from code
 * and by taps.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Checkable switch (group "do not disturb"): a SwitchView whose state changes are reported to an
 * OnCheckedChangeListener.
 */
public class SwitchButton2 extends SwitchView {
    private OnCheckedChangeListener listener;

    public SwitchButton2(Context context) {
        super(context);
    }

    public SwitchButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return isOpened();
    }

    public void setChecked(boolean checked) {
        // The listener hears of a change from code only when the state really changes, and the
        // thumb jumps without animation.
        boolean changed = checked != isOpened();
        setOpened(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        // On a tap, SwitchView.onTouchEvent has already flipped the state before calling
        // performClick, so the listener receives the new value.
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onCheckedChanged(this, isOpened());
        }
        return handled;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton2 switchButton, boolean isChecked);
    }
}
