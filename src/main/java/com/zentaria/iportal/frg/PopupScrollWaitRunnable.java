/*
 * Polls the fragment's scroll view every 20 ms on a background thread. Once two readings match, it
 * posts PopupShowRunnable to the UI thread to show the popup for HomeWorkPopupClickListener.
 */
package com.zentaria.iportal.frg;

import com.zentaria.iportal.view.MonthCalendarPopup2;

class PopupScrollWaitRunnable implements Runnable {
  final HomeWorkPopupClickListener clickListener;
  final MonthCalendarPopup2 popup;

  PopupScrollWaitRunnable(HomeWorkPopupClickListener clickListener, MonthCalendarPopup2 popup) {
    this.clickListener = clickListener;
    this.popup = popup;
  }

  @Override
  public void run() {
    int done = 0;
    // Starting at MIN_VALUE keeps the first reading from counting as stopped.
    int lastScrollY = Integer.MIN_VALUE;

    // 等待滚动停止后显示弹窗
    while (done == 0) {
      try {
        int scrollY = this.clickListener.homeWork.scrollView.getScrollY();
        if (scrollY == lastScrollY) {
          this.clickListener.homeWork.getActivity().runOnUiThread(new PopupShowRunnable(this));
          done = 1;
        }

        Thread.sleep(20L);
        lastScrollY = scrollY;
      } catch (InterruptedException e) {
        e.printStackTrace();
        // An interrupt ends the wait without showing the popup.
        return;
      }
    }

  }
}
