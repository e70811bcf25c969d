package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The centred variant of MZBannerView used by the home advertising strip: the same pager,
 * indicators and auto-play.
 */
public class MZCenterBannerView<T> extends MZBannerView<T> {

    public MZCenterBannerView(Context context) {
        super(context);
    }

    public MZCenterBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MZCenterBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
