/*
 * Contract for a page indicator tied to a ViewPager: it is itself a page-change listener, is
 * attached with setViewPager, can pass page events on to another listener, and is told to refresh
 * through notifyDataSetChanged.
 */
package com.zentaria.iportal.view;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int paramInt);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener paramOnPageChangeListener);

    void setViewPager(ViewPager paramViewPager);

    void setViewPager(ViewPager paramViewPager, int paramInt);
}
