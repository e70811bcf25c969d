package com.zentaria.iportal.frg;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.ShadowLayout;

/**
 * Shows the popup as a drop-down anchored to the click listener's anchor.
 */
class ScrollPopupShowRunnable implements Runnable {
  final ScrollWaitRunnable scrollWait;

  ScrollPopupShowRunnable(ScrollWaitRunnable scrollWait) {
    this.scrollWait = scrollWait;
  }

  @Override
  public void run() {
    ScrollWaitRunnable runnable = this.scrollWait;
    PopupWindowCompat.showAsDropDown(runnable.popup, runnable.popupListener.anchor, 0, ShadowLayout.topPadding, 80);
  }
}
