/*
 * Handles a tap on the failure icon that BitmapDisplayTask sets for status "3". The icon is
 * swapped for the sending drawable, and the same message is resent through the adapter's fragment.
 */
package com.zentaria.ichat.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.zentaria.dallas_core.R;
import com.zentaria.ichat.frg.ChatXXTFragment;
import com.zentaria.ichat.frg.MultiChatXXTFragment;

class ResendClickListener implements View.OnClickListener {
    final BitmapDisplayTask displayTask;

    ResendClickListener(BitmapDisplayTask displayTask) {
        this.displayTask = displayTask;
    }

    @Override
    public void onClick(View v) {
        Glide.with(displayTask.imageLoadTask.adapter.context)
                .load(R.drawable.es_conversation_icon_sending)
                .into(displayTask.imageLoadTask.holder.statusIcon);
        // isMulti picks MultiChatXXTFragment.resendImageMessage, and otherwise
        // ChatXXTFragment.resendMessage, both called with true. adapter.fragment must be the
        // matching type, or the cast throws ClassCastException.
        if (displayTask.imageLoadTask.message.isMulti()) {
            ((MultiChatXXTFragment) displayTask.imageLoadTask.adapter.fragment).resendImageMessage(true, displayTask.imageLoadTask.message);
        } else {
            ((ChatXXTFragment) displayTask.imageLoadTask.adapter.fragment).resendMessage(true, displayTask.imageLoadTask.message);
        }
    }
}
