/*
 * Holds what one avatar download needs and, when run, starts a Glide bitmap load of the URL on the
 * fragment's context into a BitmapSaveTarget, which reads these same fields back once the image
 * arrives.
 */
package com.zentaria.ichat.frg;

import com.bumptech.glide.Glide;

import java.util.List;

class ImageCacheTask implements Runnable{

    final MultiChatXXTFragment fragment;
    final String url;
    final String fileName;
    final List members;
    final String groupId;
    ImageCacheTask(MultiChatXXTFragment fragment,String url, String to, List lst, String groupId) {
        this.fragment = fragment;
        this.url = url;
        this.fileName = to;
        this.members = lst;
        this.groupId = groupId;
    }
    @Override
    public void run() {
        try {
            Glide.with(fragment.context).asBitmap().load(url).into(new BitmapSaveTarget(this));
        } catch (Exception ignored) {

        }
    }
}
