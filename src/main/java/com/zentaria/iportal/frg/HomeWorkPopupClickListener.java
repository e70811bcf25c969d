/*
 * Click handler that opens FrgHomeWork's month calendar popup, built from the fragment's date
 * grid, adapters, color text and current month. Before showing it, the handler measures the popup
 * and checks whether the popup plus a 200-pixel margin would run past the bottom of the screen. If
 * it would, the scroll view is scrolled by the overflow and a PopupScrollWaitRunnable on a new
 * thread takes over. Otherwise the popup drops down under the date grid at once.
 */
package com.zentaria.iportal.frg;

import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;

import java.util.List;

class HomeWorkPopupClickListener implements View.OnClickListener {
  final FrgHomeWork homeWork;
  final List list;
  final ViewPager pager;

  HomeWorkPopupClickListener(FrgHomeWork homeWork, List list, ViewPager pager) {
    this.homeWork = homeWork;
    this.list = list;
    this.pager = pager;
  }

  @Override
  public void onClick(View view) {
    MonthCalendarPopup2 popup = new MonthCalendarPopup2(this.homeWork.getActivity(), this.list, this.homeWork.dateGridView, this.homeWork.dateAdapter, this.pager, this.homeWork, this.homeWork.adapters, this.homeWork.datetypeColorText, this.homeWork.currentMonth);
    popup.setClippingEnabled(false);
    // Measuring with 0,0 (unspecified) specs gives the popup's natural height before it is ever
    // shown.
    popup.getContentView().measure(0, 0);
    int[] location = new int[2];
    ((ShadowLayout)this.homeWork.contentView2.findViewById(R.id.sl)).getLocationOnScreen(location);
    int popupHeight = popup.getContentView().getMeasuredHeight();
    int locationY = location[1];
    // Example: a measured height of 600, a screen y of 1500 and a screen height of 2000 give 600 +
    // 200 + 1500 - 2000 = 300 > 0, so the view scrolls by 300 before the popup appears.
    if (popupHeight + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()) > 0) {
      this.homeWork.scrollView.smoothScrollBy(0, popup.getContentView().getMeasuredHeight() + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()));
      (new Thread(new PopupScrollWaitRunnable(this, popup))).start();
    } else {
      // Gravity 80 is Gravity.BOTTOM, and the vertical offset is ShadowLayout.topPadding.
      PopupWindowCompat.showAsDropDown(popup, this.homeWork.dateGridView, 0, ShadowLayout.topPadding, 80);
    }

  }
}
