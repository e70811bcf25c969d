/*
 * Schedules LongPressHandler's check 500 ms after each finger lift on the view. It holds the what
 * code, handler and last scroll position that the two share.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class LongPressTouchListener implements View.OnTouchListener {
  final FrgHomeWork homeWork;
  int lastScrollY;
  Handler handler;
  int longPressWhat;

  LongPressTouchListener(FrgHomeWork homeWork) {
    this.homeWork = homeWork;
    this.lastScrollY = 0;
    this.longPressWhat = -9983761;
    this.handler = new LongPressHandler(this);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    int action = event.getAction();
    event.getRawY();
    // 1 is ACTION_UP. Returning false leaves the touch to the view's own handling, so scrolling is
    // not blocked.
    if (action == 1) {
      this.handler.sendMessageDelayed(this.handler.obtainMessage(this.longPressWhat, view), 500L);
    }

    return false;
  }
}
