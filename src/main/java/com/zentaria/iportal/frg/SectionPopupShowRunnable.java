/*
 * Shows the section's month-calendar popup below the fragment's date grid, offset by
 * ShadowLayout's top padding. SectionScrollWaitRunnable posts it to the UI thread after scrolling
 * stops.
 */
package com.zentaria.iportal.frg;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.ShadowLayout;

class SectionPopupShowRunnable implements Runnable {
  final SectionScrollWaitRunnable scrollWait;

  SectionPopupShowRunnable(SectionScrollWaitRunnable scrollWait) {
    this.scrollWait = scrollWait;
  }

  @Override
  public void run() {
    SectionScrollWaitRunnable runnable = this.scrollWait;
    PopupWindowCompat.showAsDropDown(runnable.popup, runnable.clickListener.homeWork.dateGridView, 0, ShadowLayout.topPadding, 80);
  }
}
