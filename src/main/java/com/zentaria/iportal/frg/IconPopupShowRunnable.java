/*
 * Shows the icon's month-calendar popup below the tapped icon. IconScrollWaitRunnable posts it to
 * the UI thread once the page has stopped scrolling.
 */
package com.zentaria.iportal.frg;

import androidx.core.widget.PopupWindowCompat;

import com.zentaria.iportal.view.ShadowLayout;

class IconPopupShowRunnable implements Runnable {
  final IconScrollWaitRunnable scrollWait;

  IconPopupShowRunnable(IconScrollWaitRunnable scrollWait) {
    this.scrollWait = scrollWait;
  }

  @Override
  public void run() {
    IconScrollWaitRunnable runnable = this.scrollWait;
    PopupWindowCompat.showAsDropDown(runnable.popup, runnable.clickListener.iconView, 0, ShadowLayout.topPadding, 80);
  }
}
