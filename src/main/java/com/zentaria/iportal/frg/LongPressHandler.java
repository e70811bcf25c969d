/*
 * Runs 500 ms after a finger lifts from the page and waits for scrolling to end. Once the scroll
 * position stops changing, it takes the fragment's view records that are dismissed and have a
 * nonzero show time. It passes every dismissed record to setDefault and appends the kept records'
 * strings to the "viewWorklist" preference.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.utils.ViewListSPUtils;

import java.util.ArrayList;
import java.util.List;

class LongPressHandler extends Handler {
  final LongPressTouchListener touchListener;

  LongPressHandler(LongPressTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    View view = (View)message.obj;
    // Messages with any other what code are ignored.
    if (message.what == this.touchListener.longPressWhat) {
      int lastScrollY = this.touchListener.lastScrollY;
      int scrollY = view.getScrollY();
      // Stillness is judged by two equal readings of the view's scrollY. lastScrollY is shared
      // with the touch listener, which starts it at 0.
      if (lastScrollY != scrollY) {
        // 仍在滚动，稍后再检查
        LongPressTouchListener listener = this.touchListener;
        Handler handler = listener.handler;
        handler.sendMessageDelayed(handler.obtainMessage(listener.longPressWhat, view), 1L);
        this.touchListener.lastScrollY = view.getScrollY();
      } else {
        List list = new ArrayList<>();
        String log = "";

        for (int i = 0; i < this.touchListener.homeWork.viewBeans.size(); i++) {
          ViewBean bean = (ViewBean)this.touchListener.homeWork.viewBeans.get(i);
          // Every dismissed bean goes through setDefault, but only those with a nonzero show time
          // are collected, so a zero-time dismissal is dropped.
          if (bean.isDismiss()) {
            if (bean.getShowTime() != 0L) {
              log = log + bean.getSectionId() + ",Time:" + bean.getShowTime() + "s ;";
              list.add(bean);
            }

            bean.setDefault();
          }
        }

        if (list.size() != 0) {
          StringBuffer buffer = new StringBuffer();

          for (int i = 0; i < list.size(); i++) {
            // Null or empty strings are skipped. For example, beans with "a", "" and "b" give
            // ",a,b".
            if (((ViewBean)list.get(i)).getString() != null && !((ViewBean)list.get(i)).getString().equals("")) {
              buffer.append("," + ((ViewBean)list.get(i)).getString());
            }
          }

          String saved = ViewListSPUtils.getInstance(this.touchListener.homeWork.context).getString("viewWorklist");
          if (saved != null && !saved.equals("")) {
            // Existing entries are kept and new ones are appended with commas. The buffer's
            // leading comma separates them, so ",a,b" is appended as it is.
            ViewListSPUtils.getInstance(this.touchListener.homeWork.context).putString("viewWorklist", saved + buffer.toString());
          } else {
            // With nothing saved, the stored value keeps the leading comma, for example ",a,b".
            ViewListSPUtils.getInstance(this.touchListener.homeWork.context).putString("viewWorklist", buffer.toString());
          }
        }

      }
    }
  }
}
