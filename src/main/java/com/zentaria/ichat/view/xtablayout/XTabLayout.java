package com.zentaria.ichat.view.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip of the contacts page (friends / groups / organisation), set up with its ViewPager.
 * The screen uses only what the material TabLayout offers: fixed mode, text colours, indicator
 * colour and setupWithViewPager.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
