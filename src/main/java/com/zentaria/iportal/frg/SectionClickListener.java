/*
 * Opens the month-calendar popup for a tapped section. It builds a MonthCalendarPopup2 that,
 * unlike the icon version, is given the section's ViewPager, and measures the popup against the
 * position of the section's ShadowLayout. It then either shows the popup below the date grid at
 * once, or scrolls the page first and lets SectionScrollWaitRunnable show it once scrolling stops.
 */
package com.zentaria.iportal.frg;

import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup2;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

class SectionClickListener implements View.OnClickListener {
  final FrgHomeWork homeWork;
  final List list;
  final ViewPager pager;
  final View sectionView;
  final HomeFirstItem item;

  SectionClickListener(FrgHomeWork homeWork, List list, ViewPager pager, View sectionView, HomeFirstItem item) {
    this.homeWork = homeWork;
    this.list = list;
    this.pager = pager;
    this.sectionView = sectionView;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    MonthCalendarPopup2 popup = new MonthCalendarPopup2(this.homeWork.getActivity().getApplicationContext(), this.list, this.homeWork.dateGridView, this.homeWork.dateAdapter, this.pager, this.homeWork, this.homeWork.adapters, this.homeWork.datetypeColorText, this.homeWork.currentMonth);
    popup.setClippingEnabled(false);
    // Unspecified measure specs give the content its natural height before display, so the fit
    // check below has a real value.
    popup.getContentView().measure(0, 0);
    // The fit test uses the top of the section's ShadowLayout (id sl), not the tapped view.
    int[] location = new int[2];
    ((ShadowLayout)this.sectionView.findViewById(R.id.sl)).getLocationOnScreen(location);
    int popupHeight = popup.getContentView().getMeasuredHeight();
    int locationY = location[1];
    // Overflow = popup height + 200 + shadow top − screen height. For example, 700 + 200 + 1200 −
    // 1920 = 180, so the page scrolls by 180 px. At 0 or less the popup fits.
    if (popupHeight + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()) > 0) {
      // The scroll is animated, so a background thread waits for it to settle before showing.
      this.homeWork.scrollView.smoothScrollBy(0, popup.getContentView().getMeasuredHeight() + 200 + locationY - DensityUtils.getScreenHeight(this.homeWork.getActivity()));
      (new Thread(new SectionScrollWaitRunnable(this, popup))).start();
    } else {
      PopupWindowCompat.showAsDropDown(popup, this.homeWork.dateGridView, 0, ShadowLayout.topPadding, 80);
    }

    // Only a one-entry list loads the work calendar of the current month (yyyyMM) for the popup.
    if (this.list.size() == 1) {
      Calendar calendar = Calendar.getInstance();
      this.homeWork.homeViewModel.loadWorkCalendar(false, this.item.getLinkType(), DateUtils3.formatTime(calendar.getTimeInMillis(), "yyyyMM"), "2", this.item.getFuncName());
    }

  }
}
