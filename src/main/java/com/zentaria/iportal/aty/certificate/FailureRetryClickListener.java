/*
 * Retry tap for a picture download that failed with a network failure. It calls getPicMessage
 * again with the position, bean and sv value that PicLoadFailureListener kept from the first
 * attempt.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;

class FailureRetryClickListener implements View.OnClickListener {
    final PicLoadFailureListener listener;

    FailureRetryClickListener(PicLoadFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        PicLoadFailureListener picLoadFailureListener = listener;
        /*
         * 如果图片加载失败，再次加载图片
         * */
        picLoadFailureListener.activity.getPicMessage(picLoadFailureListener.position, picLoadFailureListener.bean, picLoadFailureListener.svValue);
    }
}
