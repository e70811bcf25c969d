/*
 * Touch listener that stores the Y coordinate of each press (action 0 is ACTION_DOWN) in the
 * shared array read by the long-click menu.
 */
package com.zentaria.ichat.adapter;

import android.view.MotionEvent;
import android.view.View;

class ChatAdapterXXTTest$SentImageTask$TouchDownListener implements View.OnTouchListener {
    final ChatAdapterXXTTest$SentImageTask outer;
    final int[] touchY;

    ChatAdapterXXTTest$SentImageTask$TouchDownListener(ChatAdapterXXTTest$SentImageTask task, int[] iArr) {
        this.outer = task;
        this.touchY = iArr;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            this.touchY[0] = (int) event.getY();
        }
        // Returning false leaves the event to the click and long-click handling.
        return false;
    }
}
