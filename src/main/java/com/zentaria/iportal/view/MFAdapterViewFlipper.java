/*
 * Adds a flip listener to AdapterViewFlipper by overriding showNext and showPrevious.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/**
 * AdapterViewFlipper that tells a listener each time it flips forward or back (the auto-flip
 * moves forward).
 */
public class MFAdapterViewFlipper extends AdapterViewFlipper {
    private OnFlipChangeListener flipChangeListener;

    public MFAdapterViewFlipper(Context context) {
        super(context);
    }

    public MFAdapterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapterViewFlipperChangeListener(OnFlipChangeListener listener) {
        this.flipChangeListener = listener;
    }

    @Override
    public void showNext() {
        super.showNext();
        // Called after the flip, so the listener sees the new child already displayed; with no
        // listener the flip behaves as usual.
        if (flipChangeListener != null) {
            flipChangeListener.onNext();
        }
    }

    @Override
    public void showPrevious() {
        super.showPrevious();
        if (flipChangeListener != null) {
            flipChangeListener.onPrevious();
        }
    }

    public interface OnFlipChangeListener {
        void onPrevious();

        void onNext();
    }
}
