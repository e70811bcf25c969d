package com.zentaria.iportal.view.homework;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of the home/workplace sections: a material TabLayout whose indicator can be sized to
 * the tab text instead of the whole tab.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** true: the indicator is as wide as the tab's text; false: as wide as the whole tab. */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        setTabIndicatorFullWidth(!wrapContent);
    }
}
