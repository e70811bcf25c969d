/*
 * Runs on a background thread started by PopupOnClickListener, sampling the fragment's scroll
 * position every 20 ms while a smooth scroll runs.
 */
package com.zentaria.iportal.frg;

import com.zentaria.iportal.view.MonthCalendarPopup2;

class ScrollWaitRunnable implements Runnable {
    final PopupOnClickListener popupListener;
    final MonthCalendarPopup2 popup;

    ScrollWaitRunnable(PopupOnClickListener popupListener, MonthCalendarPopup2 popup) {
        this.popupListener = popupListener;
        this.popup = popup;
    }

    @Override
    public void run() {
        boolean finished = false;
        // Starting at MIN_VALUE keeps the first sample from counting as settled, so two equal
        // readings 20 ms apart are needed.
        int lastScrollY = Integer.MIN_VALUE;
        // Poll until the scroll position stops changing, then show the popup on the UI thread
        while (!finished) {
            try {
                int currentY=popupListener.fragment.scrollView.getScrollY();
                if(currentY==lastScrollY){
                    popupListener.fragment.getActivity().runOnUiThread(new ScrollPopupShowRunnable(this));
                    finished=true;
                }
                Thread.sleep(20);
                lastScrollY=currentY;
            } catch (InterruptedException e) {
                // An interruption ends the loop without the popup being shown.
                e.printStackTrace();
                break;
            }
        }
    }
}
