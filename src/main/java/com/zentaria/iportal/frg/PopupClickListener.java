/*
 * Opens a MonthCalendarPopup anchored to a given ImageView when clicked, built from the fragment's
 * activity, date grid, adapters and current date, with no pager. If the measured popup plus a 200
 * px margin would extend past the screen bottom, the fragment's scroll view first scrolls by the
 * overflow, and a ScrollWaitTask thread shows the popup once scrolling stops. Otherwise the popup
 * drops down at once. Both paths place it below the anchor with ShadowLayout.topPadding as the y
 * offset.
 */
package com.zentaria.iportal.frg;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;

import java.util.List;

/**
 * 日历点击事件
 *
 */
class PopupClickListener implements View.OnClickListener {
    final FrgHome fragment;

    final List items;
    final ImageView anchor;

    PopupClickListener(FrgHome fragment, List items, ImageView anchor) {
        this.fragment = fragment;
        this.items = items;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        MonthCalendarPopup monthCalendarPopup = new MonthCalendarPopup(fragment.getActivity(), items,
                fragment.dateGridView, fragment.dateGridAdapter, null, fragment, fragment.calendarPageAdapters, fragment.currentDate, fragment.currentMonth);

        monthCalendarPopup.setClippingEnabled(false);
        View contentView = monthCalendarPopup.getContentView();
        // Unspecified measure specs make the content report its natural height before the popup is
        // shown.
        contentView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // This is the bottom of the popup on screen plus 200 px. For example, a 600 px popup at y
        // 400 gives 1200; on a 1000 px screen the overflow is 200 px, and that is also the scroll
        // distance.
        int height = (contentView.getMeasuredHeight() + 200) + location[1];

        if (height - DensityUtils.getScreenHeight(fragment.getActivity()) > 0) {
            fragment.scrollView.smoothScrollBy(0, contentView.getMeasuredHeight() + 200 + location[1] - DensityUtils.getScreenHeight(fragment.getActivity()));
            // The wait loop sleeps between reads, so it runs on its own thread rather than on the
            // UI thread.
            new Thread(new ScrollWaitTask(this, monthCalendarPopup)).start();
        } else {
            PopupWindowCompat.showAsDropDown(monthCalendarPopup, anchor, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }

    }

    class ScrollWaitTask implements Runnable {

        final PopupClickListener listener;
        final MonthCalendarPopup popup;

        ScrollWaitTask(PopupClickListener listener, MonthCalendarPopup popup) {

            this.listener = listener;
            this.popup = popup;
        }

        @Override
        public void run() {
            boolean flag = false;
            int preScrollY = -1;
            // Two equal reads 20 ms apart count as settled. The first read is never taken as settled.
            while (!flag) {
                try {
                    int checkS = listener.fragment.scrollView.getScrollY();
                    if (checkS == preScrollY) {
                        // Showing a PopupWindow must happen on the UI thread, so the show is
                        // posted there.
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
                PopupWindowCompat.showAsDropDown(
                        waitTask.popup,
                        waitTask.listener.anchor,
                        0,
                        ShadowLayout.topPadding,
                        Gravity.BOTTOM
                );
            }
        }
    }

}
