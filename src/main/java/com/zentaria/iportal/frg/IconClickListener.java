/*
 * Opens the month-calendar popup under a tapped icon. It builds a MonthCalendarPopup2 from the
 * fragment's date grid, adapters and current month, then measures it. If the popup would run past
 * the bottom of the screen, it scrolls the page first and hands the popup to
 * IconScrollWaitRunnable, which shows it once scrolling stops. Otherwise it shows the popup at
 * once.
 */
package com.zentaria.iportal.frg;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.ShadowLayout;

import java.util.Calendar;
import java.util.List;

class IconClickListener implements View.OnClickListener {
  final FrgHomeWork homeWork;
  final List list;
  final ImageView iconView;
  final HomeFirstItem item;

  IconClickListener(FrgHomeWork homeWork, List list, ImageView iconView, HomeFirstItem item) {
    this.homeWork = homeWork;
    this.list = list;
    this.iconView = iconView;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    MonthCalendarPopup2 popup = new MonthCalendarPopup2(this.homeWork.getActivity().getApplicationContext(), this.list, this.homeWork.dateGridView, this.homeWork.dateAdapter, null, this.homeWork, this.homeWork.adapters, this.homeWork.datetypeColorText, this.homeWork.currentMonth);
    popup.setClippingEnabled(false);
    // Measuring with unspecified specs gives the content its natural height before it is shown, so
    // the fit check below has a real height.
    popup.getContentView().measure(0, 0);
    int[] location = new int[2];
    this.iconView.getLocationOnScreen(location);
    int popupHeight = popup.getContentView().getMeasuredHeight();
    int locationY = location[1];
    // Overflow = popup height + 200 + icon top − screen height. For example, 600 + 200 + 1500 −
    // 1920 = 380, so the page scrolls by 380 px. At 0 or less the popup fits and no scroll is
    // made.
    if (popupHeight + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()) > 0) {
      // The scroll is animated, so a background thread polls until the position settles before
      // showing.
      this.homeWork.scrollView.smoothScrollBy(0, popup.getContentView().getMeasuredHeight() + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()));
      (new Thread(new IconScrollWaitRunnable(this, popup))).start();
    } else {
      // Anchored below the icon itself, offset down by ShadowLayout's top padding.
      PopupWindowCompat.showAsDropDown(popup, this.iconView, 0, ShadowLayout.topPadding, 80);
    }

    // Only a one-entry list loads the work calendar of the current month (yyyyMM) for the popup.
    if (this.list.size() == 1) {
      Calendar calendar = Calendar.getInstance();
      this.homeWork.homeViewModel.loadWorkCalendar(false, this.item.getLinkType(), DateUtils3.formatTime(calendar.getTimeInMillis(), "yyyyMM"), "2", this.item.getFuncName());
    }

  }
}
