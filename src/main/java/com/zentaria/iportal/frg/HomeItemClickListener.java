/*
 * Handles a click on a home calendar item by building a MonthCalendarPopup from the fragment's
 * date grid, adapters and current date. The popup is then shown at once, or after the fragment's
 * scroll view has scrolled enough to make room for it. The scroll path hands off to a
 * ScrollWaitTask thread, which polls the scroll position and, once it stops changing, posts
 * ShowPopupRunnable to the UI thread to show the popup. When the listener holds exactly one item,
 * the click also asks the fragment's view model for the current month's work calendar.
 */
package com.zentaria.iportal.frg;

import android.view.Gravity;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportalandroid.R;
import java.util.Calendar;
import java.util.List;

/**
 * Opens the month calendar popup; when it would not fit, scrolls first and lets the scroll-wait
 * task show it. The popup drops below the fragment's dateGridView.
 */
class HomeItemClickListener implements View.OnClickListener {
    final FrgHome fragment;
    final /* synthetic */ FrgHome this$0;
    final /* synthetic */ View val$anchorView;
    final /* synthetic */ HomeFirstItem val$item;
    final /* synthetic */ ViewPager val$pager;
    final /* synthetic */ List val$items;

    HomeItemClickListener(FrgHome this$0, List items, ViewPager pager, View anchorView, HomeFirstItem item) {
        this.this$0 = this$0;
        this.fragment = this$0;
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
        // measure(0, 0) passes unspecified specs, so the content reports its natural height before
        // it is ever shown; the fit check below needs that height.
        calendarPopup.getContentView().measure(0, 0);
        int[] integers = new int[2];
        ((ShadowLayout) this.val$anchorView.findViewById(R.id.sl)).getLocationOnScreen(integers);
        // Scroll by measured height + 200 + anchor's screen y - screen height, e.g. 600 + 200
        // + 400 - 1000 = 200 px. Any positive result takes the scroll path.
        if ((calendarPopup.getContentView().getMeasuredHeight() + 200 + integers[1])
                - DensityUtils.getScreenHeight(this.this$0.getActivity()) > 0) {
            this.this$0.scrollView.smoothScrollBy(0,
                    ((calendarPopup.getContentView().getMeasuredHeight() + 200) + integers[1]) -
                            DensityUtils.getScreenHeight(this.this$0.getActivity()));
            // The popup is not shown here. The wait loop sleeps between reads, so it runs on its
            // own thread instead of blocking the UI thread while the smooth scroll runs.
            new Thread(new ScrollWaitTask(this, calendarPopup)).start();
        } else {
            PopupWindowCompat.showAsDropDown(calendarPopup, this.this$0.dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }
        // Runs after either show path has begun, not after the popup appears. The month is the
        // current one as yyyyMM, taken at the moment of the click, with link type and function
        // name from val$item.
        if (this.val$items.size() == 1) {
            this.this$0.homeViewModel.loadWorkCalendar(false,
                    this.val$item.getLinkType(), DateUtils3.formatMillis(Calendar.getInstance().getTimeInMillis(), "yyyyMM"),
                    "2", this.val$item.getFuncName());
        }
    }

    /**
     * Leaves the captured items, pager, anchor and item null, while onClick reads val$items and
     * val$anchorView, so click handling needs the five-argument constructor.
     */
    HomeItemClickListener(FrgHome fragment) {
        this.fragment = fragment;
        this.this$0 = fragment;
        this.val$items = null;
        this.val$pager = null;
        this.val$anchorView = null;
        this.val$item = null;
    }

    /**
     * Waits on a background thread for the scroll started in onClick to stop, then shows the
     * popup.
     */
    class ScrollWaitTask implements Runnable {

        final HomeItemClickListener listener;

        final MonthCalendarPopup popup;

        ScrollWaitTask(HomeItemClickListener listener, MonthCalendarPopup popup) {
            this.listener = listener;
            this.popup = popup;
        }

        @Override
        public void run() {
            boolean flag = false;
            int preScrollY = -1;
            // Settled means two getScrollY reads 20 ms apart are equal. The first read is never taken
            // as settled.
            while (!flag) {
                try {
                    int checkS = listener.fragment.scrollView.getScrollY();
                    if (checkS == preScrollY) {
                        // A PopupWindow must be shown from the UI thread, so the show is posted
                        // there; flag then ends the loop after this pass's sleep.
                        listener.fragment.getActivity().runOnUiThread(new ShowPopupRunnable(this));
                        flag = true;
                    }
                    Thread.sleep(20);
                    preScrollY = checkS;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        class ShowPopupRunnable implements Runnable {
            final ScrollWaitTask waitTask;

            ShowPopupRunnable(ScrollWaitTask waitTask) {
                this.waitTask = waitTask;
            }

            @Override
            public void run() {
                PopupWindowCompat.showAsDropDown(waitTask.popup, listener.fragment.dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
            }
        }
    }
}
