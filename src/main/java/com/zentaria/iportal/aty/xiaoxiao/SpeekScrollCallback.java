/*
 * Chat-update listener that keeps the activity's list view scrolled to its last row while a
 * message is being typed out. When typing ends, it resets the activity's animation flag and input
 * icons, then scrolls to the end.
 */
package com.zentaria.iportal.aty.xiaoxiao;

import android.annotation.SuppressLint;

import com.zentaria.iportal.adapter.xiaoxiao.ChatMsgAdapter;
import com.zentaria.iportalandroid.R;

class SpeekScrollCallback implements ChatMsgAdapter.ChatUpdateListener {
    final AtySpeekNew5 activity;

    SpeekScrollCallback(AtySpeekNew5 activity) {
        this.activity = activity;
    }

    @Override
    public void onTypingProgress() {
        // Auto-scroll only while the user is not dragging the list, so progress updates don't pull
        // the view away from what they are reading.
        if (!activity.isManualSliding) {
            // Posting queues the scroll behind work already waiting on the UI thread, rather than
            // scrolling immediately inside the callback.
            activity.listview.post(() -> activity.listview.smoothScrollToPosition(activity.listview.getCount() - 1));
        }
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onTypingFinished() {
        activity.isPlayXXAnimation = false;
        activity.img_send_refsh.setImageDrawable(activity.getDrawable(R.drawable.xx_icon_input_refsh));
        activity.img_keybod.setImageDrawable(activity.getDrawable(R.drawable.xx_icon_keybod_btn));
        // Unlike the progress case, this final scroll ignores isManualSliding and always jumps to
        // the last row.
        activity.listview.post(() -> activity.listview.smoothScrollToPosition(activity.listview.getCount() - 1));
    }
}
