package com.zentaria.iportal.frg;

import android.view.Gravity;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;

import java.util.Calendar;
import java.util.List;

class HomeItemClickListener implements View.OnClickListener {
    final /* synthetic */ FrgHome this$0;
    final /* synthetic */ View val$anchorView;
    final /* synthetic */ HomeFirstItem val$item;
    final /* synthetic */ ViewPager val$pager;
    final /* synthetic */ List val$items;

    HomeItemClickListener(FrgHome this$0, List items, ViewPager pager, View anchorView, HomeFirstItem item) {
        this.this$0 = this$0;
        this.val$items = items;
        val$pager = pager;
        val$anchorView = anchorView;
        val$item = item;
    }

    @Override
    public void onClick(final View view) {
        final MonthCalendarPopup calendarPopup = new MonthCalendarPopup(
                this.this$0.getActivity().getApplicationContext(),
                this.val$items,
                this.this$0.dateGridView,
                this.this$0.dateGridAdapter,
                this.val$pager,
                this.this$0,
                this.this$0.calendarPageAdapters,
                this.this$0.currentDate,
                this.this$0.currentMonth);
        calendarPopup.setClippingEnabled(false);
        // Measure with unspecified specs so getMeasuredHeight below returns the content's natural
        // height before the popup is shown.
        calendarPopup.getContentView().measure(0, 0);
        int[] integers = new int[2];
        ((ShadowLayout) this.val$anchorView.findViewById(R.ViewIds.sl)).getLocationOnScreen(integers);
        // Scroll by measured height + 200 + anchor's screen y - status bar height, e.g. 600 + 200
        // + 400 - 60 = 1140 px. Any positive result takes the scroll path.
        if ((calendarPopup.getContentView().getMeasuredHeight() + 200 + integers[1])
                - DensityUtils.getStatusBarHeight(this.this$0.getActivity()) > 0) {
            this.this$0.scrollView.smoothScrollBy(0,
                    ((calendarPopup.getContentView().getMeasuredHeight() + 200) + integers[1]) -
                            DensityUtils.getStatusBarHeight(this.this$0.getActivity()));
            // This path does not show the popup here; ScrollWaitTask receives it on a background
            // thread.
            new Thread(new ScrollWaitTask(this, calendarPopup)).start();
        } else {
            PopupWindowCompat.showAsDropDown(calendarPopup, this.this$0.dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }
        // Only a single-item list loads function data, keyed to the current month as "yyyyMM".
        if (this.val$items.size() == 1) {
            this.this$0.homeViewModel.loadFuncData(false,
                    this.val$item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
                    "2", this.val$item.getFuncName());
        }
    }
}
