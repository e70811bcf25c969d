/*
 * Long-click handler on a sent image row that opens a context menu for image messages when the
 * adapter is not in select mode. The touch Y it passes comes from the one-element array that the
 * paired TouchDownListener fills on each press.
 */
package com.zentaria.ichat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.dallas_core.util.msgutil.MessageType;

class ChatAdapterXXTTest$SentImageTask$MenuLongClickListener implements View.OnLongClickListener {
    final ChatAdapterXXTTest$SentImageTask outer;

    final int[] touchY;

    ChatAdapterXXTTest$SentImageTask$MenuLongClickListener(ChatAdapterXXTTest$SentImageTask task, int[] iArr) {
        this.outer = task;
        this.touchY = iArr;
    }

    @Override
    public boolean onLongClick(View view) {
        LogUtils2.error("smack==message.getMessageType()========" + this.outer.message.getMessageType());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (this.outer.message.getMessageType() == MessageType.MESSAGE_TYPE_IMAGE.value()) {
            boolean isFromCurrentUser = this.outer.message.isMeSend();
            if (!this.outer.adapter.selectMode) {
                // Status "2" gets the failed-message menu; any other status, including null, gets
                // the normal image menu.
                if (TextUtils.equals(this.outer.message.getMsgStatus(), "2")) {
                    ChatAdapterXXTTest$SentImageTask task = this.outer;
                    task.adapter.showFailedMenu(isFromCurrentUser, view, location, task.message, this.touchY[0], task.position);
                } else {
                    ChatAdapterXXTTest$SentImageTask task2 = this.outer;
                    task2.adapter.showImageMenu(isFromCurrentUser, view, location, task2.message, this.touchY[0], task2.position);
                }
            }
        }
        // Returning true consumes the long press, so the preview click does not also fire.
        return true;
    }
}
