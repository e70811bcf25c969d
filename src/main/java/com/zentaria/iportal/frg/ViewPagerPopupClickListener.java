/*
 * Shows a MonthCalendarPopup tied to the given ViewPager when clicked, built from the fragment's
 * activity, date grid, adapters and current date. The fit check uses the screen position of the
 * ShadowLayout inside the fragment's calendarView, but the popup always drops below the fragment's
 * dateGridView. When the popup plus a 200 px margin would pass the screen bottom, the scroll view
 * scrolls by the overflow and a ScrollWaitTask thread shows the popup once scrolling stops;
 * otherwise it is shown at once.
 */
package com.zentaria.iportal.frg;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.core.widget.PopupWindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.iportal.utils.DensityUtils;
import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;
import com.zentaria.iportalandroid.R;

import java.util.List;

class ViewPagerPopupClickListener implements View.OnClickListener {
    final FrgHome fragment;
    final List items;
    final ViewPager pager;

    ViewPagerPopupClickListener(FrgHome fragment, List items, ViewPager pager) {
        this.fragment = fragment;
        this.items = items;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        MonthCalendarPopup monthCalendarPopup = new MonthCalendarPopup(fragment.getActivity(), items,
                fragment.dateGridView, fragment.dateGridAdapter, pager, fragment, fragment.calendarPageAdapters, fragment.currentDate, fragment.currentMonth);

        monthCalendarPopup.setClippingEnabled(false);
        View contentView = monthCalendarPopup.getContentView();
        // Unspecified specs make the content report its natural height before the popup is shown.
        contentView.measure(0, 0);
        int[] location = new int[2];
        ShadowLayout sl = fragment.calendarView.findViewById(R.id.sl);
        sl.getLocationOnScreen(location);
        // For example, a 600 px popup with the ShadowLayout at y 500 on an 1100 px screen gives
        // 600 + 200 + 500 - 1100 = 200 px to scroll.
        int height = (contentView.getMeasuredHeight() + 200) + location[1];

        if (height - DensityUtils.getScreenHeight(fragment.getActivity()) > 0) {
            fragment.scrollView.smoothScrollBy(0, contentView.getMeasuredHeight() + 200 + location[1] -
                    DensityUtils.getScreenHeight(fragment.getActivity()));
            new Thread(new ScrollWaitTask(this, monthCalendarPopup)).start();
        } else {
            PopupWindowCompat.showAsDropDown(monthCalendarPopup, fragment.dateGridView, 0, ShadowLayout.topPadding, Gravity.BOTTOM);
        }

    }

    class ScrollWaitTask implements Runnable {
        final ViewPagerPopupClickListener listener;

        final MonthCalendarPopup popup;

        ScrollWaitTask(ViewPagerPopupClickListener listener, MonthCalendarPopup popup) {
            this.listener = listener;
            this.popup = popup;
        }

        @Override
        public void run() {
            boolean flag = false;
            int preScrollY = -1;
            // Two equal reads 20 ms apart count as settled, and starting at -1 keeps the first
            // read from matching.
            while (!flag) {
                try {
                    int checkS = listener.fragment.scrollView.getScrollY();
                    if (checkS == preScrollY) {
                        Activity activity = listener.fragment.getActivity();
                        // With no activity, as when the fragment is no longer attached, the popup
                        // is skipped, but flag still ends the loop.
                        if (activity != null) {
                            activity.runOnUiThread(new ShowPopupRunnable(this));
                        }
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
