/*
 * When the retry span is tapped, binds the photo row again with the holder and bean held by the
 * PhotoLoadListener. It uses announceAdapter.bindPhoto when that adapter is set, and otherwise
 * adapter.bindPhotoHolder with the stored position and list.
 */
package com.zentaria.iportal.aty;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PhotoLoadListener photoLoadListener;

    RetryClickListener(PhotoLoadListener photoLoadListener) {
        this.photoLoadListener = photoLoadListener;
    }

    @Override
    public void onClick(View widget) {
        if (photoLoadListener.announceAdapter != null) {
            photoLoadListener.announceAdapter.bindPhoto(photoLoadListener.holder, photoLoadListener.bean);
            return;
        }
        photoLoadListener.adapter.bindPhotoHolder(photoLoadListener.holder, 			photoLoadListener.bean, photoLoadListener.position, photoLoadListener.list);
    }
}
