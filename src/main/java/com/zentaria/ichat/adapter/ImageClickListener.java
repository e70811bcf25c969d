/*
 * Handles a tap on an image message in the chat list. Images the user sent that have status "1"
 * are ignored. An image whose download state is "N" gets a placeholder matching its orientation
 * and a background ImageDownloadTask. Any other image opens a PhotoListFragment on the adapter's
 * whole message list at the tapped row.
 */
package com.zentaria.ichat.adapter;

import android.os.Bundle;
import android.view.View;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.ViewHolder;
import com.zentaria.dallas_core.util.dialog.PhotoListFragment;
import com.zentaria.iportalandroid.R;

import java.io.Serializable;

class ImageClickListener implements View.OnClickListener {
    final ChatMessage message;
    final ChatAdapterXXTTest.ChatViewImageMeHolder holder;
    final boolean isPortrait;
    final ViewHolder viewHolder;
    final ChatAdapterXXTTest adapter;

    ImageClickListener(ChatAdapterXXTTest adapter, ChatMessage message, ChatAdapterXXTTest.ChatViewImageMeHolder holder, boolean isPortrait, ViewHolder viewHolder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.isPortrait = isPortrait;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        //本人发送且状态为1的图片不能预览
        if (message.isMeSend() && "1".equals(message.getMsgStatus())) {
            return;
        }

        //图片本地是否已存在  N:不存在，需重新下载
        if ("N".equalsIgnoreCase(message.getImgDownState())) {
            // The placeholder is set before the download thread starts, so the view changes at
            // once while the download is still running.
            holder.imageView.setImageResource(isPortrait ? R.drawable.bg_image_placeholder : R.drawable.bg_image_placeholder_hor);
            new Thread(new ImageDownloadTask(this)).start();
        } else {
            PhotoListFragment photoBrowseFragment = new PhotoListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Photos", (Serializable) adapter.getMessages());
            // The position is read from the holder at tap time, so it reflects the row's current
            // place in the list.
            bundle.putInt("Position", viewHolder.getLayoutPosition());
            photoBrowseFragment.setArguments(bundle);
            adapter.fragment.getSupportDelegate().start(photoBrowseFragment);
        }
    }
}
