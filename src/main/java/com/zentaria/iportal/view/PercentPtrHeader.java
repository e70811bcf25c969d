package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The classic pull-to-refresh header that also reports how far it has been pulled (0 = hidden,
 * 1 = at the refresh line) to a CurrentPercent listener, which the home pages use to fade their
 * title bars.
 */
public class PercentPtrHeader extends PtrClassicDefaultHeader {
    private CurrentPercent currentPercent;

    public PercentPtrHeader(Context context) {
        super(context);
    }

    public PercentPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentPercent(CurrentPercent currentPercent) {
        this.currentPercent = currentPercent;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        if (currentPercent != null) {
            currentPercent.getCurrentPercent(ptrIndicator.getCurrentPercent());
        }
    }

    public interface CurrentPercent {
        void getCurrentPercent(float percent);
    }
}
