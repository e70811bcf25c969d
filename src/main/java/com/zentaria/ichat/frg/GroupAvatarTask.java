package com.zentaria.ichat.frg;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zentaria.dallas_core.util.BitmapUtils;
import com.zentaria.dallas_core.util.storage.StoragePaths;
import com.zentaria.ichat.bean.GroupChatItemBean;

import java.util.List;

/**
 * Downloads one member's avatar for the group icon (run on the UI thread, Glide loads it in the
 * background), saves it in the avatar folder under the lower-cased emp number, the name
 * createGroupAvatar looks for, and then calls createGroupAvatar again, which either finds the
 * next missing avatar or builds the icon.
 */
class GroupAvatarTask implements Runnable {
    final MultiChatXXTFragment fragment;
    final String url;
    final String account;
    final List<GroupChatItemBean> members;
    final String groupId;

    GroupAvatarTask(MultiChatXXTFragment fragment, String url, String account, List<GroupChatItemBean> members, String groupId) {
        this.fragment = fragment;
        this.url = url;
        this.account = account;
        this.members = members;
        this.groupId = groupId;
    }

    @Override
    public void run() {
        if (fragment.getContext() == null) {
            return;
        }
        Glide.with(fragment.getContext()).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapUtils.saveBitmap(resource, StoragePaths.getAvatarDir() + "/" + account.toLowerCase());
                        fragment.createGroupAvatar(members, groupId);
                    }
                });
    }
}
