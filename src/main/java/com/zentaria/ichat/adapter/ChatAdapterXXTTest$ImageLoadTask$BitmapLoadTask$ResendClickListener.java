/*
 * Click handler for the resend icon of a failed image message. It first starts a Glide request for
 * the sending icon, with resendView as the view argument and a placeholder chosen by
 * isSelfPortrait, then hands the message to the fragment's resend method.
 */
package com.zentaria.ichat.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentaria.ichat.frg.ChatXXTFragment;
import com.zentaria.ichat.frg.MultiChatXXTFragment;
import com.zentaria.iportalandroid.R;

class ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$ResendClickListener implements View.OnClickListener {
    final ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$ResendClickListener(ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask task) {
        this.outer = task;
    }

    @Override
    public void onClick(View view) {
        Glide.with(this.outer.outer.adapter.context).load(com.zentaria.dallas_core.R.drawable.es_conversation_icon_sending).a(new RequestOptions().placeholder(this.outer.outer.isSelfPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor)).m(this.outer.outer.holder.resendView);
        // Group messages go to MultiChatXXTFragment and others to ChatXXTFragment;
        // adapter.fragment must be an instance of the cast type, or the cast throws
        // ClassCastException.
        if (this.outer.outer.message.isMulti()) {
            ((MultiChatXXTFragment) this.outer.outer.adapter.fragment).resendImageMessage(true, this.outer.outer.message);
        } else {
            ((ChatXXTFragment) this.outer.outer.adapter.fragment).resendMessage(true, this.outer.outer.message);
        }
    }
}
