/*
 * Finishes the scroll-settle check started by TouchLongPressListener. When the view's scroll
 * position equals the last recorded one, it gathers the fragment's dismissed ViewBeans that have a
 * non-zero show time, resets every dismissed bean, and appends the gathered beans' non-empty
 * strings to the "viewlist" value in ViewListSPUtils. While the position still differs, it records
 * the new position and checks again 1 ms later.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.iportal.bean.ViewBean;
import com.zentaria.iportal.utils.ViewListSPUtils;

import java.util.ArrayList;
import java.util.List;

class ViewListSaveHandler extends Handler{
    final TouchLongPressListener touchListener;

    ViewListSaveHandler(TouchLongPressListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View v = (View) msg.obj;
        if (msg.what == touchListener.messageWhat) {
            if (touchListener.lastScrollY == v.getScrollY()) {
                String timeString = "";
                List<ViewBean> viewBeans = new ArrayList<ViewBean>();

                for (int j = 0; j < touchListener.fragment.viewBeans.size(); j++) {
                    ViewBean viewBean = touchListener.fragment.viewBeans.get(j);
                    // Every dismissed bean is reset with setDefault, including one with zero show
                    // time that is not collected.
                    if (viewBean.isDismiss()) {
                        if (viewBean.getShowTime() != 0) {
                            timeString += viewBean.getSectionId() + ",Time:" + viewBean.getShowTime() + "s ;";
                            viewBeans.add(viewBean);
                        }
                        viewBean.setDefault();
                    }

                }
                if (viewBeans.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();

                    for (int j = 0; j < viewBeans.size(); j++) {

                        if (viewBeans.get(j).getString() != null && !viewBeans.get(j).getString().equals("")) {
                            stringBuffer.append("," + viewBeans.get(j).getString());
                        }
                    }
                    String viewlist;
                    viewlist = ViewListSPUtils.getInstance(touchListener.fragment.context).getString("viewlist");
                    if (viewlist == null || viewlist.equals("")) {
                        ViewListSPUtils.getInstance(touchListener.fragment.context).putString("viewlist", stringBuffer.toString());
                    } else if (stringBuffer.length() != 0) {
                        // Each string was appended with a leading comma, so substring(1) drops the
                        // first one. For example, stored "a" and strings "b" and "c" build ",b,c"
                        // and store "a,b,c".
                        ViewListSPUtils.getInstance(touchListener.fragment.context).putString("viewlist", viewlist + "," + stringBuffer.toString().substring(1));
                    }

                }
            } else {

                // Not settled yet: the current position becomes the reference for the next check,
                // 1 ms later.
                Handler handler1 = touchListener.handler;
                handler1.sendMessageDelayed(handler1.obtainMessage(touchListener.messageWhat, v), 1);
                touchListener.lastScrollY = v.getScrollY();
            }
        }
    }
}
