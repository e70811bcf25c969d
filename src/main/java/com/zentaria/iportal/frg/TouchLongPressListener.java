/*
 * Starts a scroll-settle check when a touch ends. On ACTION_UP it sends the touched view to a
 * ViewListSaveHandler after 500 ms, and that handler uses lastScrollY and messageWhat, both shared
 * with this listener.
 */
package com.zentaria.iportal.frg;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class TouchLongPressListener implements View.OnTouchListener {
    final FrgHome fragment;
    int lastScrollY;
    int messageWhat;
    Handler handler;

    TouchLongPressListener(FrgHome fragment) {
        this.fragment = fragment;
        lastScrollY = 0;
        messageWhat = -9983761;
        handler = new ViewListSaveHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        int timer_time = 500;
        int yy = (int) event.getRawY();
        switch (eventAction) {
            //手指抬起后延迟检查滚动是否停止
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(handler.obtainMessage(messageWhat, v), timer_time);
                break;

        }
        // Returns false so the touch is not consumed and the view still handles it.
        return false;
    }
}
