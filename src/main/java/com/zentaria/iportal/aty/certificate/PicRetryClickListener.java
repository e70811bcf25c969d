/*
 * Retry tap for a picture download that ended with an error response. It calls getPicMessage again
 * with the position, bean and sv value kept by PicLoadErrorListener.
 */
package com.zentaria.iportal.aty.certificate;

import android.view.View;

class PicRetryClickListener implements View.OnClickListener {
    final PicLoadErrorListener listener;

    PicRetryClickListener(PicLoadErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        final PicLoadErrorListener picLoadErrorListener = listener;
        /*
         * 如果图片加载失败，再次加载图片
         * */
        picLoadErrorListener.activity.getPicMessage(picLoadErrorListener.position, picLoadErrorListener.bean, picLoadErrorListener.svValue);
    }
}
