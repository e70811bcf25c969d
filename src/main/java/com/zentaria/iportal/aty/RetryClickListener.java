package com.zentaria.iportal.aty;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final PhotoLoadListener photoLoadListener;

    RetryClickListener(PhotoLoadListener photoLoadListener) {
        this.photoLoadListener = photoLoadListener;
    }

    @Override
    public void onClick(View widget) {
        // Rebinds using the holder, bean, position and list captured when the load failed.
        photoLoadListener.adapter.bindPhotoHolder(photoLoadListener.holder, 			photoLoadListener.bean, photoLoadListener.position, photoLoadListener.list);
    }
}
