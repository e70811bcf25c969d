package com.zentaria.iportal.frg;

import android.view.Gravity;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.MonthCalendarPopup;
import com.zentaria.iportal.view.ShadowLayout;

/**
 * Holds only a scroll-wait task. The popup it shows drops below the fragment's dateGridView.
 */
class HomeItemClickListener {
    final FrgHome fragment;

    HomeItemClickListener(FrgHome fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs off the UI thread and waits for scrollView to stop before showing the popup.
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
            int preScrollY = 0;
            // Settled means two getScrollY reads 20 ms apart are equal. The first read is compared
            // with 0.
            while (!flag) {
                try {
                    int checkS = listener.fragment.scrollView.getScrollY();
                    if (checkS == preScrollY) {
                        listener.fragment.getActivity().runOnUiThread(new ShowPopupRunnable(this));
                        flag = true;
                    }
                    Thread.sleep(20);
                    preScrollY = checkS;
                } catch (InterruptedException e) {
                    // If interrupted, the loop exits and nothing is shown.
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
