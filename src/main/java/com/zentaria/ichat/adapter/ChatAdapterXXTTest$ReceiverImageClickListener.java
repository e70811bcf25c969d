/*
 * Click handler for a received image row. When the image is marked as not downloaded, it shows a
 * placeholder and starts a DownloadTask. Otherwise it opens a PhotoListFragment over the adapter's
 * photo list at this row's layout position. The download chain reads this object's fields:
 * isPortrait picks the placeholder here and in the failed-download case, and isSelfPortrait picks
 * the Glide placeholder once a bitmap arrives.
 */
package com.zentaria.ichat.adapter;

import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;

class ChatAdapterXXTTest$ReceiverImageClickListener implements View.OnClickListener {
    final ChatAdapterXXTTest adapter;

    final ChatAdapterXXTTest.ChatViewImageReceiverHolder holder;

    final boolean isPortrait;

    final boolean isSelfPortrait;

    final ChatMessage message;

    final ViewHolder viewHolder;

    ChatAdapterXXTTest$ReceiverImageClickListener(ChatAdapterXXTTest chatAdapterXXTTest, ChatMessage chatMessage, ChatAdapterXXTTest.ChatViewImageReceiverHolder chatViewImageReceiverHolder, boolean portrait, boolean selfPortrait, ViewHolder viewHolder2) {
        this.adapter = chatAdapterXXTTest;
        this.message = chatMessage;
        this.holder = chatViewImageReceiverHolder;
        this.isPortrait = portrait;
        this.isSelfPortrait = selfPortrait;
        this.viewHolder = viewHolder2;
    }

    @Override
    public void onClick(View view) {
        // Clicks on a message the user sent with status "1" are ignored entirely.
        if (!this.message.isMeSend() || !"1".equals(this.message.getMsgStatus())) {
            // A null download state does not equal "N", so it goes to the preview branch.
            if ("N".equalsIgnoreCase(this.message.getImgDownState())) {
                this.holder.imageView.setImageResource(this.isPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
                new Thread(new ChatAdapterXXTTest$ReceiverImageClickListener$DownloadTask(this)).start();
                return;
            }
            PhotoListFragment photoFragment = new PhotoListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) this.adapter.getPhotoList());
            bundle.putInt("Position", this.viewHolder.getLayoutPosition());
            photoFragment.setArguments(bundle);
            // The preview starts through the parent fragment's delegate when one exists, else
            // through the adapter's own fragment.
            if (this.adapter.fragment.getParentDallasFragment() != null) {
                this.adapter.fragment.getParentDallasFragment().getSupportDelegate().start(photoFragment);
            } else {
                this.adapter.fragment.getSupportDelegate().start(photoFragment);
            }
        }
    }
}
