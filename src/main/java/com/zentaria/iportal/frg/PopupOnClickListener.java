/*
 * Opens the month calendar popup under an anchor image in FrgHomeWork, scrolling the fragment's
 * scroll view first when the popup would not fit below the anchor. The popup is built from the
 * fragment's grid, adapters, colour text and current month; in the scroll case a
 * ScrollWaitRunnable thread waits for scrolling to settle before it is shown.
 */
package com.zentaria.iportal.frg;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.ShadowLayout;

import java.util.List;

class PopupOnClickListener implements View.OnClickListener {
    final FrgHomeWork fragment;
    final List items;
    final ImageView anchor;

    PopupOnClickListener(FrgHomeWork fragment, List items, ImageView anchor) {
        this.fragment = fragment;
        this.items = items;
        this.anchor = anchor;
    }


    @Override
    public void onClick(View v) {
        final MonthCalendarPopup2 monthCalendarPopup2 = new MonthCalendarPopup2(fragment.getActivity(), items, fragment.dateGridView, fragment.dateAdapter, null,fragment, fragment.adapters,fragment.datetypeColorText,fragment.currentMonth);
        monthCalendarPopup2.setClippingEnabled(false);
        // Measuring with 0, 0 (unspecified) gives the popup's natural height before it is shown,
        // which the fit check needs.
        monthCalendarPopup2.getContentView().measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // If the popup would run past the screen bottom, scroll first and show it once scrolling stops
        if (monthCalendarPopup2.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(fragment.getActivity()) > 0) {
            // The scroll distance is the overflow plus a 200 px margin, e.g. height 600, anchor
            // top 1500, screen 2000 gives 600 + 200 + 1500 - 2000 = 300.
            fragment.scrollView.smoothScrollBy(0, monthCalendarPopup2.getContentView().getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(fragment.getActivity()));
            new Thread(new ScrollWaitRunnable(this, monthCalendarPopup2)).start();
        } else {
            PopupWindowCompat.showAsDropDown(monthCalendarPopup2, anchor, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }
    }
}
