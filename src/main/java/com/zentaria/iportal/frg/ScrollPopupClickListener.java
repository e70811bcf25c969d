/*
 * Shows a MonthCalendarPopup under the given ImageView anchor when clicked. The popup is built
 * from the fragment's application context, date grid, adapters and current date, with no pager. If
 * the measured popup plus a 200 px margin would run past the screen bottom, the scroll view
 * scrolls by the overflow and a ScrollWaitTask thread shows the popup after scrolling stops;
 * otherwise it drops down at once. firstItem is only read for the work-calendar request.
 */
package com.zentaria.iportal.frg;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.bean.HomeFirstItem;
import com.zentaria.iportal.utils.DateUtils3;
import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;

import java.util.Calendar;
import java.util.List;

/**
 * 日历点击事件
 *
 */
class ScrollPopupClickListener implements View.OnClickListener {
    final FrgHome fragment;

    final List items;
    final ImageView anchor;
    final HomeFirstItem firstItem;

    ScrollPopupClickListener(FrgHome fragment, List items, ImageView anchor, HomeFirstItem firstItem) {
        this.fragment = fragment;
        this.items = items;
        this.anchor = anchor;
        this.firstItem = firstItem;
    }

    @Override
    public void onClick(View v) {
        MonthCalendarPopup monthCalendarPopup = new MonthCalendarPopup(fragment.getActivity().getApplicationContext(), items,
                fragment.dateGridView, fragment.dateGridAdapter, null, fragment, fragment.calendarPageAdapters, fragment.currentDate, fragment.currentMonth);

        monthCalendarPopup.setClippingEnabled(false);
        View contentView = monthCalendarPopup.getContentView();
        // Unspecified measure specs give the content's natural height before the popup exists on
        // screen.
        contentView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // For example, a 500 px popup with the anchor at y 700 gives 500 + 200 + 700 = 1400, so on
        // a 1200 px screen the scroll view moves down 200 px before the popup shows.
        int height = (contentView.getMeasuredHeight() + 200) + location[1];
        if (height - DensityUtils.getScreenHeight(fragment.getActivity()) > 0) {

            fragment.scrollView.smoothScrollBy(0, contentView.getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(fragment.getActivity()));
            // The wait sleeps between reads, so it runs off the UI thread while the smooth scroll
            // proceeds.
            new Thread(new ScrollWaitTask(this, monthCalendarPopup)).start();
        } else {
            PopupWindowCompat.showAsDropDown(monthCalendarPopup, anchor, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }
        // Only for exactly one item, the work calendar of the current month (yyyyMM) is loaded
        // for the popup.
        if (items.size() == 1) {
            // The request goes out right after the show or scroll has started, not after the popup
            // appears; firstItem supplies the link type and function name.
            fragment.homeViewModel.loadWorkCalendar(false, firstItem.getLinkType(), DateUtils3.formatDateWithPattern(Calendar.getInstance().getTimeInMillis(), "yyyyMM"), "2", firstItem.getFuncName());
        }

    }

    class ScrollWaitTask implements Runnable{

        final ScrollPopupClickListener listener;
        final MonthCalendarPopup popup;

        ScrollWaitTask(ScrollPopupClickListener listener, MonthCalendarPopup popup) {
            this.listener = listener;
            this.popup = popup;
        }

        @Override
        public void run() {
            // Reads getScrollY every 20 ms and posts the popup to the UI thread once two reads
            // match. preScrollY starts at a value no read returns, so the first read never matches.
            boolean flag = false;
            int preScrollY = Integer.MIN_VALUE;
            //校验两次滚动距离checkS是否一致
            while (!flag) {
                try {
                    int checkS = listener.fragment.scrollView.getScrollY();
                    if (checkS == preScrollY) {
                        // The popup must be shown from the UI thread; setting flag ends the loop
                        // after this pass's sleep.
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

        class ShowPopupRunnable implements Runnable{

            final ScrollWaitTask waitTask;

            ShowPopupRunnable(ScrollWaitTask waitTask) {
                this.waitTask = waitTask;
            }

            @Override
            public void run() {
                PopupWindowCompat.showAsDropDown(waitTask.popup, waitTask.listener.anchor, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
            }
        }

    }
}
