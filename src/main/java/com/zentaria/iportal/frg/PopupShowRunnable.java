/*
 * Shows the popup handed over by PopupScrollWaitRunnable below the fragment's date grid, offset
 * down by ShadowLayout's top padding. It must run on the UI thread.
 */
package com.zentaria.iportal.frg;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.ShadowLayout;

class PopupShowRunnable implements Runnable {
  final PopupScrollWaitRunnable scrollWait;

  PopupShowRunnable(PopupScrollWaitRunnable scrollWait) {
    this.scrollWait = scrollWait;
  }

  @Override
  public void run() {
    PopupScrollWaitRunnable runnable = this.scrollWait;
    PopupWindowCompat.showAsDropDown(runnable.popup, runnable.clickListener.homeWork.dateGridView, 0, ShadowLayout.topPadding, 80);
  }
}
